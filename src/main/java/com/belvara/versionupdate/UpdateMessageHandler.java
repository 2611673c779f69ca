/*
 * Receives UpdateChecker's parse result on the handler's thread and shows the update dialog only
 * for what=9. Every other code is ignored. The server's version is compared against the installed
 * version code, which is read again at that moment.
 */
package com.belvara.versionupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class UpdateMessageHandler implements Handler.Callback {
	final UpdateChecker owner;
	final Context context;

	UpdateMessageHandler(UpdateChecker owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			// Only offer the update when the server reports a newer version
			if (owner.latestVersionCode > UpdateChecker
					.getInstalledVersionCode(context)) {
				owner.showUpdateDialog(owner.newFeatures);
			}
			break;
		}
		return false;
	}
}
