package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state and the work of the backend stand-in: the catalogue read from seed.json, and the
 * accounts, SMS codes, addresses, wallets, orders and avatars kept in memory. Each call takes the
 * form fields of one request and answers the JSON object the app parses.
 *
 * Order status (the number the order list and the details screen label):
 * 0 待确认 cash on delivery, waiting for the shop; 100 待付款 balance too low (or another pay
 * type), payable from the details screen; 101 待发货 paid from the balance, waiting for the shop;
 * 103 付款中 only set by the control; 1 准备配送 accepted by the shop; 5 配送中 out for delivery;
 * 104 等待确认收货; 6 已收货 and 102 已完成 delivered; 4 已退订 cancelled by the customer (allowed
 * in 0, 100, 101, 103, the states where the details screen offers it); 2 订单取消 cancelled by
 * the shop (refused); 3 无效订单. Open orders are 0, 1, 5, 100, 101, 103, 104; finished ones
 * 2, 3, 4, 6, 102. Leaving for 2, 3 or 4 gives a paid total back to the wallet.
 *
 * getOrderStatus gives the order status service order_status and shipping_status. The service
 * reads order_status 1, 3, 5 as "being prepared" and 2 as "refused", so order_status is the
 * list's number for 0-6 except 3 (an invalid order is refused, 2); 100, 101, 103 are 0 (the shop
 * has not handled it), 104 is 5 and 102 is 6. A customer's own cancel (4) never notifies.
 * shipping_status is 0 not sent, 1 on its way (5, 104), 2 received (6, 102).
 */
class Backend {
	static final String TOKEN_REJECTED = "操作被拒绝，非法的登录令牌";
	static final String NO_MONEY = "我的钱包余额不足";
	static final String NO_ADDRESS = "收货地址编号不存在";

	static final int[] STATUSES = {0, 1, 2, 3, 4, 5, 6, 100, 101, 102, 103, 104};
	static final int[] OPEN = {0, 1, 5, 100, 101, 103, 104};
	static final int[] CANCELLABLE = {0, 100, 101, 103};
	static final int[] PAYABLE = {100, 103};

	static class Account {
		int id;
		String phone;
		String password;
		String nickname;
		String token;
		int image;
		BigDecimal money = new BigDecimal("0.00");
	}

	static class Address {
		int id;
		Account owner;
		int gender;
		String name;
		String phone;
		String address;
		String detailedAddress;
		boolean isDefault;
	}

	static class Order {
		int id;
		Account owner;
		int shopId;
		JSONObject address;
		String remarks;
		String deliveryTime;
		int payType;
		BigDecimal totals;
		JSONArray dishes;
		String snNumber;
		String singleTime;
		int status;
		boolean paid;
		int clickLike;
	}

	private final String base;
	private final JSONArray shops;
	private final JSONArray categories;
	private final JSONArray dishes;
	private final JSONArray ads;
	private final JSONObject version;

	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<Integer, Address> addresses = new LinkedHashMap<>();
	private final Map<Integer, Order> orders = new LinkedHashMap<>();
	private final Map<Integer, byte[]> avatars = new HashMap<>();
	private int lastUserId;
	private int lastAddressId;
	private int lastOrderId;
	private int lastImageId;
	private final SecureRandom random = new SecureRandom();

	Backend(JSONObject seed, String base) throws JSONException {
		this.base = base;
		shops = seed.getJSONArray("shops");
		categories = seed.getJSONArray("categories");
		dishes = seed.getJSONArray("dishes");
		ads = seed.getJSONArray("ads");
		version = seed.getJSONObject("version");
	}

