/*
 * Lets the user leave the splash screen early: it clears isAlive so the delayed splash message
 * won't open home a second time, then opens home and finishes.
 */
package com.belvara.activity;

import android.view.View;

class MainExitClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isAlive = false;// 告诉线程不需要再向下执行了
		activity.openHomeActivity();
		activity.finish();
	}
}
