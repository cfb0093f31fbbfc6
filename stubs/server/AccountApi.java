package server;

import static server.MallServer.data;
import static server.MallServer.db;
import static server.MallServer.fail;
import static server.MallServer.needUser;
import static server.MallServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import server.Db.Address;
import server.Db.User;
import server.MallServer.Api;
import server.MallServer.Req;

/**
 * Replacement-server handlers for accounts: register and SMS codes, login, passwords, real name,
 * store binding, cities and communities, addresses, notices, version check, feedback and share links.
 */
final class AccountApi {

	private static final Pattern MD5_TEXT = Pattern.compile("[0-9a-fA-F]{32}");
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private static final Pattern ID_CARD = Pattern.compile("\\d{17}[0-9Xx]");
	private static final long SMS_LIFETIME = 10 * 60 * 1000L;

	private AccountApi() {
	}

	static void register(Map<String, Api> routes) {
		routes.put("3055", AccountApi::registerCode);
		routes.put("3056", r -> register(r, true));
		routes.put("1001", r -> register(r, false));
		routes.put("3004", AccountApi::login);
		routes.put("1004", AccountApi::login);
		routes.put("1006", AccountApi::changePassword);
		routes.put("1007", needUser(AccountApi::changePayPassword));
		routes.put("1008", AccountApi::resetCode);
		routes.put("1009", AccountApi::resetPassword);
		routes.put("1005", needUser(AccountApi::realname));
		routes.put("1105", needUser(AccountApi::realnameInfo));
		routes.put("1025", needUser(AccountApi::personalInfo));
		routes.put("3050", needUser(AccountApi::lifeCardCode));
		routes.put("3048", needUser(AccountApi::lifeCard));
		routes.put("3049", needUser((r, u) -> share(u, "invite")));
		routes.put("3057", needUser((r, u) -> share(u, "lifecard")));
		routes.put("1002", AccountApi::searchStore);
		routes.put("1003", needUser(AccountApi::bindStore));
		routes.put("3034", AccountApi::cities);
		routes.put("3003", needUser(AccountApi::chooseArea));
		routes.put("3035", AccountApi::cityAreas);
		routes.put("1012", needUser(AccountApi::saveReceiver));
		routes.put("3051", needUser(AccountApi::addresses));
		routes.put("3052", needUser(AccountApi::saveAddress));
		routes.put("3053", needUser(AccountApi::deleteAddress));
		routes.put("1010", needUser(AccountApi::rewardNotices));
		routes.put("1011", AccountApi::storeNotices);
		routes.put("1034", AccountApi::publicNotices);
		routes.put("1042", needUser(AccountApi::unread));
		routes.put("1043", needUser(AccountApi::markRead));
		routes.put("1035", AccountApi::version);
		routes.put("1055", needUser(AccountApi::feedback));
	}

	// ---------------------------------------------------------------- SMS codes

	private static String issueSms(String purpose, String phone) {
		Db.Sms s = new Db.Sms();
		s.phone = phone;
		s.purpose = purpose;
		s.code = Db.digits(6);
		s.expires = System.currentTimeMillis() + SMS_LIFETIME;
		db.sms.put(purpose + ":" + phone, s);
		db.lastSms.put(phone, s);
		// Unlike a live SMS gateway, which texts the code to the phone, this stub sends nothing;
		// the code reaches only the server log, where it can be read to complete registration,
		// password reset or a life-card top-up.
		MallServer.log("SMS to " + phone + " (" + purpose + "): " + s.code);
		return s.code;
	}

	/** Checks and uses up a code; null when fine, else the reason. */
	private static String useSms(String purpose, String phone, String code) {
		Db.Sms s = db.sms.get(purpose + ":" + phone);
		if (s == null || code.isEmpty()) {
			return "请先获取验证码";
		}
		if (System.currentTimeMillis() > s.expires) {
			db.sms.remove(purpose + ":" + phone);
			return "验证码已过期，请重新获取";
		}
		if (!s.code.equals(code)) {
			return "验证码错误";
		}
		db.sms.remove(purpose + ":" + phone);
		return null;
	}

