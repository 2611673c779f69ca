/*
 * Gives the loader a looping thread; the handler is set before pollingReady is released, so a
 * waiting addTask sees it.
 */
package com.belvara.utils;

import android.os.Looper;

class PollingThread extends Thread {
	final ImageLoader loader;

	PollingThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		Looper.prepare();
		loader.pollingHandler = new PollingHandler(this);
		loader.pollingReady.release();
		Looper.loop();
	}
}
