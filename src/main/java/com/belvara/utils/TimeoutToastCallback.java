package com.belvara.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

/**
 * Runs on the handler's thread after a timeout and shows time_dialog as a short toast.
 */
class TimeoutToastCallback implements Handler.Callback {
	final TimedProgressDialog owner;
	final Context context;

	TimeoutToastCallback(TimedProgressDialog owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Toast toast = Toast.makeText(context, owner.resources.getString(R.string.time_dialog), Toast.LENGTH_SHORT);
		toast.show();
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