	private static JSONObject registerCode(Req r) {
		String phone = r.s("telephone");
		if (!PHONE.matcher(phone).matches()) {
			return fail("请输入正确的手机号");
		}
		issueSms("register", phone);
		return ok("验证码已发送，请注意查收");
	}

	private static JSONObject resetCode(Req r) {
		String phone = r.s("telephone");
		if (!db.byPhone.containsKey(phone)) {
			return fail("该手机号尚未注册");
		}
		issueSms("reset", phone);
		return ok("验证码已发送，请注意查收");
	}

	private static JSONObject lifeCardCode(Req r, User u) {
		issueSms("lifecard", u.telephone);
		return ok("验证码已发送，请注意查收");
	}

	// ---------------------------------------------------------------- register, login, passwords

	private static JSONObject register(Req r, boolean withCode) {
		String phone = r.s("telephone");
		String password = r.s("password").toLowerCase();
		String paypass = r.s("paypass").toLowerCase();
		if (!PHONE.matcher(phone).matches()) {
			return fail("请输入正确的手机号");
		}
		if (!MD5_TEXT.matcher(password).matches() || !MD5_TEXT.matcher(paypass).matches()) {
			return fail("密码格式错误");
		}
		if (db.byPhone.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if (withCode) {
			String why = useSms("register", phone, r.s("verifycode"));
			if (why != null) {
				return fail(why);
			}
		}
		User u = new User();
		u.userid = "U" + (10000001 + db.byId.size());
		u.telephone = phone;
		u.password = password;
		u.paypass = paypass;
		u.pushname = phone;
		db.addUser(u);
		JSONObject d = new JSONObject(true);
		d.put("userid", u.userid);
		d.put("telephone", u.telephone);
		d.put("pushname", u.pushname);
		d.put("verifyflag", verifyflag(u));
		d.put("amount", u.amount);
		d.put("otheramount", u.otheramount);
		JSONObject res = ok("注册成功");
		res.put("data", d);
		return res;
	}

	private static JSONObject login(Req r) {
		User u = db.byPhone.get(r.s("telephone"));
		if (u == null) {
			return fail("该手机号尚未注册");
		}
		if (!u.password.equalsIgnoreCase(r.s("password"))) {
			return fail("密码错误");
		}
		JSONObject res = ok("登录成功");
		res.put("data", userData(u));
		return res;
	}

	/** The LoginParser's data block: profile, bound store, default address, balances. */
	static JSONObject userData(User u) {
		JSONObject d = new JSONObject(true);
		d.put("userid", u.userid);
		d.put("telephone", u.telephone);
		d.put("amount", MallServer.money(u.amount));
		d.put("otheramount", MallServer.money(u.otheramount));
		d.put("jymoney", u.jymoney);
		d.put("cartcounts", u.cartQuantity());
		d.put("pushname", u.pushname);
		d.put("verifyflag", verifyflag(u));
		JSONObject shop = MallServer.shop(u.businessno);
		d.put("bindingflag", shop == null ? "2" : "1");
		d.put("businessno", shop == null ? "" : shop.getString("businessno"));
		d.put("businessname", shop == null ? "" : shop.getString("businessname"));
		d.put("shopname", shop == null ? "" : shop.getString("shopname"));
		d.put("shopaddress", shop == null ? "" : shop.getString("address"));
		// 我的社区: the community the user chose, else the bound shop's city and area
		JSONObject chosen = area(u.areaid);
		d.put("shopcity", chosen != null ? cityOfArea(u.areaid).getString("cityname") : shop == null ? "" : shop.getString("city"));
		d.put("shoparea", chosen != null ? chosen.getString("name") : shop == null ? "" : shop.getString("area"));
		d.put("shopfixed", shop == null ? "" : shop.getString("fixed"));
		d.put("shopmobile", shop == null ? "" : shop.getString("mobile"));
		d.put("shoplatitude", shop == null ? 0.0 : shop.getDoubleValue("lat"));
		d.put("shoplongitude", shop == null ? 0.0 : shop.getDoubleValue("lon"));
		d.put("sendflag", shop == null ? "" : shop.getString("sendflag"));
		d.put("wxnum", shop == null ? "" : shop.getString("wxnum"));
		d.put("codeurl", shop == null ? "" : MallServer.img("qr_" + shop.getString("businessno") + ".png"));
		d.put("pushtag", shop == null ? "" : shop.getString("pushtag"));
		d.put("pushtaglist", pushTags(u));
		d.put("servicephone", data.getString("servicephone"));
		JSONObject city = cityOfArea(u.areaid);
		d.put("cityid", city == null ? "" : city.getString("cityid"));
		Address a = u.address(u.defaultReceiveid);
		JSONObject area = a == null ? null : area(a.receiveareaid);
		JSONObject areaCity = a == null ? null : cityOfArea(a.receiveareaid);
		d.put("receivename", a == null ? "" : a.receivename);
		d.put("receivephone", a == null ? "" : a.receivephone);
		d.put("receiveaddress", a == null ? "" : a.receiveaddress);
		d.put("receiveprovince", areaCity == null ? "" : areaCity.getString("cityname"));
		d.put("receivecity", areaCity == null ? "" : areaCity.getString("cityname"));
		d.put("receivecommunity", area == null ? "" : area.getString("name"));
		d.put("receiveareaid", a == null ? "" : a.receiveareaid);
		return d;
	}

	/** 2 verified (RealnameAuthActivity writes "2" after a verification), 1 not yet. */
	static String verifyflag(User u) {
		return u.verified ? "2" : "1";
	}

	/** Push tags: the bound store's and every followed store's. */
	static JSONArray pushTags(User u) {
		JSONArray tags = new JSONArray();
		JSONObject bound = MallServer.shop(u.businessno);
		if (bound != null) {
			tags.add(bound.getString("pushtag"));
		}
		for (String no : u.follows) {
			JSONObject s = MallServer.shop(no);
			if (s != null && !tags.contains(s.getString("pushtag"))) {
				tags.add(s.getString("pushtag"));
			}
		}
		return tags;
	}

	/** 1006 signs with the old password, so a wrong one is answered as such rather than as a lost login. */
	private static JSONObject changePassword(Req r) {
		User u = db.byPhone.get(r.s("telephone"));
		if (u == null) {
			return fail(MallServer.NOT_LOGGED_IN, "登录信息已失效，请重新登录");
		}
		if (!u.password.equalsIgnoreCase(r.s("password"))) {
			return fail("原登录密码错误");
		}
		String next = r.s("newpass");
		if (!MD5_TEXT.matcher(next).matches()) {
			return fail("新密码格式错误");
		}
		u.password = next.toLowerCase();
		return ok("登录密码修改成功");
	}

	private static JSONObject changePayPassword(Req r, User u) {
		if (!u.paypass.equalsIgnoreCase(r.s("oldpaypass"))) {
			return fail("原支付密码错误");
		}
		String next = r.s("newpaypass");
		if (!MD5_TEXT.matcher(next).matches()) {
			return fail("新支付密码格式错误");
		}
		u.paypass = next.toLowerCase();
		return ok("支付密码修改成功");
	}

	private static JSONObject resetPassword(Req r) {
		String phone = r.s("telephone");
		User u = db.byPhone.get(phone);
		if (u == null) {
			return fail("该手机号尚未注册");
		}
		String next = r.s("resetpass");
		if (!MD5_TEXT.matcher(next).matches()) {
			return fail("新密码格式错误");
		}
		String why = useSms("reset", phone, r.s("verifycode"));
		if (why != null) {
			return fail(why);
		}
		u.password = next.toLowerCase();
		return ok("密码重置成功，请重新登录");
	}

	// ---------------------------------------------------------------- real name, personal info, life card

	private static JSONObject realname(Req r, User u) {
		if (!u.paypass.equalsIgnoreCase(r.s("paypass"))) {
			return fail("支付密码错误");
		}
		if (u.verified) {
			return fail("您已完成实名认证");
		}
		String name = r.s("truename");
		String type = r.s("cardtype");
		String no = r.s("cardno");
		if (name.isEmpty() || no.isEmpty()) {
			return fail("请填写真实姓名和证件号码");
		}
		if ("1".equals(type) && !ID_CARD.matcher(no).matches()) {
			return fail("身份证号码格式错误");
		}
		u.truename = name;
		u.cardtype = type.isEmpty() ? "1" : type;
		u.cardno = no.toUpperCase();
		u.verified = true;
		return ok("实名认证成功");
	}

	private static JSONObject realnameInfo(Req r, User u) {
		if (!u.verified) {
			return fail("您还未进行实名认证");
		}
		JSONObject d = new JSONObject(true);
		d.put("truename", u.truename);
		d.put("cardtype", u.cardtype);
		d.put("cardno", u.cardno);
		JSONObject res = ok();
		res.put("data", d);
		return res;
	}

	private static JSONObject personalInfo(Req r, User u) {
		JSONObject shop = MallServer.shop(u.businessno);
		JSONObject d = new JSONObject(true);
		d.put("userid", u.userid);
		d.put("amount", MallServer.money(u.amount));
		d.put("otheramount", MallServer.money(u.otheramount));
		d.put("shopnum", shop == null ? "" : shop.getString("businessno"));
		d.put("shopname", shop == null ? "" : shop.getString("shopname"));
		d.put("jymoney", u.jymoney);
		JSONObject res = ok();
		res.put("data", d);
		return res;
	}

	/** 3048: tops the wallet up with a life card (its 8-character card password), after the 3050 code. */
	private static JSONObject lifeCard(Req r, User u) {
		String pass = r.s("prepaypass").toUpperCase();
		JSONObject card = null;
		for (Object o : data.getJSONArray("lifecards")) {
			if (((JSONObject) o).getString("cardpass").equals(pass)) {
				card = (JSONObject) o;
			}
		}
		if (card == null) {
			return fail("卡密不正确");
		}
		if (db.usedLifeCards.contains(pass)) {
			return fail("该生活卡已使用");
		}
		String why = useSms("lifecard", u.telephone, r.s("verifycode"));
		if (why != null) {
			return fail(why);
		}
		db.usedLifeCards.add(pass);
		double value = card.getDoubleValue("value");
		u.amount = MallServer.money(u.amount + value);
		u.bills.add(new Db.Bill(u, "L" + Db.sn(), value, "0", "生活卡充值"));
		return ok("充值成功");
	}

	private static JSONObject share(User u, String what) {
		JSONObject s = data.getJSONObject("share");
		JSONObject res = ok();
		res.put("shareurl", MallServer.url(s.getString("url")) + "?from=" + what + "&u=" + u.userid);
		res.put("content", s.getString("content"));
		res.put("picture", MallServer.img(s.getString("picture")));
		res.put("title", s.getString("title"));
		return res;
	}

	// ---------------------------------------------------------------- stores

	private static JSONObject searchStore(Req r) {
		String no = r.s("businessno");
		if (no.isEmpty()) {
			no = r.s("shopnum");
		}
		JSONObject shop = MallServer.shop(no);
		if (shop == null) {
			return fail("没有找到编号为" + no + "的商家");
		}
		JSONObject res = ok();
		res.put("data", ShopApi.storeJson(shop, r.user(), true, true));
		return res;
	}

	private static JSONObject bindStore(Req r, User u) {
		JSONObject shop = MallServer.shop(r.s("businessno"));
		if (shop == null) {
			return fail("商家不存在");
		}
		if (shop.getBooleanValue("frozen")) {
			return fail("该商家暂停营业，暂不能绑定");
		}
		boolean first = u.businessno.isEmpty();
		u.businessno = shop.getString("businessno");
		JSONObject d = new JSONObject(true);
		d.put("businessno", shop.getString("businessno"));
		d.put("businessname", shop.getString("businessname"));
		d.put("shopname", shop.getString("shopname"));
		d.put("amount", MallServer.money(u.amount));
		d.put("otheramount", MallServer.money(u.otheramount));
		d.put("pushtag", shop.getString("pushtag"));
		d.put("sendflag", shop.getString("sendflag"));
		d.put("shopfixed", shop.getString("fixed"));
		d.put("shopmobile", shop.getString("mobile"));
		d.put("bindtype", first ? "1" : "2");
		JSONObject res = ok(first ? "绑定成功" : "已更换绑定商家");
		res.put("data", d);
		return res;
	}

	// ---------------------------------------------------------------- cities and communities

	static JSONObject area(String areaid) {
		for (Object c : data.getJSONArray("cities")) {
			for (Object a : ((JSONObject) c).getJSONArray("areas")) {
				if (((JSONObject) a).getString("areaid").equals(areaid)) {
					return (JSONObject) a;
				}
			}
		}
		return null;
	}

	static JSONObject cityOfArea(String areaid) {
		for (Object c : data.getJSONArray("cities")) {
			for (Object a : ((JSONObject) c).getJSONArray("areas")) {
				if (((JSONObject) a).getString("areaid").equals(areaid)) {
					return (JSONObject) c;
				}
			}
		}
		return null;
	}

	private static JSONArray areaList(JSONObject city) {
		JSONArray list = new JSONArray();
		for (Object o : city.getJSONArray("areas")) {
			JSONObject a = (JSONObject) o;
			JSONObject e = new JSONObject(true);
			e.put("areaid", a.getString("areaid"));
			e.put("araename", a.getString("name"));
			list.add(e);
		}
		return list;
	}

	private static JSONObject cities(Req r) {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("cities")) {
			JSONObject c = (JSONObject) o;
			JSONObject e = new JSONObject(true);
			e.put("cityid", c.getString("cityid"));
			e.put("cityname", c.getString("cityname"));
			e.put("arealist", areaList(c));
			list.add(e);
		}
		JSONObject res = ok();
		res.put("citylist", list);
		return res;
	}

