/*
 * Receives message 1 from the splash runnable on the looper of the thread that built this handler.
 * Unless the exit button already cleared isAlive, it opens the home screen and closes the splash.
 */
package com.belvara.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.isAlive) {
				activity.openHomeActivity();
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
