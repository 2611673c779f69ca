package com.belvara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvara.api.ApiClient;
import com.belvara.order.UserInfoWriter;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

	private static String post(String path, String... fields) throws IOException {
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