	private static JSONObject cityAreas(Req r) {
		String id = r.s("cityid");
		for (Object o : data.getJSONArray("cities")) {
			JSONObject c = (JSONObject) o;
			if (c.getString("cityid").equals(id) || c.getString("cityname").equals(id)) {
				JSONObject res = ok();
				res.put("arealist", areaList(c));
				return res;
			}
		}
		return fail("该城市暂未开通服务");
	}

	private static JSONObject chooseArea(Req r, User u) {
		JSONObject area = area(r.s("areaid"));
		if (area == null) {
			return fail("请选择所在小区");
		}
		boolean first = u.areaid.isEmpty();
		u.areaid = area.getString("areaid");
		JSONObject res = ok(first ? "小区绑定成功" : "已更换小区");
		res.put("isnewbind", first);
		return res;
	}

	// ---------------------------------------------------------------- addresses

	static JSONObject addressJson(Address a) {
		JSONObject o = new JSONObject(true);
		o.put("receiveid", a.receiveid);
		o.put("receivename", a.receivename);
		o.put("receivephone", a.receivephone);
		o.put("receiveaddress", a.receiveaddress);
		o.put("receiveareaid", a.receiveareaid);
		JSONObject area = area(a.receiveareaid);
		o.put("areaname", area == null ? "" : area.getString("name"));
		return o;
	}