	/** Answers one API call, path "Class/method". Null for a path the convention does not name. */
	synchronized JSONObject call(String path, Map<String, String> f) throws JSONException {
		switch (path) {
		case "RestaurantApi/getAds": return getAds();
		case "RestaurantApi/getCategories": return getCategories();
		case "RestaurantApi/getDishes": return getDishes(f);
		case "RestaurantApi/discoverRepast": return shops(f, "");
		case "RestaurantApi/searchDishes": return shops(f, text(f, "keyWord"));
		case "RestaurantApi/checkAppVersion": return checkAppVersion(f);
		case "UserAuthApi/checkSms": return checkSms(f);
		case "UserAuthApi/register": return register(f);
		case "UserAuthApi/login": return login(f);
		case "AccountApi/resetPassword": return f.containsKey("code") ? resetPasswordByCode(f) : resetPasswordByOld(f);
		case "AccountApi/updateNickname": return updateNickname(f);
		case "RestaurantApi/listAddresses": return listAddresses(f);
		case "RestaurantApi/getAddress": return getAddress(f);
		case "UserAuthApi/updateAddress": return addAddress(f);
		case "AccountApi/updateAddress": return editAddress(f);
		case "AddressDeleteApi/deleteAddress": return deleteAddress(f);
		case "RestaurantApi/getMoney": return getMoney(f);
		case "OrderRequest/submit": return submit(f);
		case "RestaurantApi/getOrderList": return getOrderList(f);
		case "RestaurantApi/getOrderDetails": return getOrderDetails(f);
		case "AccountApi/cancelOrder": return cancelOrder(f);
		case "AccountApi/payWithBalance": return payWithBalance(f);
		case "AccountApi/thumbsUpOrder": return thumbsUpOrder(f);
		case "RestaurantApi/getOrderStatus": return getOrderStatus(f);
		default: return null;
		}
	}

