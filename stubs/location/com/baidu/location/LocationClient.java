/*
 * Stand-in for the location SDK: the client. It hands on to the platform: after start() it posts
 * to the main looper a report of the last position Android's LocationManager knows (GPS, then
 * network), with the names android.location.Geocoder gives for that point as its POIs, or a
 * TypeCriteriaException report when no position is known. With a scan span above 0 it reports
 * again after that many milliseconds until stop(), which also drops a pending report.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final LocationManager locationManager;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BDLocationListener listener;
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	private final Runnable reportTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			report();
			// Any span above 0 repeats here, whereas the SDK treats a span under 1000 milliseconds
			// as a single request.
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(reportTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(reportTask);
	}

	private void report() {
		BDLocation result = new BDLocation();
		// Only the last position the platform already knows is read and no new fix is requested,
		// whereas the SDK starts locating on its own.
		Location position = lastKnownPosition();
		if (position == null) {
			result.locType = BDLocation.TypeCriteriaException;
			result.time = formatTime(System.currentTimeMillis());
		} else {
			// Every found position is reported as TypeGpsLocation here, even one from the network
			// provider, whereas the SDK reports a network fix as TypeNetWorkLocation.
			result.locType = BDLocation.TypeGpsLocation;
			result.time = formatTime(position.getTime());
			result.latitude = position.getLatitude();
			result.longitude = position.getLongitude();
			result.radius = position.getAccuracy();
			result.speed = position.getSpeed();
			result.altitude = position.getAltitude();
			result.direction = position.getBearing();
			if (position.getExtras() != null) {
				result.satelliteNumber = position.getExtras().getInt("satellites");
			}
			List<Address> addresses = lookUp(position.getLatitude(), position.getLongitude());
			if (addresses.size() > 0) {
				Address first = addresses.get(0);
				if (option.isNeedAddress) {
					result.addrStr = first.getAddressLine(0);
				}
				if (option.isNeedLocationDescribe) {
					result.locationDescribe = first.getFeatureName();
				}
			}
			if (option.isNeedLocationPoiList) {
				List<Poi> pois = new ArrayList<Poi>();
				for (Address address : addresses) {
					String name = address.getFeatureName();
					if (name == null) {
						name = address.getAddressLine(0);
					}
					if (name != null) {
						pois.add(new Poi(name));
					}
				}
				result.poiList = pois;
			}
		}
		if (listener != null) {
			listener.onReceiveLocation(result);
		}
	}

	private Location lastKnownPosition() {
		if (locationManager == null) {
			return null;
		}
		try {
			Location position = null;
			if (option.openGps) {
				position = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (position == null) {
				position = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			return position;
		} catch (SecurityException e) {
			// without a location permission no position is known
			return null;
		}
	}

	private List<Address> lookUp(double latitude, double longitude) {
		List<Address> addresses = null;
		if (Geocoder.isPresent()) {
			try {
				addresses = geocoder.getFromLocation(latitude, longitude, 10);
			} catch (IOException e) {
				addresses = null;
			}
		}
		if (addresses == null) {
			addresses = new ArrayList<Address>();
		}
		return addresses;
	}

	private static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
	}
}