	private static String checkReceiver(String name, String phone, String address) {
		if (name.isEmpty()) {
			return "请填写收货人姓名";
		}
		if (phone.isEmpty()) {
			return "请填写收货人电话";
		}
		if (address.isEmpty()) {
			return "请填写收货地址";
		}
		return null;
	}

	/** 1012: the default receiver (kept as an address), also set on the listed orders. */
	private static JSONObject saveReceiver(Req r, User u) {
		String name = r.s("receivename");
		String phone = r.s("receivephone");
		String address = r.s("receiveaddress");
		String why = checkReceiver(name, phone, address);
		if (why != null) {
			return fail(why);
		}
		Address found = null;
		for (Address a : u.addresses) {
			if (a.receivename.equals(name) && a.receivephone.equals(phone) && a.receiveaddress.equals(address)) {
				found = a;
			}
		}
		if (found == null) {
			found = new Address();
			found.receiveid = "R" + Db.sn();
			found.receivename = name;
			found.receivephone = phone;
			found.receiveaddress = address;
			u.addresses.add(found);
		}
		if (r.has("receiveareaid") && area(r.s("receiveareaid")) != null) {
			found.receiveareaid = r.s("receiveareaid");
		}
		u.defaultReceiveid = found.receiveid;
		for (Object o : r.arr("orderlist")) {
			String sn = o instanceof JSONObject ? ((JSONObject) o).getString("ordersn") : String.valueOf(o);
			Db.MallOrder m = OrderApi.findOrder(u, sn);
			if (m != null && ("0".equals(m.state) || "1".equals(m.state) || "5".equals(m.state))) {
				m.receivename = name;
				m.receivephone = phone;
				m.receiveaddress = address;
			}
		}
		return ok("收货信息保存成功");
	}

