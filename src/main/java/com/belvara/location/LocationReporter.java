/*
 * Gets a single location fix through the Baidu location SDK. The constructor registers itself as
 * listener, applies the options and starts the client; each onReceiveLocation call builds a text
 * summary, and for six known result types passes the nearby POI names to the PoiCallback and
 * stores either the coordinates or empty strings through UserInfoWriter. The client is stopped at
 * the end of every callback.
 */
package com.belvara.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.location.Poi;
import com.belvara.order.UserInfoWriter;

import java.util.ArrayList;
import java.util.List;

/*
 * location details are fetched using baidu location SDK
 */
public class LocationReporter implements BDLocationListener {
	
	private LocationClient client = null;
	private Context context;
	//receives the names of the pois found
	private PoiCallback callback;
	/**
	 * Replaced with a new list on each appendDescription call, so the callback gets a fresh list
	 * per result.
	 */
	private List<String> poiNames;
	
	/*
	 * constructor
	 * @param context the current android context
	 * @param callback the callback message handler 
	 */
	public LocationReporter(Context context, PoiCallback callback){
		this.context = context;
		client = new LocationClient(context);
		client.registerLocationListener(this);
		this.callback = callback;
		configureOptions();
		// Options are set before start, so the client begins with them in place.
		client.start();
	}
	
	/**
	 * The 1000 ms scan span would keep results coming, but onReceiveLocation stops the client
	 * after handling a result.
	 */
	private void configureOptions(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);//高精度定位模式
		option.setCoorType("bd09ll");//bd09ll百度经纬度坐标系
		option.setScanSpan(1000);//多久请求一次结果如：1000为1秒
		option.setIsNeedAddress(true);//设置是否需要地址信息
		option.setOpenGps(true);//设置是否使用gps
		option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
		option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList获取
		client.setLocOption(option);
	}
	
	/*
	 * save the coordinates of the found location
	 * @param location the location found
	 */
	private void saveLocation(BDLocation location){
		// Coordinates are stored as the decimal strings String.valueOf gives for the doubles.
		new UserInfoWriter(context, String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()));
	}
	
	/*
	 * append the location description and pass the poi names to the callback
	 */
	private void appendDescription(StringBuffer buffer, BDLocation location){
		buffer.append("\nlocationdescribe : ");
		buffer.append(location.getLocationDescribe());
		poiNames = new ArrayList<String>();
		// When the SDK gives no POI list the callback still receives an empty list, never null.
		List<Poi> list = location.getPoiList();
		if (list != null) {
			buffer.append("\npoilist size = : ");
			buffer.append(list.size());
			for (Poi p : list) {
				buffer.append("\npoi= : ");
				buffer.append(p.getName());
				poiNames.add(p.getName());
			}
		}
		callback.onPoisReceived(poiNames);
	}
	
	private void saveEmptyLocation(){
		// Empty latitude and longitude strings are written on the three failure types in place of
		// a fix.
		new UserInfoWriter(context, "", "");
	}
	
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		StringBuffer buffer = new StringBuffer(256);
		buffer.append("time : ");
		buffer.append(location.getTime());
		buffer.append("\nerror code : ");
		buffer.append(location.getLocType());
		buffer.append("\nlatitude : ");
		buffer.append(location.getLatitude());
		buffer.append("\nlontitude : ");
		buffer.append(location.getLongitude());
		buffer.append("\nradius : ");
		buffer.append(location.getRadius());
		
		// GPS, network and offline results save the coordinates; server, network-failure and
		// criteria errors save empty values. Any other type skips both the callback and the
		// storage but still reaches client.stop.
		if (location.getLocType() == BDLocation.TypeGpsLocation){
			buffer.append("\nspeed : ");
			buffer.append(location.getSpeed());
			buffer.append("\nsatellite : ");
			buffer.append(location.getSatelliteNumber());
			buffer.append("\nheight : ");
			buffer.append(location.getAltitude());
			buffer.append("\ndirection : ");
			buffer.append(location.getDirection());
			buffer.append("\naddr : ");
			buffer.append(location.getAddrStr());
			buffer.append("\ndescribe : ");
			buffer.append("gps定位成功");
			appendDescription(buffer, location);
			saveLocation(location);
		} else if(location.getLocType() == BDLocation.TypeNetWorkLocation){
			buffer.append("\naddr : ");
			buffer.append(location.getAddrStr());

			buffer.append("\noperationers : ");
			buffer.append(location.getOperators());
			buffer.append("\ndescribe : ");
			buffer.append("网络定位成功");
			appendDescription(buffer, location);
			saveLocation(location);
		} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
			buffer.append("\ndescribe : ");
			buffer.append("离线定位成功，离线定位结果也是有效的");
			appendDescription(buffer, location);
			saveLocation(location);
		} else if (location.getLocType() == BDLocation.TypeServerError) {
			buffer.append("\ndescribe : ");
			buffer.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			appendDescription(buffer, location);
			saveEmptyLocation();
		} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
			buffer.append("\ndescribe : ");
			buffer.append("网络不通导致定位失败，请检查网络是否通畅");
			appendDescription(buffer, location);
			saveEmptyLocation();
		} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
			buffer.append("\ndescribe : ");
			buffer.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			appendDescription(buffer, location);
			saveEmptyLocation();
		}
		
		// Reached for every result type, so each reporter stops the client after the result it
		// handled.
		client.stop();
	}
	
}
