/*
 * Shows a ProgressDialog at once and starts a Timer. After the timeout, 5000 ms by default,
 * DismissTimerTask closes the dialog if it is still active and posts to handler, whose callback
 * shows the time_dialog toast. Calling dismiss() first clears active, so the timer then does
 * nothing.
 */
package com.belvara.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import java.util.Timer;

public class TimedProgressDialog {
	boolean active = true;
	Resources resources;
	Handler handler;
	private ProgressDialog progressDialog;
	private Context context;
	
	/***
	 * 指定超时时间的对话框，默认超时5秒
	 * @param context, message
	 */
	public TimedProgressDialog(Context context, String message) {
		this.context = context;
		resources = context.getResources();
		progressDialog = ProgressDialog.show(context, null, message);
		scheduleTimeout(5000);
		handler = new Handler(new TimeoutToastCallback(this, context));
	}
	
	/***
	 * 指定超时时间的对话框
	 * @param context, message, time out
	 */
	public TimedProgressDialog(Context context, String message, int timeout) {
		this.context = context;
		resources = context.getResources();
		progressDialog = ProgressDialog.show(context, null, message);
		scheduleTimeout(timeout);
		handler = new Handler(new DelayedToastCallback(this, context));
	}
	
	private void scheduleTimeout(int timeout) {
		Timer timer = new Timer();
        timer.schedule(new DismissTimerTask(this), timeout);
	}
	
	public void dismiss() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
			// If the dialog was closed some other way, isShowing is false, active stays true and
			// the timeout toast still appears.
			active = false;
		}
	}
}
