package server;

import static server.MallServer.data;
import static server.MallServer.db;
import static server.MallServer.fail;
import static server.MallServer.money;
import static server.MallServer.moneyText;
import static server.MallServer.needUser;
import static server.MallServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.Db.Bet;
import server.Db.Bill;
import server.Db.Recharge;
import server.Db.User;
import server.MallServer.Api;
import server.MallServer.Req;

/**
 * Replacement-server handlers for the services around the mall: phone and QQ top-ups, lottery bets and
 * draws, the daily shake, and the community door (keys, notices, banners).
 *
 * Top-ups are paid from the wallet and then wait on the carrier, an outside service: they stay at
 * state 3 (已付款，充值中).
 */
final class ServiceApi {

	private ServiceApi() {
	}

	static void register(Map<String, Api> routes) {
		routes.put("1013", needUser(ServiceApi::phoneInfo));
		routes.put("1014", needUser(ServiceApi::newPhoneOrder));
		routes.put("1114", needUser(ServiceApi::newPhoneOrder));
		routes.put("1015", needUser((r, u) -> payRecharge(r, u, "phone")));
		routes.put("1016", needUser(ServiceApi::newQQOrder));
		routes.put("1017", needUser((r, u) -> payRecharge(r, u, "qq")));
		routes.put("1026", needUser((r, u) -> rechargeList(r, u, "phone")));
		routes.put("1027", needUser((r, u) -> rechargeList(r, u, "qq")));
		routes.put("1018", needUser((r, u) -> bet(r, u, false)));
		routes.put("1019", needUser((r, u) -> bet(r, u, true)));
		routes.put("1028", needUser((r, u) -> betList(r, u, false)));
		routes.put("1029", needUser((r, u) -> betList(r, u, true)));
		routes.put("1033", ServiceApi::draws);
		routes.put("1139", needUser(ServiceApi::shakesLeft));
		routes.put("1039", needUser(ServiceApi::shake));
		routes.put("7001", needUser(ServiceApi::doorKeys));
		routes.put("7002", ServiceApi::doorNotices);
		routes.put("7003", ServiceApi::doorNoticePage);
		routes.put("7004", ServiceApi::doorBanners);
	}

	// ---------------------------------------------------------------- phone and QQ top-ups

	private static String carrier(String phone) {
		if (phone.length() < 3) {
			return null;
		}
		for (Object o : data.getJSONObject("phonerecharge").getJSONArray("carriers")) {
			JSONObject c = (JSONObject) o;
			if (c.getJSONArray("prefixes").contains(phone.substring(0, 3))) {
				return c.getString("telecom");
			}
		}
		return null;
	}

	private static String areaOf(String phone) {
		JSONObject pr = data.getJSONObject("phonerecharge");
		for (Object o : pr.getJSONArray("segments")) {
			JSONObject s = (JSONObject) o;
			if (phone.startsWith(s.getString("segment"))) {
				return s.getString("area");
			}
		}
		return pr.getString("defaultarea");
	}

	private static JSONArray rechargeProducts(String chargetype) {
		JSONArray list = data.getJSONObject("phonerecharge").getJSONObject("products").getJSONArray(chargetype);
		return list == null ? new JSONArray() : list;
	}

	private static JSONObject phoneInfo(Req r, User u) {
		String phone = r.s("rechargephone");
		String telecom = phone.matches("1\\d{10}") ? carrier(phone) : null;
		if (telecom == null) {
			return fail("请输入正确的手机号码");
		}
		String type = r.has("chargetype") ? r.s("chargetype") : "1";
		JSONObject d = new JSONObject(true);
		d.put("area", areaOf(phone));
		d.put("telecom", telecom);
		JSONObject res = ok();
		res.put("data", d);
		res.put("prodlist", rechargeProducts(type));
		return res;
	}

