/*
 * When the user confirms the update dialog, opens updateActivity and passes UpdateChecker's
 * download URL as the "appurl" extra, which that activity reads to start the download.
 */
package com.belvara.versionupdate;

import android.content.Intent;

import com.belvara.utils.ActionCallback;

class UpdateStartListener implements ActionCallback {
     final UpdateChecker owner;
    
 	UpdateStartListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	  Intent intent = new Intent(owner.context, updateActivity.class);
      intent.putExtra("appurl" , owner.appUrl);    
	  owner.context.startActivity(intent);	
	}
}
