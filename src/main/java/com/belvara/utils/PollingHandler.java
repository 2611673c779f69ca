/*
 * Runs one queued task on the pool for each wake-up message, then takes a semaphore permit,
 * blocking while threadCount tasks are running.
 */
package com.belvara.utils;

import android.os.Handler;
import android.os.Message;

class PollingHandler extends Handler {
	final PollingThread pollingThread;

	PollingHandler(PollingThread pollingThread) {
		this.pollingThread = pollingThread;
	}

	@Override
	public void handleMessage(Message msg) {
		pollingThread.loader.threadPool.execute(pollingThread.loader
				.getTask());
		try {
			pollingThread.loader.threadPoolSemaphore.acquire();
		} catch (InterruptedException e) {
		}
	}
}
