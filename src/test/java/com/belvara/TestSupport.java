package com.belvara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.belvara.activity.HomeActivity;
import com.belvara.activity.MainActivity;
import com.belvara.api.ApiClient;
import com.belvara.cart.DishDbHelper;
import com.belvara.cart.LocalDatabase;
import com.belvara.location.LocationReporter;
import com.belvara.model.CartItem;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in once, points the app at it, and waits on the main looper. */
public final class TestSupport {
	private static BackendServer server;

	private TestSupport() {
	}

	public static synchronized BackendServer server() {
		if (server == null) {
			server = BackendServer.start(0);
		}
		ApiClient.serverUrl = server.url();
		return server;
	}

	/**
	 * Gives the app's static fields their values of a new process: the database singletons (which
	 * would keep an earlier test's youmi_dishes.db open) and MainActivity's first-entry flags.
	 */
	public static void freshStart() {
		LocalDatabase.instance = null;
		ReflectionHelpers.setStaticField(DishDbHelper.class, "instance", null);
		MainActivity.splashReady = true;
		MainActivity.homeReady = true;
	}

	/** Plays the device's position: the last GPS fix LocationManager knows (none for null). */
	public static void position(Double lat, Double lng) {
		Location fix = null;
		if (lat != null) {
			fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(lat);
			fix.setLongitude(lng);
		}
		LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * Plays the names the platform's Geocoder gives near the position, for the location SDK
	 * stand-in that a LocationReporter has just started (before the main looper runs its report).
	 */
	public static void placeNames(LocationReporter reporter, String... names) {
		List<Address> addresses = new ArrayList<>();
		for (String name : names) {
			Address address = new Address(Locale.CHINA);
			address.setFeatureName(name);
			addresses.add(address);
		}
		Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(reporter, "client"), "geocoder");
		shadowOf(geocoder).setFromLocation(addresses);
	}

	/** Runs the main looper until the condition holds; replies come from Volley's threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts the activity that the given one asked to start, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A new HomeActivity showing the tab of the given radio button. */
	public static HomeActivity homeTab(int tab) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((RadioButton) home.findViewById(tab)).setChecked(true);
		home.getFragmentManager().executePendingTransactions();
		return home;
	}

	/** Puts a line into the cart, as the menu's add button does. */
	public static void addToCart(String name, String price, String dishId, int number) {
		CartItem item = new CartItem();
		item.setCommodityName(name);
		item.setPrice(price);
		item.setDishId(dishId);
		item.setRestaurantId("88888888");
		item.setNumber(number);
		LocalDatabase.getInstance(RuntimeEnvironment.getApplication()).insertCartItem(item);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registers phone (password "secret1") through the stand-in's HTTP API, logs in and stores the
	 * session as SigninActivity's parser does.
	 */
	public static void signedIn(Context context, String phone) {
		try {
			post("UserAuthApi/checkSms", "phone", phone);
			post("UserAuthApi/register", "phone", phone, "password", "secret1", "code", server().smsCode(phone));
			JSONObject login = new JSONObject(post("UserAuthApi/login", "phone", phone, "password", "secret1"));
			if (!login.getString("msg").equals("Success")) {
				throw new AssertionError("login failed: " + login);
			}
			JSONObject result = login.getJSONObject("result");
			JSONObject info = new JSONObject(result.getJSONArray("cmd_list").getJSONObject(0).getString("value"));
			UserInfoWriter writer = new UserInfoWriter(context);
			writer.setUserId(info.getInt("userid"));
			writer.setImageId(info.getInt("image_id"));
			writer.setAddressId(info.getInt("address_id"));
			writer.setImageUrl(info.getString("image_url"));
			writer.setAccount(info.getString("account"));
			writer.setNickname(info.getString("nickname"));
			writer.setToken(result.getString("token"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Adds an address to the signed-in account through the stand-in's HTTP API and stores its id
	 * in the session, as AddressActivity does for the default one. Returns the id.
	 */
	public static int addressAdded(Context context) {
		UserInfoReader reader = new UserInfoReader(context);
		try {
			post("UserAuthApi/updateAddress", "userId", String.valueOf(reader.getUserId()), "token", reader.getToken(),
					"gender", "1", "name", "李丽", "phone", "13912345678", "address", "杭州市西湖区", "detailedAddress", "文三路1号");
			JSONArray list = new JSONObject(post("RestaurantApi/listAddresses", "token", reader.getToken()))
					.getJSONArray("addresses");
			int id = list.getJSONObject(list.length() - 1).getInt("address_id");
			new UserInfoWriter(context).setAddressId(id);
			return id;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** One form POST to the stand-in (path "Class/method"), answering the reply body. */
	public static String post(String path, String... fields) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(server().url() + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
