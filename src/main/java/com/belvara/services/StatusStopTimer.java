/*
 * Drives the polling: each tick asks the service to query order status, and when the countdown
 * ends it stops the service.
 */
package com.belvara.services;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

class StatusStopTimer extends CountDownTimer {
final OrderStatuService service ;
	
	public StatusStopTimer(OrderStatuService service,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.service = service;
	}
	@Override
	public void onFinish() {
		Log.v("TAG","stopService");
		// The intent names the service's action and is limited to the app package, so stopService
		// resolves to this app's service.
		Intent intent = new Intent("com.belvara.services.OrderStatuService");
		intent.setPackage("com.belvara.belvara");
		service.stopService(intent);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		
		Log.v("TAG","onTick:  "+millisUntilFinished);
		service.queryOrderStatus();
	}
}
