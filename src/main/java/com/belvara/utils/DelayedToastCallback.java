/*
 * Shows the time_dialog text as a short toast when the dialog's timeout message arrives. Returning
 * false lets the Handler's own handleMessage run as well.
 */
package com.belvara.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

class DelayedToastCallback implements Handler.Callback {
	final TimedProgressDialog owner;
	final Context context;

	DelayedToastCallback(TimedProgressDialog owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Toast toast = Toast.makeText(context, owner.resources.getString(R.string.time_dialog), Toast.LENGTH_SHORT);
		toast.show();
		return false;
	}
}