	private static Recharge newRecharge(User u, String kind) {
		Recharge t = new Recharge();
		t.ordersn = Db.sn();
		t.kind = kind;
		t.userid = u.userid;
		t.ordertime = MallServer.now();
		db.recharges.put(t.ordersn, t);
		return t;
	}

	/** 1014/1114: a top-up order priced from the product list (money = the face value). */
	private static JSONObject newPhoneOrder(Req r, User u) {
		String phone = r.s("rechargephone");
		String telecom = phone.matches("1\\d{10}") ? carrier(phone) : null;
		if (telecom == null) {
			return fail("请输入正确的手机号码");
		}
		String type = r.has("chargetype") ? r.s("chargetype") : "1";
		String value = String.valueOf(r.i("money", 0));
		JSONObject product = null;
		for (Object o : rechargeProducts(type)) {
			if (((JSONObject) o).getString("valueprice").equals(value)) {
				product = (JSONObject) o;
			}
		}
		if (product == null) {
			return fail("不支持该充值面额");
		}
		Recharge t = newRecharge(u, "phone");
		t.telephone = phone;
		t.telecom = telecom;
		t.area = r.has("area") ? r.s("area") : areaOf(phone);
		t.chargetype = type;
		t.valueprice = value;
		t.prodname = product.getString("prodname");
		t.buyprice = product.getDoubleValue("sellprice");
		JSONObject d = new JSONObject(true);
		d.put("ordersn", t.ordersn);
		d.put("payflag", "1");
		JSONObject res = ok("订单已生成");
		res.put("data", d);
		res.put("paymoney", moneyText(t.buyprice));
		return res;
	}

	private static JSONObject newQQOrder(Req r, User u) {
		String account = r.s("gameaccount");
		if (!account.matches("\\d{5,11}")) {
			return fail("请输入正确的QQ号码");
		}
		JSONObject game = data.getJSONObject("qqgames").getJSONObject(r.s("gamenum"));
		if (game == null) {
			return fail("不支持该充值类型");
		}
		int quantity = r.i("money", 0);
		if (quantity <= 0) {
			return fail("充值数量至少为1");
		}
		Recharge t = newRecharge(u, "qq");
		t.gameaccount = account;
		t.gamenum = r.s("gamenum");
		t.prodname = game.getString("name");
		t.quantity = quantity;
		t.buyprice = money(quantity * game.getDoubleValue("price"));
		JSONObject d = new JSONObject(true);
		d.put("ordersn", t.ordersn);
		JSONObject res = ok("订单已生成");
		res.put("data", d);
		return res;
	}

	private static JSONObject payRecharge(Req r, User u, String kind) {
		Recharge t = db.recharges.get(r.s("ordersn"));
		if (t == null || !t.userid.equals(u.userid) || !kind.equals(t.kind)) {
			return fail("订单不存在");
		}
		if (!"1".equals(t.state)) {
			return fail("该订单已支付");
		}
		JSONObject no = OrderApi.checkPayer(r, u);
		if (no == null) {
			String what = "phone".equals(kind) ? "手机充值-" + t.telephone + " " + t.prodname
					: t.prodname + " " + t.quantity + "（QQ " + t.gameaccount + "）";
			no = OrderApi.charge(u, t.buyprice, "1".equals(r.s("usejymoney")), t.ordersn, what);
		}
		if (no != null) {
			return no;
		}
		t.state = "3";
		return ok("支付成功，正在为您充值");
	}

	/** Cancels an unpaid top-up order (it leaves the lists); used by 1046. */
	static JSONObject cancelRecharge(User u, String ordersn) {
		Recharge t = db.recharges.get(ordersn);
		if (t == null || !t.userid.equals(u.userid)) {
			return fail("订单不存在");
		}
		if (!"1".equals(t.state)) {
			return fail("订单已支付，不能取消");
		}
		db.recharges.remove(ordersn);
		return ok("订单已取消");
	}

