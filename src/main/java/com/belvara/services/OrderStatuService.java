/*
 * Polls the server for the user's order statuses and raises a notification when one changes.
 * onStartCommand starts a StatusStopTimer that calls queryOrderStatus every 30 seconds for two
 * hours. The reply reaches handleOrderResponse through OrderStatusListener, which posts one
 * Message per order to the Handler. OrderHandlerCallback then checks the stored single time
 * through userInfoReader and userInfoWriter to decide whether to call showNotification. onCreate
 * must run first, since it builds the reader, writer, handler and notification manager that all of
 * these use.
 */
package com.belvara.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.belvara.activity.NoteActivity;
import com.belvara.api.RestaurantApi;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatuService extends Service{
	private StatusStopTimer statusStopTimer = null;
	private NotificationManager notificationManager;
	private Context context;
	UserInfoWriter userInfoWriter;
	UserInfoReader userInfoReader;

	/**
	 * Never assigned here, so it stays 0 and each new notification replaces the one before.
	 */
	private int NOTIFICATION_ID;
	private Handler handler ;
	final void queryOrderStatus(){
		 // The user id and token come from stored user info; the reply arrives later through
		 // OrderStatusListener.
		 new RestaurantApi().getOrderStatus(userInfoReader.getUserId(), userInfoReader.getToken(), new  OrderStatusListener(this));
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	final void showNotification(String info){
		
	   	 Notification.Builder builder = new Notification.Builder(this);
         builder.setSmallIcon(R.mipmap.ymzh);
         //Notification中的ticker text
         builder.setTicker("示例餐厅");
         builder.setWhen(System.currentTimeMillis());
         builder.setContentTitle("示例餐厅");
         //在展开Notification后主要的Text
         builder.setContentText(info);
        
         // 当用户点击通知后跳转到NoteActivity中
         Intent noteIntent = new Intent(this,
        		 NoteActivity.class);
         // Tapping the notification opens NoteActivity.
         PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                 noteIntent, 0);
         builder.setContentIntent(pendingIntent);
         //其他的使用系统默认各种属性
         builder.setDefaults(Notification.DEFAULT_ALL);
	  
   		 // getNotification is the deprecated builder call, which is why the method suppresses
   		 // deprecation warnings.
   		 Notification notification = builder.getNotification();
         
         notificationManager.notify(NOTIFICATION_ID, notification);
         
	}
	/**
	 * Returns 1 when time1 is later, 2 when time2 is later and 0 when they are equal. Both strings
	 * must match "yyyy-MM-dd HH:mm:ss".
	 */
	public int compareTimes(String time1,String time2){
		// Both inputs must use this exact pattern, for example two strings one second apart;
		// passing the later one as time2 returns 2.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         Date dt1 = null;
		 Date dt2 = null;     
		   try {     
			   dt1 = sdf.parse(time1);
			   dt2 = sdf.parse(time2);
		    }  catch (ParseException e) {
		      System.out.println(e.getMessage());
		   }     
		   // The comparison uses epoch milliseconds, so any difference of a second or more decides
		   // the result.
		   long timelong1 = dt1.getTime();
		   long timelong2 = dt2.getTime();
		   if(timelong1 > timelong2)
			return 1;
		   else if(timelong1 < timelong2)
			 return 2;
		   else
			 return 0;	  
	}
	/**
	 * Parses the JSON reply and, when msg is "Success", posts one what-1 message per entry in
	 * orders, carrying its single_time and order_status. A missing field makes getInt or getString
	 * throw JSONException, which stops the loop and is only printed.
	 */
	public void handleOrderResponse(String result){
		Log.d("TAG", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getString("msg").equals("Success")){
				JSONArray jsonArray = new JSONObject(result).getJSONArray("orders");

                // Walking backwards means the handler receives the last array element first.
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                	JSONObject order = (JSONObject) jsonArray.get(i);
                	order.getInt("order_id");
                	int orderStatus = order.getInt("order_status");
                	order.getInt("shipping_status");
                	order.getString("sn_number");
                	String singleTime =  order.getString("single_time");                                                                                                        
                	Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("single_time", singleTime);
					b.putInt("order_status", orderStatus);
					msg.what = 1;
					msg.setData(b);
					handler.sendMessage(msg);
				}
			}else{
				// Any other msg posts what 0, which OrderHandlerCallback ignores.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onCreate() {
		context = this;
		userInfoReader = new UserInfoReader(context);
		userInfoWriter = new UserInfoWriter(context);
		// 获取系统的通知管理器
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The Handler is bound to the thread running onCreate, so handleMessage and
		// showNotification run there.
		handler = new Handler(new OrderHandlerCallback(this));
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(statusStopTimer == null)
			statusStopTimer = new StatusStopTimer(this,60*60*2*1000,30*1000);
		statusStopTimer.start();		
			return super.onStartCommand(intent, flags, startId);
	}
}
