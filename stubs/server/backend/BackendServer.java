package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backend stand-in for the app: a small working replacement for the app's server, which cannot
 * be had. It answers every call of the wire convention (the README and com.belvara.api.ApiClient:
 * POST "<Class>/<method>" with form fields, one JSON object back), keeps accounts, addresses, wallets,
 * orders and avatars in memory (lost when it stops), reads its catalogue from stubs/server/seed.json
 * and serves GET files/<name> from stubs/server/files. The "SMS" codes are printed on the console.
 * The stand-in control (GET stub/smsCode, stub/setMoney, stub/setOrderStatus, or the Java methods
 * of the same names) plays the part of the phone and of the shop for tests and trials.
 *
 * Run: java backend.BackendServer [port] (default 8080) from the project root; tests call
 * start(0) and point the app at url().
 */
public class BackendServer {
	private final Backend backend;
	private final File filesDir;
	private final String url;

	private BackendServer(int port) throws IOException, JSONException {
		File seedFile = new File("stubs/server/seed.json").getAbsoluteFile();
		filesDir = new File(seedFile.getParentFile(), "files");
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		url = "http://localhost:" + server.getAddress().getPort() + "/";
		backend = new Backend(seed, url);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on port (0 = a free port). */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException("seed.json does not parse", e);
		}
	}

	/** The base address, e.g. "http://localhost:8080/". */
	public String url() {
		return url;
	}

	/** The code the last checkSms sent to phone and no register or reset has used yet, or null. */
	public String smsCode(String phone) {
		return backend.smsCode(phone);
	}

	/** Sets the wallet of the account with this phone, e.g. "12.50". */
	public void setMoney(String phone, String money) {
		backend.setMoney(phone, money);
	}

	/** The shop's side: moves an order to one of the statuses the app labels (see Backend). */
	public void setOrderStatus(int orderId, int status) {
		backend.setOrderStatus(orderId, status);
	}

	public static void main(String[] args) {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in at " + server.url());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
			byte[] body = exchange.getRequestBody().readAllBytes();
			String method = exchange.getRequestMethod();
			if (method.equals("GET") && path.startsWith("files/")) {
				serveFile(exchange, path.substring("files/".length()));
			} else if (method.equals("GET") && path.startsWith("stub/")) {
				control(exchange, path.substring("stub/".length()), fields);
			} else if (method.equals("POST")) {
				JSONObject reply;
				try {
					if (path.equals("ImageUploader/upload")) {
						reply = backend.upload(fields, body);
					} else {
						fields.putAll(parse(new String(body, StandardCharsets.UTF_8)));
						reply = backend.call(path, fields);
					}
				} catch (NumberFormatException e) {
					reply = Backend.reply(1, "参数错误");
				} catch (Backend.Refused e) {
					reply = e.reply;
				}
				if (reply == null) {
					send(exchange, 404, "text/plain; charset=utf-8", ("no call " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
				}
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException | RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void control(HttpExchange exchange, String name, Map<String, String> fields) throws IOException {
		String answer;
		try {
			switch (name) {
			case "smsCode":
				answer = smsCode(Backend.text(fields, "phone"));
				if (answer == null) {
					send(exchange, 404, "text/plain; charset=utf-8", "no pending code".getBytes(StandardCharsets.UTF_8));
					return;
				}
				break;
			case "setMoney":
				setMoney(Backend.text(fields, "phone"), Backend.text(fields, "money"));
				answer = "OK";
				break;
			case "setOrderStatus":
				setOrderStatus(Backend.number(fields, "orderId"), Backend.number(fields, "status"));
				answer = "OK";
				break;
			default:
				send(exchange, 404, "text/plain; charset=utf-8", ("no control " + name).getBytes(StandardCharsets.UTF_8));
				return;
			}
		} catch (IllegalArgumentException e) {
			send(exchange, 400, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	private void serveFile(HttpExchange exchange, String name) throws IOException {
		byte[] bytes = null;
		if (name.matches("avatar/\\d+\\.png")) {
			bytes = backend.avatar(Integer.parseInt(name.substring("avatar/".length(), name.length() - 4)));
		} else if (name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".")) {
			File file = new File(filesDir, name);
			if (file.isFile()) {
				bytes = Files.readAllBytes(file.toPath());
			}
		}
		if (bytes == null) {
			send(exchange, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
		} else if (name.endsWith(".png")) {
			send(exchange, 200, "image/png", bytes);
		} else if (name.endsWith(".apk")) {
			send(exchange, 200, "application/vnd.android.package-archive", bytes);
		} else {
			send(exchange, 200, "application/octet-stream", bytes);
		}
	}

	/** Sends the whole body with its Content-Length. */
	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** Decodes "a=1&b=x%20y" (UTF-8) into fields. */
	private static Map<String, String> parse(String encoded) {
		Map<String, String> fields = new HashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return fields;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return fields;
	}
}
