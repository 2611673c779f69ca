/*
 * Runs on the Timer thread after the timeout; if the dialog is still active, closes it and posts
 * the timeout message.
 */
package com.belvara.utils;

import android.os.Message;

import java.util.TimerTask;

class DismissTimerTask extends TimerTask {
	final TimedProgressDialog owner;

	DismissTimerTask(TimedProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.active) {
			owner.dismiss();
			Message msg = new Message();
			owner.handler.sendMessage(msg);
		}
	}
}
