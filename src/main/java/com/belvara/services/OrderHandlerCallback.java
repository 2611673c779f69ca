/*
 * Turns order-status messages from the service into notifications, reporting only orders newer
 * than the last one recorded. A message with what 1 carries single_time and order_status. If no
 * time is stored yet, or compareTimes finds the message's time later, statuses 1, 3 and 5 raise
 * the processing notice and status 2 raises the rejection notice. Each of those also stores the
 * time, so that order is not reported again.
 */
package com.belvara.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class OrderHandlerCallback implements Handler.Callback {
	
final OrderStatuService service ;
	
	OrderHandlerCallback(OrderStatuService service){
		this.service =service;
	}
	
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			String singleTime = data.getString("single_time");
			int orderStatus = data.getInt("order_status");
			// An empty stored time means nothing has been reported yet, so the first qualifying
			// order notifies unconditionally.
			if(service.userInfoReader.getSingleTime().equals("")){
				switch (orderStatus){
				case 1:
				case 3:
				case 5:
					service.showNotification("你的订单已处理，正在准备配送!");
					service.userInfoWriter.setSingleTime(singleTime);
					break;
				case 2:
					service.showNotification("你的订单已被拒绝!");
					service.userInfoWriter.setSingleTime(singleTime);
					break;
				default:
					break;
				}
			}else{
				int compareResult = service.compareTimes(service.userInfoReader.getSingleTime(),singleTime);
				switch (compareResult){
				// Result 2 means singleTime is later than the stored time; results 0 and 1 fall
				// through silently.
				case 2:
					switch(orderStatus){
					case 1:
					case 3:
					case 5:
						service.showNotification("你的订单已处理，正在准备配送!");
						service.userInfoWriter.setSingleTime(singleTime);
						break;
					case 2:
						service.showNotification("你的订单已被拒绝!");
						service.userInfoWriter.setSingleTime(singleTime);
						break;
					default:
						break;
					}
					break;
				default:
						break;
				}
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