	private static JSONObject rechargeList(Req r, User u, String kind) {
		List<Recharge> list = new ArrayList<Recharge>();
		for (Recharge t : db.recharges.values()) {
			if (t.userid.equals(u.userid) && kind.equals(t.kind)) {
				list.add(t);
			}
		}
		Collections.reverse(list);
		JSONObject res = ok();
		res.put("data", MallServer.page(list, r, "orderlist", t -> {
			JSONObject o = new JSONObject(true);
			o.put("ordersn", t.ordersn);
			o.put("ordertime", t.ordertime);
			o.put("state", t.state);
			o.put("buyprice", t.buyprice);
			if ("phone".equals(kind)) {
				o.put("telephone", t.telephone);
				o.put("valueprice", t.valueprice);
			} else {
				o.put("gameaccount", t.gameaccount);
				o.put("gamename", t.gamenum);
				o.put("quantity", t.quantity);
			}
			return o;
		}));
		return res;
	}

	// ---------------------------------------------------------------- lottery

	/** The issue on sale: the latest drawn issue plus one. */
	private static String nextIssue(String lotterynum) {
		String latest = null;
		for (Object o : data.getJSONArray("draws")) {
			JSONObject d = (JSONObject) o;
			if (d.getString("lotterynum").equals(lotterynum)
					&& (latest == null || d.getString("issule").compareTo(latest) > 0)) {
				latest = d.getString("issule");
			}
		}
		if (latest == null) {
			return "1";
		}
		String next = String.valueOf(Long.parseLong(latest) + 1);
		while (next.length() < latest.length()) {
			next = "0" + next;
		}
		return next;
	}

	private static JSONObject bet(Req r, User u, boolean sports) {
		String code = r.s("lotterynum");
		JSONObject lottery = data.getJSONObject("lotteries").getJSONObject(code);
		if (lottery == null || !lottery.getString("type").equals(sports ? "1" : "2")) {
			return fail("不支持该彩种");
		}
		int multiple = r.i("multiple", 0);
		int total = r.i("totalmoney", 0);
		JSONArray lines = r.arr("detaillist");
		if (multiple < 1 || total <= 0 || lines.isEmpty()) {
			return fail("投注信息有误");
		}
		int sum = 0;
		for (Object o : lines) {
			sum += ((JSONObject) o).getIntValue("money");
		}
		if (sum * multiple != total) {
			return fail("投注金额有误");
		}
		JSONObject no = OrderApi.checkPayer(r, u);
		Bet b = new Bet();
		b.ordersn = Db.sn();
		if (no == null) {
			no = OrderApi.charge(u, total, "1".equals(r.s("usejymoney")), b.ordersn,
					lottery.getString("name") + "投注");
		}
		if (no != null) {
			return no;
		}
		b.userid = u.userid;
		b.lotterynum = code;
		b.lotteryname = lottery.getString("name");
		b.sports = sports;
		b.issule = nextIssue(code);
		b.multiple = multiple;
		b.buyprice = total;
		b.ordertime = MallServer.now();
		// The welfare screens count ticket states their own way: 2 = 出票全部成功 / 出票成功.
		if (!sports) {
			b.state = "2";
		}
		int i = 0;
		for (Object o : lines) {
			JSONObject l = (JSONObject) o;
			JSONObject d = new JSONObject(true);
			d.put("spordersn", b.ordersn + String.format("%02d", ++i));
			d.put("spstate", sports ? "3" : "2");
			d.put("ball", l.getString("ball"));
			d.put("playcode", l.getIntValue("playcode"));
			d.put("playcount", String.valueOf(l.getIntValue("playcount")));
			d.put("buyprice", (double) l.getIntValue("money") * multiple);
			d.put("awardmoney", 0.0);
			d.put("awardstate", "0");
			if (sports) {
				d.put("addflag", "1".equals(l.getString("addflag")) ? "1" : "0");
			}
			b.lines.add(d);
		}
		db.bets.put(b.ordersn, b);
		return ok("投注成功，第" + b.issule + "期");
	}

