package com.belvara.activity;

import android.os.Message;
import android.os.SystemClock;

/**
 * Waits three seconds, then posts message 1 to MainHandler.
 */
class MainSplashRunnable implements Runnable {
	final MainActivity activity;

	MainSplashRunnable(MainActivity tar) {
		activity = tar;
	}

	@Override
	public void run() {
		// Blocks the current thread, so this must not run on the main thread.
		SystemClock.sleep(3000);
		Message localMessage = new Message();
		localMessage.what = 1;
		activity.handler.sendMessage(localMessage);
	}
}