	private static JSONObject addresses(Req r, User u) {
		List<Address> list = new ArrayList<Address>(u.addresses);
		Address def = u.address(u.defaultReceiveid);
		if (def != null) {
			list.remove(def);
			list.add(0, def);
		}
		JSONArray arr = new JSONArray();
		for (Address a : list) {
			arr.add(addressJson(a));
		}
		JSONObject res = ok();
		res.put("jsonlist", arr);
		return res;
	}

	private static JSONObject saveAddress(Req r, User u) {
		String name = r.s("receivename");
		String phone = r.s("receivephone");
		String address = r.s("receiveaddress");
		String why = checkReceiver(name, phone, address);
		if (why != null) {
			return fail(why);
		}
		Address a;
		if (r.has("receiveid")) {
			a = u.address(r.s("receiveid"));
			if (a == null) {
				return fail("收货地址不存在");
			}
		} else {
			a = new Address();
			a.receiveid = "R" + Db.sn();
			u.addresses.add(a);
		}
		a.receivename = name;
		a.receivephone = phone;
		a.receiveaddress = address;
		if (r.has("receiveareaid") && area(r.s("receiveareaid")) != null) {
			a.receiveareaid = r.s("receiveareaid");
		}
		u.defaultReceiveid = a.receiveid;
		return ok("收货地址保存成功");
	}

