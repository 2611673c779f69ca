/*
 * Passes the server's version reply string to UpdateChecker.parseVersionJson, which parses it and
 * posts the result.
 */
package com.belvara.versionupdate;

import com.belvara.api.RepastCallback;

class VersionResponseListener  implements RepastCallback{
	
	final UpdateChecker owner ;

	VersionResponseListener(UpdateChecker owner) {     this.owner = owner;	}

	@Override
	public void onResult(String result) {
		owner.parseVersionJson(result);
	}
}