	static JSONObject reply(int err, String msg) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("err", err);
		o.put("msg", msg);
		return o;
	}

	static JSONObject success() throws JSONException {
		return reply(0, "Success");
	}

	static String text(Map<String, String> f, String name) {
		String v = f.get(name);
		return v == null ? "" : v.trim();
	}

	static int number(Map<String, String> f, String name) {
		return Integer.parseInt(text(f, name));
	}

	static boolean in(int value, int[] set) {
		for (int v : set) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	String fileUrl(String name) {
		return base + "files/" + name;
	}

	// ---------------- catalogue ----------------

	private JSONObject getAds() throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("id", ad.getInt("id"));
			o.put("image_url", fileUrl(ad.getString("image")));
			list.put(o);
		}
		return success().put("ads", list);
	}

	private JSONObject getCategories() throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = categories.getJSONObject(i);
			list.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name")));
		}
		return success().put("categories", list);
	}

	private JSONObject getDishes(Map<String, String> f) throws JSONException {
		int categoryId = number(f, "categoryId");
		boolean known = false;
		for (int i = 0; i < categories.length(); i++) {
			known |= categories.getJSONObject(i).getInt("id") == categoryId;
		}
		if (!known) {
			return reply(1, "分类不存在");
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < dishes.length(); i++) {
			JSONObject d = dishes.getJSONObject(i);
			if (d.getInt("category_id") != categoryId) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("dish_id", d.getInt("dish_id"));
			o.put("praise_number", d.getInt("praise_number"));
			o.put("is_setmeal", d.getInt("is_setmeal"));
			o.put("commodity_name", d.getString("commodity_name"));
			o.put("price", d.getString("price"));
			o.put("image_url", fileUrl(d.getString("image")));
			o.put("thumb_url", fileUrl(d.getString("thumb")));
			list.put(o);
		}
		return success().put("dishes", list);
	}

	/** All shops whose name or address holds keyWord (every shop for ""), with the distance. */
	private JSONObject shops(Map<String, String> f, String keyWord) throws JSONException {
		double[] from = position(f);
		JSONArray list = new JSONArray();
		for (int i = 0; i < shops.length(); i++) {
			JSONObject s = shops.getJSONObject(i);
			if (!s.getString("shop_name").contains(keyWord) && !s.getString("address").contains(keyWord)) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("id", s.getInt("id"));
			o.put("out_price", s.getInt("out_price"));
			o.put("radius", s.getInt("radius"));
			o.put("starttime", s.getInt("starttime"));
			o.put("endtime", s.getInt("endtime"));
			o.put("is_takeout", s.getInt("is_takeout"));
			o.put("status", s.getInt("status"));
			o.put("shop_name", s.getString("shop_name"));
			o.put("address", s.getString("address"));
			o.put("tel", s.getString("tel"));
			o.put("distance", from == null ? 0 : distance(from[0], from[1], s.getDouble("lat"), s.getDouble("lng")));
			list.put(o);
		}
		return success().put("restaurants", list);
	}

	/** lat and lng of the request, or null when they are missing, not numbers, or both 0. */
	static double[] position(Map<String, String> f) {
		try {
			double lat = Double.parseDouble(text(f, "lat"));
			double lng = Double.parseDouble(text(f, "lng"));
			return lat == 0 && lng == 0 ? null : new double[] {lat, lng};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres (haversine, mean earth radius). */
	static int distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	private JSONObject checkAppVersion(Map<String, String> f) throws JSONException {
		number(f, "versionCode");
		JSONArray features = new JSONArray();
		JSONArray seedFeatures = version.getJSONArray("new_features");
		for (int i = 0; i < seedFeatures.length(); i++) {
			features.put(new JSONObject().put("feature", seedFeatures.getString(i)));
		}
		JSONObject o = success();
		o.put("versionCode", version.getInt("versionCode"));
		o.put("appurl", fileUrl(version.getString("file")));
		o.put("update_time", version.getString("update_time"));
		o.put("version", version.getString("version"));
		o.put("new_features", features);
		return o;
	}

	// ---------------- accounts ----------------

	private JSONObject checkSms(Map<String, String> f) throws JSONException {
		String phone = text(f, "phone");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return success();
	}

	private boolean codeMatches(String phone, String code) {
		return !code.equals("") && code.equals(smsCodes.get(phone));
	}

	private JSONObject register(Map<String, String> f) throws JSONException {
		String phone = text(f, "phone");
		String password = text(f, "password");
		if (!codeMatches(phone, text(f, "code"))) {
			return reply(1, "验证码不正确");
		}
		if (accounts.containsKey(phone)) {
			return reply(1, "对不起，手机号码已经存在，请换个手机号码再试。");
		}
		smsCodes.remove(phone);
		Account a = new Account();
		a.id = ++lastUserId;
		a.phone = phone;
		a.password = password;
		a.nickname = "用户" + a.id;
		accounts.put(phone, a);
		return success();
	}

	private JSONObject login(Map<String, String> f) throws JSONException {
		Account a = accounts.get(text(f, "phone"));
		if (a == null || !a.password.equals(text(f, "password"))) {
			return reply(1, "手机号码或密码不正确");
		}
		if (a.token != null) {
			tokens.remove(a.token);
		}
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			token.append(String.format("%02x", random.nextInt(256)));
		}
		a.token = token.toString();
		tokens.put(a.token, a);

		JSONObject info = new JSONObject();
		info.put("userid", a.id);
		info.put("image_id", a.image);
		info.put("address_id", defaultAddressId(a));
		info.put("image_url", a.image == 0 ? fileUrl("default_avatar.png") : fileUrl("avatar/" + a.image + ".png"));
		info.put("account", a.phone);
		info.put("nickname", a.nickname);
		// The app cuts the entry out of cmd_list between the first "[" and the first "]", so a
		// bracket in the nickname goes as a JSON escape.
		String value = info.toString().replace("[", "\\u005b").replace("]", "\\u005d");

		JSONObject result = new JSONObject();
		result.put("token", a.token);
		result.put("cmd_list", new JSONArray().put(new JSONObject().put("value", value)));
		return success().put("result", result);
	}

	/** A call refused for its session or for an id it does not own: the reply goes back as it is. */
	static class Refused extends RuntimeException {
		final JSONObject reply;

		Refused(JSONObject reply) {
			super(reply.toString());
			this.reply = reply;
		}
	}

	/**
	 * The account of the request's token; an unknown token, or a userId field that is not that
	 * account's, refuses the call.
	 */
	private Account account(Map<String, String> f) throws JSONException {
		Account a = tokens.get(text(f, "token"));
		if (a == null) {
			throw new Refused(reply(1, TOKEN_REJECTED));
		}
		if (f.containsKey("userId") && a.id != number(f, "userId")) {
			throw new Refused(reply(1, "用户编号与登录令牌不符"));
		}
		return a;
	}

	private JSONObject resetPasswordByCode(Map<String, String> f) throws JSONException {
		String phone = text(f, "phone");
		String password = text(f, "password");
		Account a = accounts.get(phone);
		if (a == null) {
			return reply(1, "手机号码不存在");
		}
		if (!codeMatches(phone, text(f, "code"))) {
			return reply(1, "验证码不正确");
		}
		smsCodes.remove(phone);
		if (password.equals(a.password)) {
			return reply(0, "无内容更新");
		}
		a.password = password;
		return success();
	}

	private JSONObject resetPasswordByOld(Map<String, String> f) throws JSONException {
		Account a = account(f);
		if (!a.password.equals(text(f, "oldPassword"))) {
			return reply(1, "原密码不正确");
		}
		a.password = text(f, "newPassword");
		return success();
	}

	private JSONObject updateNickname(Map<String, String> f) throws JSONException {
		Account a = account(f);
		a.nickname = text(f, "nickname");
		return success();
	}

	/** ImageUploader/upload: the PNG becomes the account's avatar. */
	synchronized JSONObject upload(Map<String, String> f, byte[] png) throws JSONException {
		Account a = account(f);
		avatars.remove(a.image);
		a.image = ++lastImageId;
		avatars.put(a.image, png);
		return success().put("image", a.image);
	}

	synchronized byte[] avatar(int imageId) {
		return avatars.get(imageId);
	}

	// ---------------- addresses ----------------

	private int defaultAddressId(Account a) {
		for (Address address : addresses.values()) {
			if (address.owner == a && address.isDefault) {
				return address.id;
			}
		}
		return 0;
	}

	/** The account's address of the request's addressId; another one refuses the call. */
	private Address address(Account a, Map<String, String> f) throws JSONException {
		Address address = addresses.get(number(f, "addressId"));
		if (address == null || address.owner != a) {
			throw new Refused(reply(1, NO_ADDRESS));
		}
		return address;
	}

	/** The fields the app reads of an address. */
	private static JSONObject put(JSONObject o, Address address) throws JSONException {
		return o.put("gender", address.gender).put("linkman_name", address.name).put("linkman_phone", address.phone)
				.put("address", address.address).put("detailed_address", address.detailedAddress);
	}

	private static void fill(Address address, Map<String, String> f) {
		address.gender = number(f, "gender");
		address.name = text(f, "name");
		address.phone = text(f, "phone");
		address.address = text(f, "address");
		address.detailedAddress = text(f, "detailedAddress");
	}

	private JSONObject addAddress(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Address address = new Address();
		fill(address, f);
		address.id = ++lastAddressId;
		address.owner = a;
		address.isDefault = defaultAddressId(a) == 0;
		addresses.put(address.id, address);
		return success();
	}

	private JSONObject editAddress(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Address address = address(a, f);
		fill(address, f);
		address.isDefault = text(f, "isDefault").equals("1");
		if (address.isDefault) {
			for (Address other : addresses.values()) {
				if (other.owner == a && other != address) {
					other.isDefault = false;
				}
			}
		}
		return success();
	}

	private JSONObject deleteAddress(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Address address = address(a, f);
		addresses.remove(address.id);
		return success();
	}

	private JSONObject listAddresses(Map<String, String> f) throws JSONException {
		Account a = account(f);
		JSONArray list = new JSONArray();
		for (Address address : addresses.values()) {
			if (address.owner != a) {
				continue;
			}
			list.put(put(new JSONObject(), address).put("address_id", address.id)
					.put("isDefault", address.isDefault ? 1 : 0));
		}
		return success().put("addresses", list);
	}

	private JSONObject getAddress(Map<String, String> f) throws JSONException {
		Account a = account(f);
		return put(success(), address(a, f));
	}

	// ---------------- wallet and orders ----------------

	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private JSONObject getMoney(Map<String, String> f) throws JSONException {
		Account a = account(f);
		return success().put("money", money(a.money));
	}

	private JSONObject submit(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Address address = address(a, f);
		int shopId = number(f, "shopId");
		int payType = number(f, "payType");
		boolean shopKnown = false;
		for (int i = 0; i < shops.length(); i++) {
			shopKnown |= shops.getJSONObject(i).getInt("id") == shopId;
		}
		if (!shopKnown) {
			return reply(1, "店铺不存在");
		}
		BigDecimal totals = new BigDecimal(text(f, "totals"));
		JSONArray items = new JSONArray(text(f, "items"));
		JSONArray orderDishes = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject dish = new JSONObject();
			dish.put("dish_id", item.getInt("dish_id"));
			dish.put("number", item.getInt("number"));
			dish.put("commodity_name", item.getString("commodity_name"));
			dish.put("price", item.getString("price"));
			orderDishes.put(dish);
		}

		Order order = new Order();
		order.id = ++lastOrderId;
		order.owner = a;
		order.shopId = shopId;
		order.address = new JSONObject();
		order.address.put("address_id", address.id);
		order.address.put("gender", address.gender);
		order.address.put("consignee", address.name);
		order.address.put("address_name", address.address);
		order.address.put("address", address.address + " " + address.detailedAddress);
		order.address.put("tel", address.phone);
		order.remarks = text(f, "remarks");
		order.deliveryTime = text(f, "deliveryTime");
		order.payType = payType;
		order.totals = totals;
		order.dishes = orderDishes;
		Date now = new Date();
		StringBuilder sn = new StringBuilder(new SimpleDateFormat("yyMMddHHmmss").format(now));
		for (int i = 0; i < 4; i++) {
			sn.append(random.nextInt(10));
		}
		order.snNumber = sn.toString();
		order.singleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
		orders.put(order.id, order);

		if (order.payType == 3) {
			order.status = 0;
		} else if (order.payType == 1 && a.money.compareTo(totals) >= 0) {
			a.money = a.money.subtract(totals);
			order.paid = true;
			order.status = 101;
		} else {
			// Kept as 待付款, so it can be paid from the details screen later.
			order.status = 100;
			if (order.payType == 1) {
				return reply(1, NO_MONEY).put("order_id", order.id);
			}
		}
		return success().put("order_id", order.id);
	}

	/** The account's order of the request's orderId; another one refuses the call. */
	private Order order(Account a, Map<String, String> f) throws JSONException {
		Order order = orders.get(number(f, "orderId"));
		if (order == null || order.owner != a) {
			throw new Refused(reply(1, "订单不存在"));
		}
		return order;
	}

	/** The account's orders, newest first. */
	private List<Order> ordersOf(Account a) {
		List<Order> list = new ArrayList<>();
		for (Order order : orders.values()) {
			if (order.owner == a) {
				list.add(0, order);
			}
		}
		return list;
	}

	private static int yuan(BigDecimal value) {
		return value.setScale(0, RoundingMode.HALF_UP).intValue();
	}

	private JSONObject getOrderList(Map<String, String> f) throws JSONException {
		Account a = account(f);
		int orderStatus = number(f, "orderStatus");
		if (orderStatus != 0 && orderStatus != 1) {
			return reply(1, "订单状态不正确");
		}
		JSONArray list = new JSONArray();
		for (Order order : ordersOf(a)) {
			if (in(order.status, OPEN) != (orderStatus == 0)) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("order_id", order.id);
			o.put("click_like", order.clickLike);
			o.put("status", order.status);
			o.put("total", yuan(order.totals));
			o.put("amount", yuan(order.totals));
			o.put("sn_number", order.snNumber);
			o.put("single_time", order.singleTime);
			list.put(o);
		}
		return success().put("orders", list);
	}

	private JSONObject getOrderDetails(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Order order = order(a, f);
		JSONObject o = new JSONObject();
		o.put("order_id", order.id);
		o.put("sn_number", order.snNumber);
		o.put("single_time", order.singleTime);
		o.put("status", order.status);
		o.put("restaurant_id", order.shopId);
		o.put("mode_payment", order.payType);
		o.put("total", yuan(order.totals));
		o.put("amount", yuan(order.totals));
		o.put("remarks", order.remarks);
		o.put("delivery_time", order.deliveryTime);
		o.put("address", order.address);
		o.put("dishes", order.dishes);
		return success().put("orders", new JSONArray().put(o));
	}

	/** Moves an order to a status; leaving for 2, 3 or 4 gives a paid total back. */
	private void changeStatus(Order order, int status) {
		order.status = status;
		if (order.paid && (status == 2 || status == 3 || status == 4)) {
			order.owner.money = order.owner.money.add(order.totals);
			order.paid = false;
		}
	}

	private JSONObject cancelOrder(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Order order = order(a, f);
		if (!in(order.status, CANCELLABLE)) {
			return reply(1, "订单当前状态不能取消");
		}
		changeStatus(order, 4);
		return success();
	}

	private JSONObject payWithBalance(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Order order = order(a, f);
		if (!in(order.status, PAYABLE)) {
			return reply(1, "订单当前状态不能支付");
		}
		if (a.money.compareTo(order.totals) < 0) {
			return reply(1, NO_MONEY);
		}
		a.money = a.money.subtract(order.totals);
		order.paid = true;
		order.payType = 1;
		order.status = 101;
		return success();
	}

	private JSONObject thumbsUpOrder(Map<String, String> f) throws JSONException {
		Account a = account(f);
		Order order = order(a, f);
		order.clickLike = 1;
		return success();
	}

	private JSONObject getOrderStatus(Map<String, String> f) throws JSONException {
		Account a = account(f);
		JSONArray list = new JSONArray();
		for (Order order : ordersOf(a)) {
			int s = order.status;
			int orderStatus = s == 3 ? 2 : s == 104 ? 5 : s == 102 ? 6 : s >= 100 ? 0 : s;
			int shippingStatus = s == 5 || s == 104 ? 1 : s == 6 || s == 102 ? 2 : 0;
			JSONObject o = new JSONObject();
			o.put("order_id", order.id);
			o.put("order_status", orderStatus);
			o.put("shipping_status", shippingStatus);
			o.put("sn_number", order.snNumber);
			o.put("single_time", order.singleTime);
			list.put(o);
		}
		return success().put("orders", list);
	}

	// ---------------- stand-in control ----------------

	synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	synchronized void setMoney(String phone, String money) {
		Account a = accounts.get(phone);
		if (a == null) {
			throw new IllegalArgumentException("no account for phone " + phone);
		}
		BigDecimal value = new BigDecimal(money);
		if (value.signum() < 0) {
			throw new IllegalArgumentException("negative money " + money);
		}
		a.money = value;
	}

	synchronized void setOrderStatus(int orderId, int status) {
		Order order = orders.get(orderId);
		if (order == null) {
			throw new IllegalArgumentException("no order " + orderId);
		}
		if (!in(status, STATUSES)) {
			throw new IllegalArgumentException("status " + status + " has no label in the app");
		}
		changeStatus(order, status);
	}
}