	private static JSONObject betList(Req r, User u, boolean sports) {
		List<Bet> list = new ArrayList<Bet>();
		for (Bet b : db.bets.values()) {
			if (b.userid.equals(u.userid) && b.sports == sports) {
				list.add(b);
			}
		}
		Collections.reverse(list);
		JSONObject res = ok();
		res.put("data", MallServer.page(list, r, "orderlist", b -> {
			JSONObject o = new JSONObject(true);
			o.put("ordersn", b.ordersn);
			o.put("ordertime", b.ordertime);
			o.put("state", b.state);
			o.put("lotteryname", b.lotteryname);
			o.put("issule", b.issule);
			o.put("multiple", b.multiple);
			o.put("buyprice", b.buyprice);
			JSONArray lines = new JSONArray();
			lines.addAll(b.lines);
			o.put("detaillist", lines);
			return o;
		}));
		return res;
	}

	private static JSONObject draws(Req r) {
		String code = r.s("lotterynum");
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("draws")) {
			JSONObject d = (JSONObject) o;
			if (code.isEmpty() || code.equals(d.getString("lotterynum"))) {
				JSONObject lottery = data.getJSONObject("lotteries").getJSONObject(d.getString("lotterynum"));
				JSONObject e = new JSONObject(true);
				e.put("lotterynum", d.getString("lotterynum"));
				e.put("lotterytype", lottery == null ? "" : lottery.getString("type"));
				e.put("issule", d.getString("issule"));
				e.put("ball", d.getString("ball"));
				list.add(e);
			}
		}
		if (list.isEmpty()) {
			return fail("暂无开奖信息");
		}
		JSONObject res = ok();
		res.put("prizenoticelist", list);
		return res;
	}

	// ---------------------------------------------------------------- shake

	private static int shakesLeft(User u) {
		if (!MallServer.today().equals(u.shakeDay)) {
			u.shakeDay = MallServer.today();
			u.shakesUsed = 0;
		}
		return Math.max(0, data.getJSONObject("shake").getIntValue("daily") - u.shakesUsed);
	}

	private static JSONObject shakesLeft(Req r, User u) {
		JSONObject res = ok();
		res.put("residue", shakesLeft(u));
		return res;
	}

	/** 1039: one shake; the day's n-th shake wins the data file's n-th prize (round robin). */
	private static JSONObject shake(Req r, User u) {
		if (shakesLeft(u) <= 0) {
			return fail("今天的摇奖次数已用完，明天再来吧");
		}
		JSONArray prizes = data.getJSONObject("shake").getJSONArray("prizes");
		JSONObject prize = prizes.getJSONObject(u.shakesUsed % prizes.size());
		u.shakesUsed++;
		JSONObject d = new JSONObject(true);
		String flag = prize.getString("prizeflag");
		String type = prize.getString("prizetype");
		d.put("prizeflag", flag);
		d.put("prizetype", type == null ? "" : type);
		d.put("prizemoney", prize.getIntValue("prizemoney"));
		d.put("prodid", "");
		d.put("prodname", "");
		d.put("prodvalue", 0.0);
		d.put("sellprice", 0.0);
		d.put("unit", "");
		d.put("prodad", "");
		d.put("proddesc", "");
		d.put("imagepath", "");
		String message = "很遗憾，没有中奖";
		if ("1".equals(flag) && "1".equals(type)) {
			int coins = prize.getIntValue("prizemoney");
			u.jymoney += coins;
			u.bills.add(new Bill(u, "K" + Db.sn(), coins, "4", "摇一摇奖励生活币"));
			JSONObject n = new JSONObject(true);
			n.put("title", "摇一摇中奖");
			n.put("content", "恭喜您摇中" + coins + "个生活币，已存入您的账户。");
			n.put("sendtime", MallServer.now());
			u.rewardNotices.add(n);
			message = "恭喜您获得" + coins + "个生活币";
		} else if ("1".equals(flag)) {
			JSONObject p = MallServer.product(prize.getString("prodnum"));
			JSONObject shop = MallServer.shop(p.getString("businessno"));
			double price = prize.getDoubleValue("prizeprice");
			d.put("prodid", p.getString("prodnum"));
			d.put("prodname", p.getString("prodname"));
			d.put("prodvalue", p.getDoubleValue("sellprice"));
			d.put("sellprice", price);
			d.put("unit", p.getString("unit"));
			d.put("prodad", p.getString("prodad"));
			d.put("proddesc", p.getString("proddesc"));
			d.put("imagepath", MallServer.img(p.getString("image")));
			d.put("businessuser", ShopApi.storeJson(shop, u, true, false));
			u.prizePrices.put(p.getString("prodnum"), price);
			message = "恭喜您摇中" + p.getString("prodname") + "，奖品价" + moneyText(price) + "元";
		}
		d.put("residue", shakesLeft(u));
		JSONObject res = ok(message);
		res.put("data", d);
		return res;
	}

	// ---------------------------------------------------------------- community door

	private static JSONObject door(String communityid) {
		for (Object o : data.getJSONArray("doors")) {
			if (((JSONObject) o).getString("communityid").equals(communityid)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject doorKeys(Req r, User u) {
		JSONObject area = AccountApi.area(u.areaid);
		if (area == null) {
			return fail("请先选择您所在的小区");
		}
		JSONObject door = door(u.areaid);
		if (door == null) {
			return fail(area.getString("name") + "暂未开通手机开门");
		}
		JSONArray keys = new JSONArray();
		for (Object o : door.getJSONArray("keys")) {
			JSONObject k = (JSONObject) o;
			JSONObject e = new JSONObject(true);
			e.put("userid", u.userid);
			e.put("lockid", k.getString("lockid"));
			e.put("lockname", k.getString("lockname"));
			e.put("communityid", u.areaid);
			keys.add(e);
		}
		JSONObject res = ok("获取钥匙成功");
		res.put("community", area.getString("name"));
		res.put("communityid", u.areaid);
		res.put("keylist", keys);
		return res;
	}

	private static List<JSONObject> doorNoticeList(JSONObject door) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (door != null) {
			for (Object o : door.getJSONArray("notices")) {
				JSONObject n = (JSONObject) o;
				JSONObject e = new JSONObject(true);
				e.put("title", n.getString("title"));
				e.put("content", n.getString("content"));
				e.put("noticetime", n.getString("noticetime"));
				list.add(e);
			}
		}
		return list;
	}

	private static JSONObject doorNotices(Req r) {
		if (AccountApi.area(r.s("communityid")) == null) {
			return fail("小区不存在");
		}
		JSONArray list = new JSONArray();
		list.addAll(doorNoticeList(door(r.s("communityid"))));
		JSONObject res = ok();
		res.put("detaillist", list);
		return res;
	}

	private static JSONObject doorNoticePage(Req r) {
		if (AccountApi.area(r.s("communityid")) == null) {
			return fail("小区不存在");
		}
		JSONObject res = ok();
		res.put("data", MallServer.page(doorNoticeList(door(r.s("communityid"))), r, "noticelist", n -> n));
		return res;
	}

	/** 7004: a community's banners; none before the user has a community's keys (communityid ""). */
	private static JSONObject doorBanners(Req r) {
		if (!r.s("communityid").isEmpty() && AccountApi.area(r.s("communityid")) == null) {
			return fail("小区不存在");
		}
		JSONObject door = door(r.s("communityid"));
		JSONArray list = new JSONArray();
		if (door != null) {
			for (Object o : door.getJSONArray("banners")) {
				list.add(ShopApi.bannerJson((JSONObject) o));
			}
		}
		JSONObject res = ok();
		res.put("detaillist", list);
		return res;
	}
}
