/*
 * Waits three seconds on whichever thread runs it, then sends message 1 to the activity's handler,
 * so the switch to home happens on that handler's thread.
 */
package com.belvara.activity;

import android.os.Message;
import android.os.SystemClock;

class MainSplashRunnable implements Runnable {
	final MainActivity activity;

	MainSplashRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SystemClock.sleep(3000);
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