	private static JSONObject deleteAddress(Req r, User u) {
		Address a = u.address(r.s("receiveid"));
		if (a == null) {
			return fail("收货地址不存在");
		}
		u.addresses.remove(a);
		if (a.receiveid.equals(u.defaultReceiveid)) {
			u.defaultReceiveid = u.addresses.isEmpty() ? "" : u.addresses.get(u.addresses.size() - 1).receiveid;
		}
		return ok("收货地址已删除");
	}

	// ---------------------------------------------------------------- notices

	private static JSONObject notice(JSONObject n) {
		JSONObject o = new JSONObject(true);
		o.put("title", n.getString("title"));
		o.put("content", n.getString("content"));
		o.put("sendtime", n.getString("sendtime"));
		return o;
	}

	private static List<JSONObject> rewardList(User u) {
		List<JSONObject> list = new ArrayList<JSONObject>(u.rewardNotices);
		for (Object o : data.getJSONArray("rewardnotices")) {
			list.add((JSONObject) o);
		}
		list.sort((a, b) -> b.getString("sendtime").compareTo(a.getString("sendtime")));
		return list;
	}

	private static List<JSONObject> list(JSONArray a) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (a != null) {
			for (Object o : a) {
				list.add((JSONObject) o);
			}
		}
		return list;
	}

	private static JSONObject rewardNotices(Req r, User u) {
		JSONObject res = ok();
		res.put("data", MallServer.page(rewardList(u), r, "noticelist", AccountApi::notice));
		return res;
	}

	private static JSONObject storeNotices(Req r) {
		JSONObject shop = MallServer.shop(r.s("shopnum"));
		if (shop == null) {
			return fail("商家不存在");
		}
		JSONObject res = ok();
		res.put("data", MallServer.page(list(shop.getJSONArray("notices")), r, "noticelist", AccountApi::notice));
		return res;
	}

	private static JSONObject publicNotices(Req r) {
		JSONObject res = ok();
		res.put("data", MallServer.page(list(data.getJSONArray("publicnotices")), r, "noticelist",
				AccountApi::notice));
		return res;
	}

	private static int noticeCount(User u, String type) {
		if ("1".equals(type)) {
			JSONObject shop = MallServer.shop(u.businessno);
			return shop == null ? 0 : shop.getJSONArray("notices").size();
		}
		if ("2".equals(type)) {
			return rewardList(u).size();
		}
		if ("3".equals(type)) {
			return data.getJSONArray("publicnotices").size();
		}
		return 0;
	}

	private static JSONObject unread(Req r, User u) {
		JSONArray list = new JSONArray();
		for (String type : new String[] { "1", "2", "3" }) {
			JSONObject o = new JSONObject(true);
			o.put("noticetype", type);
			int unread = noticeCount(u, type) - u.readCounts.getOrDefault(type, 0);
			o.put("unreadcount", String.valueOf(Math.max(0, unread)));
			list.add(o);
		}
		JSONObject res = ok();
		res.put("detaillist", list);
		return res;
	}

	private static JSONObject markRead(Req r, User u) {
		String type = r.s("noticetype");
		if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
			return fail("消息类型错误");
		}
		u.readCounts.put(type, noticeCount(u, type));
		return OrderApi.withCart(ok("已标记为已读"), u);
	}

	// ---------------------------------------------------------------- version, feedback

	/** Compares dotted versions: positive when a is newer than b. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? toInt(x[i]) : 0;
			int q = i < y.length ? toInt(y[i]) : 0;
			if (p != q) {
				return p - q;
			}
		}
		return 0;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JSONObject version(Req r) {
		JSONObject v = data.getJSONObject("version");
		String current = r.pub.getString("app_version");
		String latest = v.getString("versionnum");
		boolean newer = current != null && !current.isEmpty() && compareVersions(latest, current) > 0;
		JSONObject d = new JSONObject(true);
		d.put("hasnewversion", newer);
		d.put("newversionnum", latest);
		d.put("newdownpath", MallServer.url(v.getString("downpath")));
		d.put("content", v.getString("content"));
		JSONObject res = ok(newer ? "发现新版本" : "已是最新版本");
		res.put("data", d);
		return res;
	}

	private static JSONObject feedback(Req r, User u) {
		String content = r.s("content");
		if (content.isEmpty()) {
			return fail("请填写反馈内容");
		}
		if (content.length() > 200) {
			return fail("反馈内容不能超过200字");
		}
		JSONObject f = new JSONObject(true);
		f.put("userid", u.userid);
		f.put("backtype", r.s("backtype"));
		f.put("content", content);
		f.put("contact", r.s("contact"));
		f.put("time", MallServer.now());
		db.feedback.add(f);
		return ok("感谢您的反馈");
	}
}
