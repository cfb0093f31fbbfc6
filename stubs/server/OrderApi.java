package server;

import static server.MallServer.NO_MONEY;
import static server.MallServer.NO_REALNAME;
import static server.MallServer.data;
import static server.MallServer.db;
import static server.MallServer.fail;
import static server.MallServer.money;
import static server.MallServer.moneyText;
import static server.MallServer.needUser;
import static server.MallServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Db.Bill;
import server.Db.CartLine;
import server.Db.EOrder;
import server.Db.MallOrder;
import server.Db.OrderLine;
import server.Db.SubOrder;
import server.Db.User;
import server.Db.Voucher;
import server.MallServer.Api;
import server.MallServer.Req;

/**
 * Replacement-server handlers for the cart, mall orders (price, confirm, cancel, receive, review),
 * vouchers, wallet payments, scan-to-pay orders, the ledger and third-party payment parameters.
 *
 * A mall order (MallOrder, numbered tordersn = baseordersn) holds one sub-order per shop (SubOrder,
 * numbered ordersn). 1051 creates it unconfirmed (state 0), 1052 confirms it (1 awaiting payment, or 5
 * when paid on delivery), 1045 pays it from the wallet (2), the shop ships it (3, /shop/deliver), 1126 or
 * its deliverer marks it received (8), 3046/1046 cancel it (4). Alipay/WeChat (3043/3045) only hand out parameters: that money never arrives.
 */
final class OrderApi {

	private static final int RECENT_ORDERS = 10;
	private static KeyPair keys;

	private OrderApi() {
	}

	static void register(Map<String, Api> routes) {
		routes.put("1122", needUser(OrderApi::cartList));
		routes.put("1123", needUser(OrderApi::cartAdd));
		routes.put("1124", needUser(OrderApi::cartModify));
		routes.put("1125", needUser(OrderApi::cartDelete));
		routes.put("3054", needUser(OrderApi::cartBatchDelete));
		routes.put("1051", needUser(OrderApi::newOrder));
		routes.put("1052", needUser(OrderApi::confirmOrder));
		routes.put("1044", needUser(OrderApi::generateOrder));
		routes.put("1047", needUser(OrderApi::changeSendFlag));
		routes.put("1048", needUser(OrderApi::changePayFlag));
		routes.put("3046", needUser(OrderApi::cancelOrder));
		routes.put("1046", needUser(OrderApi::cancelByType));
		routes.put("1126", needUser(OrderApi::confirmReceipt));
		routes.put("1030", needUser(OrderApi::storeOrders));
		routes.put("3030", needUser(OrderApi::orderHistory));
		routes.put("3031", needUser(OrderApi::orderDetail));
		routes.put("3039", needUser(OrderApi::recentOrders));
		routes.put("3021", needUser(OrderApi::serviceReview));
		routes.put("3022", needUser(OrderApi::goodsReview));
		routes.put("3047", needUser((r, u) -> {
			JSONObject res = ok();
			res.put("uploadurl", MallServer.url(data.getString("uploadpath")));
			return res;
		}));
		routes.put("3032", needUser(OrderApi::vouchers));
		routes.put("3058", needUser(OrderApi::vouchersForOrder));
		routes.put("3033", needUser(OrderApi::addVoucher));
		routes.put("1045", needUser(OrderApi::payMallOrders));
		routes.put("2022", needUser(OrderApi::newScanOrder));
		routes.put("1022", needUser(OrderApi::payScanOrder));
		routes.put("1031", needUser(OrderApi::scanOrders));
		routes.put("1032", needUser(OrderApi::bills));
		routes.put("3043", needUser(OrderApi::alipayForOrder));
		routes.put("3045", needUser(OrderApi::wechatForOrder));
		routes.put("3040", needUser((r, u) -> payInfo(r, u, "tordersn")));
		routes.put("3041", needUser((r, u) -> payInfo(r, u, "ordersn")));
		routes.put("3042", needUser(OrderApi::alipayTopUp));
		routes.put("1040", needUser(OrderApi::alipayTopUp));
		routes.put("3044", needUser(OrderApi::wechatTopUp));
	}

	// ---------------------------------------------------------------- cart

	/** Adds the cart totals that SubBaseParser / BatchDeleteParser and the screens read. */
	static JSONObject withCart(JSONObject res, User u) {
		res.put("cartquantity", u.cartQuantity());
		res.put("carttotal", u.cartTotal());
		return res;
	}

	private static String key(String prodnum, String specid) {
		return prodnum + "|" + specid;
	}

	/** The cart line for a product and spec; without a spec, the product's only (or first) line. */
	private static CartLine findLine(User u, String prodnum, String specid) {
		CartLine line = u.cart.get(key(prodnum, specid));
		if (line == null && specid.isEmpty()) {
			for (CartLine l : u.cart.values()) {
				if (l.prodnum.equals(prodnum)) {
					return l;
				}
			}
		}
		return line;
	}

	/** Why this quantity of a product cannot be bought in one order, or null. */
	static String limitProblem(JSONObject p, int quantity) {
		if (quantity <= 0) {
			return "购买数量至少为1";
		}
		if (ShopApi.activityOn(p)) {
			int stock = p.getIntValue("limitquantity");
			if (stock >= 0 && quantity > stock) {
				return p.getString("prodname") + "库存不足";
			}
			String limit = p.getString("limitcount");
			if ("2".equals(p.getString("buytype")) && limit != null && !limit.isEmpty()
					&& quantity > Integer.parseInt(limit)) {
				return p.getString("prodname") + "每单限购" + limit + p.getString("unit");
			}
		}
		return null;
	}

	/** Why a product (and spec) cannot go into an order, or null; a shake prize line needs no spec. */
	private static String productProblem(JSONObject p, String specid, boolean prize) {
		JSONObject shop = MallServer.shop(p.getString("businessno"));
		if (shop == null || shop.getBooleanValue("frozen")) {
			return (shop == null ? "商家" : shop.getString("shopname")) + "暂停营业";
		}
		if (!prize && !p.getJSONArray("specs").isEmpty() && MallServer.spec(p, specid) == null) {
			return "请选择" + p.getString("prodname") + "的规格";
		}
		if (p.getJSONArray("specs").isEmpty() && !specid.isEmpty()) {
			return p.getString("prodname") + "没有该规格";
		}
		return null;
	}

	private static JSONObject cartList(Req r, User u) {
		List<CartLine> lines = new ArrayList<CartLine>();
		for (CartLine l : u.cart.values()) {
			if (MallServer.product(l.prodnum) != null) {
				lines.add(l);
			}
		}
		Collections.reverse(lines);
		JSONObject res = withCart(ok(), u);
		res.put("data", MallServer.page(lines, r, "detaillist", l -> {
			JSONObject p = MallServer.product(l.prodnum);
			JSONObject o = new JSONObject(true);
			o.put("prodnum", l.prodnum);
			o.put("prodname", p.getString("prodname"));
			o.put("quantity", l.quantity);
			o.put("sellprice", money(l.unit()));
			o.put("totalprice", l.total());
			o.put("prodimage", MallServer.img(p.getString("image")));
			o.put("specid", l.specid);
			o.put("specname", l.specname);
			return o;
		}));
		return res;
	}

	private static JSONObject cartAdd(Req r, User u) {
		JSONObject p = MallServer.product(r.s("prodnum"));
		if (p == null) {
			return fail("商品不存在或已下架");
		}
		if (!"0".equals(p.getString("isservice"))) {
			return fail("服务类商品请直接下单预约");
		}
		String specid = r.s("specid");
		String why = productProblem(p, specid, false);
		if (why != null) {
			return fail(why);
		}
		int add = r.i("quantity", 1);
		CartLine line = u.cart.get(key(p.getString("prodnum"), specid));
		int total = add + (line == null ? 0 : line.quantity);
		why = limitProblem(p, total);
		if (why != null || add <= 0) {
			return fail(why != null ? why : "购买数量至少为1");
		}
		if (line == null) {
			line = new CartLine();
			line.prodnum = p.getString("prodnum");
			line.specid = specid;
			JSONObject spec = MallServer.spec(p, specid);
			line.specname = spec == null ? "" : spec.getString("specname");
			u.cart.put(key(line.prodnum, specid), line);
		}
		line.quantity = total;
		return withCart(ok("已加入购物车"), u);
	}

	private static JSONObject cartModify(Req r, User u) {
		String prodnum = r.has("prodid") ? r.s("prodid") : r.s("prodnum");
		CartLine line = findLine(u, prodnum, r.s("specid"));
		if (line == null) {
			return fail("购物车中没有该商品");
		}
		int quantity = r.i("quantity", -1);
		if (quantity <= 0) {
			return fail("购买数量至少为1");
		}
		String why = limitProblem(MallServer.product(line.prodnum), quantity);
		if (why != null) {
			return fail(why);
		}
		line.quantity = quantity;
		return withCart(ok("修改成功"), u);
	}

	private static JSONObject cartDelete(Req r, User u) {
		CartLine line = findLine(u, r.s("prodnum"), r.s("specid"));
		if (line == null) {
			return fail("购物车中没有该商品");
		}
		u.cart.remove(key(line.prodnum, line.specid));
		return withCart(ok("删除成功"), u);
	}

	private static JSONObject cartBatchDelete(Req r, User u) {
		JSONArray list = r.arr("detaillist");
		if (list.isEmpty()) {
			return fail("请选择要删除的商品");
		}
		int removed = 0;
		for (Object o : list) {
			JSONObject e = (JSONObject) o;
			String spec = e.getString("specid") == null ? "" : e.getString("specid");
			CartLine line = findLine(u, String.valueOf(e.getString("prodnum")), spec);
			if (line != null) {
				u.cart.remove(key(line.prodnum, line.specid));
				removed++;
			}
		}
		return withCart(ok("已删除" + removed + "件商品"), u);
	}

	// ---------------------------------------------------------------- building and pricing orders

	/** Finds the caller's mall order by its main number or one of its sub-order numbers. */
	static MallOrder findOrder(User u, String sn) {
		MallOrder m = order(sn);
		return m != null && m.userid.equals(u.userid) ? m : null;
	}

	/** The mall order with this main or sub-order number, or null. */
	private static MallOrder order(String sn) {
		MallOrder m = db.orders.get(sn);
		return m != null ? m : db.orderBySub.get(sn);
	}

	private static SubOrder sub(MallOrder m, String sn) {
		for (SubOrder s : m.subs) {
			if (s.ordersn.equals(sn)) {
				return s;
			}
		}
		return null;
	}

	/** The shop's delivery fee for this much goods: the fee, waived from the free-delivery amount up. */
	static double deliveryFee(JSONObject shop, double goods) {
		double fee = shop.getDoubleValue("deliveryFee");
		double free = shop.getDoubleValue("freeDelivery");
		return fee > 0 && (free <= 0 || goods < free) ? fee : 0;
	}

	/** The best full-reduction rule the goods reach (满X减Y). */
	static double reduction(JSONObject shop, double goods) {
		double best = 0;
		for (Object o : shop.getJSONArray("fullReduction")) {
			JSONObject rule = (JSONObject) o;
			if (goods >= rule.getDoubleValue("over")) {
				best = Math.max(best, rule.getDoubleValue("minus"));
			}
		}
		return best;
	}

	/** The first-order discount when the caller has no live order at this shop yet. */
	private static double firstOrder(User u, JSONObject shop) {
		String no = shop.getString("businessno");
		for (MallOrder m : db.orders.values()) {
			if (!m.userid.equals(u.userid) || "0".equals(m.state) || "4".equals(m.state)) {
				continue;
			}
			for (SubOrder s : m.subs) {
				if (s.businessno.equals(no)) {
					return 0;
				}
			}
		}
		return shop.getDoubleValue("firstOrder");
	}

	/**
	 * Builds an unconfirmed order from lines {prodnum, quantity, specid, specname}, one sub-order per
	 * shop, priced: unit prices (spec, activity, shake prize), full reduction, first order, delivery fee.
	 * Returns the order, or a String with the reason it cannot be made.
	 */
	private static Object build(User u, JSONArray lines) {
		if (lines.isEmpty()) {
			return "请选择要购买的商品";
		}
		Map<String, SubOrder> byShop = new LinkedHashMap<String, SubOrder>();
		Map<String, Integer> perProduct = new LinkedHashMap<String, Integer>();
		boolean service = false;
		for (Object o : lines) {
			JSONObject e = (JSONObject) o;
			JSONObject p = MallServer.product(String.valueOf(e.getString("prodnum")));
			if (p == null) {
				return "商品" + e.getString("prodnum") + "不存在或已下架";
			}
			String specid = e.getString("specid") == null || "null".equals(e.getString("specid")) ? ""
					: e.getString("specid");
			int quantity = e.getIntValue("quantity");
			String why = productProblem(p, specid,
					specid.isEmpty() && quantity == 1 && u.prizePrices.containsKey(p.getString("prodnum")));
			if (why != null) {
				return why;
			}
			if (quantity <= 0) {
				return "购买数量至少为1";
			}
			perProduct.merge(p.getString("prodnum"), quantity, Integer::sum);
			why = limitProblem(p, perProduct.get(p.getString("prodnum")));
			if (why != null) {
				return why;
			}
			String no = p.getString("businessno");
			SubOrder s = byShop.get(no);
			if (s == null) {
				s = new SubOrder();
				s.ordersn = Db.sn();
				s.businessno = no;
				byShop.put(no, s);
			}
			OrderLine l = new OrderLine();
			l.detailnum = "D" + Db.sn();
			l.prodnum = p.getString("prodnum");
			l.specid = specid;
			JSONObject spec = MallServer.spec(p, specid);
			l.specname = spec == null ? "" : spec.getString("specname");
			l.prodname = p.getString("prodname");
			l.image = p.getString("image");
			l.quantity = quantity;
			Double prize = u.prizePrices.get(l.prodnum);
			l.unitprice = prize != null && quantity == 1 && spec == null ? prize : ShopApi.unitPrice(p, specid);
			s.lines.add(l);
			service |= !"0".equals(p.getString("isservice"));
		}
		MallOrder m = new MallOrder();
		m.tordersn = Db.sn();
		m.userid = u.userid;
		m.ordertime = MallServer.now();
		m.serviceorder = service ? "1" : "0";
		for (SubOrder s : byShop.values()) {
			JSONObject shop = MallServer.shop(s.businessno);
			double goods = s.goods();
			s.deliverfee = deliveryFee(shop, goods);
			s.deduct = reduction(shop, goods);
			s.first = Math.min(firstOrder(u, shop), money(goods - s.deduct));
			s.delivery = "1".equals(shop.getString("sendflag"));
			m.subs.add(s);
		}
		Db.Address a = u.address(u.defaultReceiveid);
		if (a != null) {
			m.receivename = a.receivename;
			m.receivephone = a.receivephone;
			m.receiveaddress = a.receiveaddress;
		}
		db.orders.put(m.tordersn, m);
		for (SubOrder s : m.subs) {
			db.orderBySub.put(s.ordersn, m);
		}
		return m;
	}

	private static boolean allShops(MallOrder m, String key, Object value) {
		for (SubOrder s : m.subs) {
			if (!value.equals(MallServer.shop(s.businessno).get(key))) {
				return false;
			}
		}
		return true;
	}

	/** Vouchers usable on an order: state 1 and its minimum reached by the discounted goods. */
	private static List<Voucher> usableVouchers(User u, MallOrder m) {
		List<Voucher> list = new ArrayList<Voucher>();
		double base = money(m.goods() - m.discounts());
		for (Voucher v : u.vouchers) {
			if ("1".equals(v.state()) && v.minimum <= base) {
				list.add(v);
			}
		}
		return list;
	}

	static JSONObject voucherJson(Voucher v, String state) {
		JSONObject o = new JSONObject(true);
		o.put("ticketid", v.ticketid);
		o.put("ticketname", v.ticketname);
		o.put("value", v.value);
		o.put("datebegin", v.datebegin);
		o.put("dateend", v.dateend);
		o.put("describ", v.describ);
		o.put("state", state);
		return o;
	}

	private static String amountText(double v) {
		return v > 0 ? moneyText(v) : "";
	}

	/** 1051: makes the per-shop orders from the chosen lines and prices them. */
	private static JSONObject newOrder(Req r, User u) {
		Object built = build(u, r.arr("detaillist"));
		if (built instanceof String) {
			return fail((String) built);
		}
		MallOrder m = (MallOrder) built;
		boolean deliver = allShops(m, "sendflag", "1");
		boolean cod = allShops(m, "cod", Boolean.TRUE);
		double deduct = 0;
		double first = 0;
		double fees = 0;
		JSONArray orders = new JSONArray();
		for (SubOrder s : m.subs) {
			JSONObject shop = MallServer.shop(s.businessno);
			deduct += s.deduct;
			first += s.first;
			fees += s.fee();
			JSONObject o = new JSONObject(true);
			o.put("ordersn", s.ordersn);
			o.put("sendflag", shop.getString("sendflag"));
			o.put("payflag", shop.getBooleanValue("cod") ? "1" : "2");
			o.put("defaultsendtype", "1".equals(shop.getString("sendflag")) ? "1" : "2");
			o.put("defaultpaytype", "1");
			o.put("deliverfee", s.fee());
			o.put("deductamt", amountText(s.deduct));
			o.put("firstamt", amountText(s.first));
			o.put("businessuser", ShopApi.storeJson(shop, u, false, false));
			JSONArray details = new JSONArray();
			for (OrderLine l : s.lines) {
				JSONObject d = new JSONObject(true);
				d.put("prodnum", l.prodnum);
				d.put("prodname", l.prodname);
				d.put("quantity", l.quantity);
				d.put("sellprice", l.total());
				d.put("unitprice", l.unitprice);
				d.put("imageUrl", MallServer.img(l.image));
				d.put("specname", l.specname);
				details.add(d);
			}
			o.put("detaillist", details);
			orders.add(o);
		}
		JSONObject res = ok();
		res.put("tordersn", m.tordersn);
		res.put("defaultpaytype", "1");
		res.put("defaultsendtype", deliver ? "1" : "2");
		res.put("payflag", cod ? "1" : "2");
		res.put("sendflag", deliver ? "1" : "2");
		res.put("serviceorder", m.serviceorder);
		res.put("jyamount", String.valueOf(u.jymoney));
		res.put("deductamt", amountText(money(deduct)));
		res.put("firstamt", amountText(money(first)));
		res.put("deliverfee", money(fees));
		List<Voucher> usable = usableVouchers(u, m);
		res.put("sprcialcount", usable.size());
		double payable = money(m.goods() - m.discounts() + m.fees());
		Voucher best = null;
		for (Voucher v : usable) {
			if (v.value <= payable && (best == null || v.value > best.value)) {
				best = v;
			}
		}
		if (best != null) {
			res.put("ecashticketdetail", voucherJson(best, "1"));
		}
		Db.Address a = u.address(u.defaultReceiveid);
		if (a != null) {
			res.put("receiveaddress", AccountApi.addressJson(a));
		}
		res.put("orderlist", orders);
		return res;
	}

	/** The amount due after voucher and coins. */
	private static void reprice(MallOrder m) {
		m.due = money(Math.max(0, m.goods() - m.discounts() + m.fees() - m.voucherValue - m.coins / 100.0));
	}

	/** Why an order cannot be sent this way, or null: shops that do not deliver, minimum order. */
	private static String sendProblem(MallOrder m, boolean delivery) {
		if (!delivery) {
			return null;
		}
		for (SubOrder s : m.subs) {
			JSONObject shop = MallServer.shop(s.businessno);
			if (!"1".equals(shop.getString("sendflag"))) {
				return shop.getString("shopname") + "不提供配送，请选择自取";
			}
			double min = shop.getDoubleValue("minOrder");
			if (s.goods() < min) {
				return shop.getString("shopname") + "满" + MallServer.plain(min) + "元起送";
			}
		}
		return null;
	}

	private static String payProblem(MallOrder m, String payflag) {
		if (!"1".equals(payflag) && !"2".equals(payflag) && !"3".equals(payflag) && !"4".equals(payflag)) {
			return "请选择支付方式";
		}
		if ("2".equals(payflag)) {
			for (SubOrder s : m.subs) {
				JSONObject shop = MallServer.shop(s.businessno);
				if (!shop.getBooleanValue("cod")) {
					return shop.getString("shopname") + "不支持货到付款";
				}
			}
		}
		return null;
	}

	private static Set<MallOrder> ordersOf(User u, JSONArray list) {
		Set<MallOrder> set = new LinkedHashSet<MallOrder>();
		for (Object o : list) {
			String sn = o instanceof JSONObject ? ((JSONObject) o).getString("ordersn") : String.valueOf(o);
			MallOrder m = sn == null ? null : findOrder(u, sn);
			if (m == null) {
				return null;
			}
			set.add(m);
		}
		return set;
	}

	/** 1052: confirms the orders made by 1051 with delivery, payment, address, voucher and coins. */
	private static JSONObject confirmOrder(Req r, User u) {
		Set<MallOrder> set = ordersOf(u, r.arr("orderlist"));
		if (set == null || set.size() != 1) {
			return fail("订单信息有误，请重新下单");
		}
		MallOrder m = set.iterator().next();
		if (!"0".equals(m.state)) {
			return fail("订单已提交，请勿重复提交");
		}
		boolean delivery = !"2".equals(r.s("sendflag"));
		String payflag = r.s("payflag");
		String why = sendProblem(m, delivery);
		if (why == null) {
			why = payProblem(m, payflag);
		}
		if (why != null) {
			return fail(why);
		}
		Db.Address a = u.address(r.s("receiveid"));
		if (a == null) {
			return fail("请选择收货地址");
		}
		for (SubOrder s : m.subs) {
			s.delivery = delivery;
		}
		double base = money(m.goods() - m.discounts() + m.fees());
		Voucher v = null;
		if (r.has("voucherid")) {
			v = u.voucher(r.s("voucherid"));
			if (v == null || !"1".equals(v.state()) || v.minimum > money(m.goods() - m.discounts())) {
				return fail("该代金券不能用于本订单");
			}
		}
		m.voucherid = v == null ? "" : v.ticketid;
		m.voucherValue = v == null ? 0 : Math.min(v.value, base);
		int coins = 0;
		if ("2".equals(r.s("jyflag")) && u.jymoney > 0) {
			coins = (int) Math.min(u.jymoney, Math.round((base - m.voucherValue) * 100));
		}
		m.coins = coins;
		m.sendflag = delivery ? "1" : "2";
		m.payflag = payflag;
		m.remark = r.s("remark");
		m.receivename = a.receivename;
		m.receivephone = a.receivephone;
		m.receiveaddress = a.receiveaddress;
		m.verifycode = Db.digits(6);
		m.receivetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000L));
		reprice(m);
		if (v != null) {
			v.state = "2".equals(payflag) ? "2" : "4";
		}
		if (coins > 0) {
			u.jymoney -= coins;
			u.bills.add(new Bill(u, m.tordersn, coins, "5", "下单抵扣生活币"));
		}
		m.state = "2".equals(payflag) ? "5" : "1";
		m.step("订单已提交，等待" + ("2".equals(payflag) ? "商家接单" : "付款"));
		for (SubOrder s : m.subs) {
			for (OrderLine l : s.lines) {
				u.cart.remove(key(l.prodnum, l.specid));
				u.prizePrices.remove(l.prodnum);
			}
		}
		JSONObject res = ok("下单成功");
		res.put("payflag", payflag);
		res.put("sellprice", m.due);
		res.put("baseordersn", m.tordersn);
		JSONArray list = new JSONArray();
		for (SubOrder s : m.subs) {
			JSONObject o = new JSONObject(true);
			o.put("ordersn", s.ordersn);
			list.add(o);
		}
		res.put("detaillist", list);
		return res;
	}

	/** 1044 (older cart flow): per-shop orders confirmed at once with the default flags. */
	private static JSONObject generateOrder(Req r, User u) {
		Object built = build(u, r.arr("detaillist"));
		if (built instanceof String) {
			return fail((String) built);
		}
		MallOrder m = (MallOrder) built;
		m.sendflag = allShops(m, "sendflag", "1") ? "1" : "2";
		for (SubOrder s : m.subs) {
			s.delivery = "1".equals(m.sendflag);
		}
		m.payflag = "1";
		m.state = "1";
		m.verifycode = Db.digits(6);
		reprice(m);
		m.step("订单已提交，等待付款");
		JSONArray orders = new JSONArray();
		for (SubOrder s : m.subs) {
			JSONObject shop = MallServer.shop(s.businessno);
			JSONObject o = new JSONObject(true);
			o.put("ordersn", s.ordersn);
			o.put("sendflag", shop.getString("sendflag"));
			o.put("payflag", shop.getBooleanValue("cod") ? "1" : "2");
			o.put("defaultsendtype", m.sendflag);
			o.put("defaultpaytype", m.payflag);
			o.put("businessuser", ShopApi.storeJson(shop, u, false, false));
			JSONArray details = new JSONArray();
			for (OrderLine l : s.lines) {
				JSONObject d = new JSONObject(true);
				d.put("prodnum", l.prodnum);
				d.put("prodname", l.prodname);
				d.put("quantity", l.quantity);
				d.put("sellprice", l.unitprice);
				details.add(d);
				u.cart.remove(key(l.prodnum, l.specid));
			}
			o.put("detaillist", details);
			orders.add(o);
		}
		JSONObject res = ok("订单已生成");
		res.put("orderlist", orders);
		return res;
	}

	private static JSONObject changeSendFlag(Req r, User u) {
		MallOrder m = findOrder(u, r.s("ordersn"));
		if (m == null || !"1".equals(m.state)) {
			return fail("订单当前状态不能修改配送方式");
		}
		boolean delivery = !"2".equals(r.s("sendflag"));
		String why = sendProblem(m, delivery);
		if (why != null) {
			return fail(why);
		}
		m.sendflag = delivery ? "1" : "2";
		for (SubOrder s : m.subs) {
			s.delivery = delivery;
		}
		reprice(m);
		return withCart(ok("配送方式已修改"), u);
	}

	private static JSONObject changePayFlag(Req r, User u) {
		MallOrder m = findOrder(u, r.s("ordersn"));
		if (m == null || !"1".equals(m.state)) {
			return fail("订单当前状态不能修改支付方式");
		}
		String why = payProblem(m, r.s("payflag"));
		if (why != null) {
			return fail(why);
		}
		m.payflag = r.s("payflag");
		if ("2".equals(m.payflag)) {
			m.state = "5";
			m.step("改为货到付款，等待商家接单");
		}
		return withCart(ok("支付方式已修改"), u);
	}

	// ---------------------------------------------------------------- cancel, receive, review

	/** Cancels an unpaid (or pay-on-delivery) order, giving back its voucher and coins. */
	private static JSONObject cancel(User u, MallOrder m) {
		if ("2".equals(m.state) || "3".equals(m.state) || "8".equals(m.state)) {
			return fail("订单已支付，不能取消");
		}
		if ("4".equals(m.state)) {
			return fail("订单已取消");
		}
		m.state = "4";
		Voucher v = u.voucher(m.voucherid);
		if (v != null) {
			v.state = "1";
		}
		if (m.coins > 0) {
			u.jymoney += m.coins;
			u.bills.add(new Bill(u, m.tordersn, m.coins, "4", "订单取消退回生活币"));
			m.coins = 0;
		}
		m.step("订单已取消");
		return withCart(ok("订单已取消"), u);
	}

	private static JSONObject cancelOrder(Req r, User u) {
		MallOrder m = findOrder(u, r.s("ordersn"));
		return m == null ? fail("订单不存在") : cancel(u, m);
	}

	/** 1046: ordertype 1 phone top-up, 2 QQ, 3 store order, 4 lottery. */
	private static JSONObject cancelByType(Req r, User u) {
		String type = r.s("ordertype");
		String sn = r.s("ordersn");
		if ("1".equals(type) || "2".equals(type)) {
			return withCart(ServiceApi.cancelRecharge(u, sn), u);
		}
		if ("4".equals(type)) {
			return fail("彩票已出票，不能取消");
		}
		MallOrder m = findOrder(u, sn);
		if (m != null) {
			return cancel(u, m);
		}
		return withCart(ServiceApi.cancelRecharge(u, sn), u);
	}

	/** The shop ships a placed or paid order (3); its deliverer then hands it over (8). */
	static JSONObject deliver(String sn) {
		MallOrder m = order(sn);
		if (m != null && ("2".equals(m.state) || "5".equals(m.state))) {
			m.state = "3";
			m.step("商家已发货");
			return ok("已发货");
		}
		if (m != null && "3".equals(m.state)) {
			m.state = "8";
			m.step("已确认收货");
			return ok("已收货");
		}
		return fail(m == null ? "订单不存在" : "订单当前状态不能发货");
	}

	private static JSONObject confirmReceipt(Req r, User u) {
		String sn = r.s("ordersn");
		MallOrder m = findOrder(u, sn);
		if (m == null) {
			return fail("订单不存在");
		}
		if (!"2".equals(m.state) && !"5".equals(m.state) && !"3".equals(m.state)) {
			return fail("订单当前状态不能确认收货");
		}
		SubOrder one = sub(m, sn);
		for (SubOrder s : m.subs) {
			if (one == null || s == one) {
				s.received = true;
			}
		}
		boolean all = true;
		for (SubOrder s : m.subs) {
			all &= s.received;
		}
		if (all) {
			m.state = "8";
			m.step("已确认收货");
		}
		return ok("收货成功");
	}

	private static JSONObject serviceReview(Req r, User u) {
		MallOrder m = findOrder(u, r.s("ordersn"));
		if (m == null) {
			return fail("订单不存在");
		}
		if (!"8".equals(m.state)) {
			return fail("确认收货后才能评价");
		}
		if ("1".equals(m.isreview)) {
			return fail("该订单已评价");
		}
		JSONObject rv = new JSONObject(true);
		rv.put("ordersn", m.tordersn);
		rv.put("userid", u.userid);
		rv.put("service", r.i("service", 0));
		rv.put("quality", r.i("quality", 0));
		rv.put("speed", r.i("speed", 0));
		rv.put("content", r.s("content"));
		rv.put("reviewtime", MallServer.now());
		db.shopReviews.add(rv);
		m.isreview = "1";
		return ok("评价成功，感谢您的评价");
	}

	static String maskedPhone(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	private static JSONObject goodsReview(Req r, User u) {
		String sn = r.s("spordersn");
		MallOrder m = findOrder(u, sn);
		SubOrder s = m == null ? null : sub(m, sn);
		if (s == null) {
			return fail("订单不存在");
		}
		if (!"8".equals(m.state)) {
			return fail("确认收货后才能评价");
		}
		OrderLine line = null;
		for (OrderLine l : s.lines) {
			if (l.prodnum.equals(r.s("prodnum")) && "1".equals(l.isreview)) {
				line = l;
				break;
			}
		}
		if (line == null) {
			return fail("该商品已评价或不在订单中");
		}
		int level = r.i("level", 0);
		if (level < 1 || level > 5) {
			return fail("请选择评分");
		}
		JSONObject rv = new JSONObject(true);
		rv.put("prodnum", line.prodnum);
		rv.put("level", level);
		rv.put("username", maskedPhone(u.telephone));
		rv.put("content", r.s("content").isEmpty() ? "好评！" : r.s("content"));
		rv.put("reviewtime", MallServer.now());
		JSONArray imgs = new JSONArray();
		for (Object i : r.arr("imglist")) {
			imgs.add(String.valueOf(i));
		}
		rv.put("imglist", imgs);
		db.reviews.add(0, rv);
		line.isreview = "2";
		return ok("评价成功");
	}

	// ---------------------------------------------------------------- order lists and detail

	private static List<MallOrder> ordersOf(User u) {
		List<MallOrder> list = new ArrayList<MallOrder>();
		for (MallOrder m : db.orders.values()) {
			if (m.userid.equals(u.userid) && !"0".equals(m.state)) {
				list.add(m);
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** Receive state of a sub-order: 1 unpaid, 2 paid, 3 received, 4 failed, 5 placed (pay on delivery). */
	private static String receiveState(MallOrder m, SubOrder s) {
		if (s.received || "8".equals(m.state)) {
			return "3";
		}
		if ("3".equals(m.state)) {
			return m.paytime.isEmpty() ? "5" : "2";
		}
		return m.state;
	}

	private static String sendState(MallOrder m) {
		if ("8".equals(m.state)) {
			return m.paytime.isEmpty() ? "5" : "2";
		}
		return m.state;
	}

	private static JSONObject storeOrders(Req r, User u) {
		List<Object[]> subs = new ArrayList<Object[]>();
		for (MallOrder m : ordersOf(u)) {
			for (SubOrder s : m.subs) {
				subs.add(new Object[] { m, s });
			}
		}
		JSONObject res = ok();
		res.put("data", MallServer.page(subs, r, "orderlist", pair -> {
			MallOrder m = (MallOrder) pair[0];
			SubOrder s = (SubOrder) pair[1];
			JSONObject o = new JSONObject(true);
			o.put("ordersn", s.ordersn);
			o.put("ordertime", m.ordertime);
			o.put("buyprice", s.due());
			o.put("totalprice", s.goods());
			o.put("sendflag", m.sendflag);
			o.put("payflag", m.payflag);
			o.put("sendstate", sendState(m));
			o.put("receivestate", receiveState(m, s));
			o.put("receivetime", m.receivetime);
			o.put("receivename", m.receivename);
			o.put("receivephone", m.receivephone);
			o.put("receiveaddress", m.receiveaddress);
			o.put("remark", m.remark);
			o.put("businessuser", ShopApi.storeJson(MallServer.shop(s.businessno), u, false, false));
			JSONArray details = new JSONArray();
			for (OrderLine l : s.lines) {
				JSONObject d = new JSONObject(true);
				d.put("prodname", l.prodname + (l.specname.isEmpty() ? "" : "（" + l.specname + "）"));
				d.put("quantity", l.quantity);
				d.put("unitprice", moneyText(l.unitprice));
				d.put("totalprice", l.total());
				details.add(d);
			}
			o.put("detaillist", details);
			return o;
		}));
		return res;
	}

	private static String title(MallOrder m) {
		int count = 0;
		for (SubOrder s : m.subs) {
			count += s.lines.size();
		}
		String first = m.subs.get(0).lines.get(0).prodname;
		return count > 1 ? first + "等" + count + "件商品" : first;
	}

	private static JSONObject orderHistory(Req r, User u) {
		JSONObject res = ok();
		res.put("data", MallServer.page(ordersOf(u), r, "orderlist", m -> {
			JSONObject o = new JSONObject(true);
			o.put("ordersn", m.tordersn);
			o.put("ordertime", m.ordertime);
			o.put("sellprice", m.due);
			o.put("state", m.state);
			o.put("prodname", title(m));
			return o;
		}));
		return res;
	}

	private static JSONObject orderDetail(Req r, User u) {
		MallOrder m = findOrder(u, r.s("ordersn"));
		if (m == null || "0".equals(m.state)) {
			return fail("订单不存在");
		}
		double deduct = 0;
		double first = 0;
		for (SubOrder s : m.subs) {
			deduct += s.deduct;
			first += s.first;
		}
		JSONObject res = ok();
		res.put("ordersn", m.tordersn);
		res.put("ordertime", m.ordertime);
		res.put("totalprice", money(m.goods() + m.fees()));
		res.put("sellprice", m.due);
		res.put("specialamt", money(m.voucherValue));
		res.put("issprcial", m.voucherValue > 0 ? "1" : "0");
		res.put("deliverfee", m.fees());
		res.put("payflag", m.payflag);
		res.put("sendflag", m.sendflag);
		res.put("state", m.state);
		res.put("verifycode", m.verifycode);
		res.put("receivephone", m.receivephone);
		res.put("receivename", m.receivename);
		res.put("receiveaddress", m.receiveaddress);
		res.put("receivetime", m.receivetime);
		res.put("sendername", "");
		res.put("senderphone", "");
		res.put("remark", m.remark);
		res.put("isreview", m.isreview);
		res.put("senddesc", "1".equals(m.sendflag) ? "商家配送" : "到店自取");
		res.put("serviceorder", m.serviceorder);
		res.put("branchstate", "0");
		res.put("allottime", "");
		res.put("allotuser", "");
		res.put("jyamt", m.coins > 0 ? moneyText(m.coins / 100.0) : "");
		res.put("deductamt", amountText(money(deduct)));
		res.put("firstamt", amountText(money(first)));
		JSONArray subs = new JSONArray();
		for (SubOrder s : m.subs) {
			JSONObject shop = MallServer.shop(s.businessno);
			JSONObject o = new JSONObject(true);
			o.put("ordersn", s.ordersn);
			o.put("ordertime", m.ordertime);
			o.put("totalprice", money(s.goods() + s.fee()));
			o.put("buyprice", s.due());
			o.put("deliverfee", s.fee());
			o.put("receivestate", receiveState(m, s));
			o.put("sendstate", sendState(m));
			o.put("businessno", s.businessno);
			o.put("shopname", shop.getString("shopname"));
			o.put("deductamt", amountText(s.deduct));
			o.put("firstamt", amountText(s.first));
			JSONArray details = new JSONArray();
			for (OrderLine l : s.lines) {
				JSONObject p = MallServer.product(l.prodnum);
				JSONObject d = new JSONObject(true);
				d.put("detailnum", l.detailnum);
				d.put("prodnum", l.prodnum);
				d.put("imgurl", MallServer.img(l.image));
				d.put("isreview", l.isreview);
				d.put("isburst", p != null && p.getBooleanValue("isburst"));
				d.put("prodname", l.prodname);
				d.put("unitprice", moneyText(l.unitprice));
				d.put("quantity", l.quantity);
				d.put("totalprice", l.total());
				d.put("specname", l.specname);
				details.add(d);
			}
			o.put("detaillist", details);
			subs.add(o);
		}
		res.put("orderlist", subs);
		return res;
	}

	/** 3039: the latest orders with their tracking steps. */
	private static JSONObject recentOrders(Req r, User u) {
		JSONArray list = new JSONArray();
		for (MallOrder m : ordersOf(u)) {
			if (list.size() == RECENT_ORDERS) {
				break;
			}
			int count = 0;
			JSONArray subs = new JSONArray();
			for (SubOrder s : m.subs) {
				for (OrderLine l : s.lines) {
					count += l.quantity;
				}
				JSONObject o = new JSONObject(true);
				o.put("ordersn", s.ordersn);
				subs.add(o);
			}
			OrderLine firstLine = m.subs.get(0).lines.get(0);
			JSONObject o = new JSONObject(true);
			o.put("ordersn", m.tordersn);
			o.put("ordertime", m.ordertime);
			o.put("isreview", m.isreview);
			o.put("prodcount", count);
			o.put("prodimage", MallServer.img(firstLine.image));
			o.put("sellprice", m.due);
			o.put("deliverfee", m.fees());
			o.put("state", m.state);
			o.put("verifycode", m.verifycode);
			o.put("payflag", m.payflag);
			o.put("spordersnlist", subs.toJSONString());
			o.put("serviceorder", "1".equals(m.serviceorder));
			o.put("couriercontact", MallServer.shop(m.subs.get(0).businessno).getString("mobile"));
			o.put("prodname", title(m));
			o.put("specname", firstLine.specname);
			JSONArray steps = new JSONArray();
			for (int i = m.process.size() - 1; i >= 0; i--) {
				JSONObject st = new JSONObject(true);
				st.put("processtime", m.process.get(i)[0]);
				st.put("processdesc", m.process.get(i)[1]);
				st.put("processflag", i == m.process.size() - 1 ? "1" : "0");
				steps.add(st);
			}
			o.put("deliveryprocess", steps);
			list.add(o);
		}
		JSONObject res = ok();
		res.put("orderlist", list);
		return res;
	}

	// ---------------------------------------------------------------- vouchers

	private static JSONObject vouchers(Req r, User u) {
		JSONArray able = new JSONArray();
		JSONArray disable = new JSONArray();
		for (Voucher v : u.vouchers) {
			String state = v.state();
			("1".equals(state) ? able : disable).add(voucherJson(v, state));
		}
		JSONObject res = ok();
		res.put("ablelist", able);
		res.put("disablelist", disable);
		return res;
	}

	/** 3058: the caller's vouchers for one order; those it cannot take get state 5 (不可使用). */
	private static JSONObject vouchersForOrder(Req r, User u) {
		MallOrder m = findOrder(u, r.s("tordersn"));
		if (m == null) {
			return fail("订单不存在");
		}
		List<Voucher> usable = usableVouchers(u, m);
		JSONArray able = new JSONArray();
		JSONArray disable = new JSONArray();
		for (Voucher v : u.vouchers) {
			if (usable.contains(v)) {
				able.add(voucherJson(v, "1"));
			} else {
				disable.add(voucherJson(v, "1".equals(v.state()) ? "5" : v.state()));
			}
		}
		JSONObject res = ok();
		res.put("ablelist", able);
		res.put("disablelist", disable);
		return res;
	}

	private static JSONObject addVoucher(Req r, User u) {
		String code = r.s("verifycode");
		JSONObject t = Db.voucherTemplate(data, code);
		if (t == null) {
			return fail("兑换码无效");
		}
		if (u.redeemed.contains(t.getString("code"))) {
			return fail("您已兑换过该代金券");
		}
		u.redeemed.add(t.getString("code"));
		u.vouchers.add(Db.issueVoucher(t));
		return ok("兑换成功，获得" + t.getString("ticketname"));
	}

	// ---------------------------------------------------------------- wallet payments

	/** Pay password, then real name: null when the caller may pay, else the failure answer. */
	static JSONObject checkPayer(Req r, User u) {
		if (!u.paypass.equalsIgnoreCase(r.s("paypass"))) {
			return fail("支付密码错误");
		}
		if (!u.verified) {
			return fail(NO_REALNAME, "请先完成实名认证");
		}
		return null;
	}

	/**
	 * Takes an amount off the wallet, first from the coins when asked (100 coins = 1 yuan), writing the
	 * ledger. Null when done; the "1017" answer when the balance is short (nothing is taken then).
	 */
	static JSONObject charge(User u, double amount, boolean useCoins, String ordersn, String remark) {
		int coins = useCoins ? (int) Math.min(u.jymoney, Math.round(amount * 100)) : 0;
		double cash = money(amount - coins / 100.0);
		if (cash > money(u.amount) + 0.0001) {
			return fail(NO_MONEY, "账户余额不足，请先充值");
		}
		if (coins > 0) {
			u.jymoney -= coins;
			u.bills.add(new Bill(u, ordersn, coins, "5", remark + "（生活币抵扣）"));
		}
		if (cash > 0 || coins == 0) {
			u.amount = money(u.amount - cash);
			u.bills.add(new Bill(u, ordersn, cash, "1", remark));
		}
		return null;
	}

	/** 1045: pays mall orders (listed by main or sub-order number) from the wallet. */
	private static JSONObject payMallOrders(Req r, User u) {
		JSONObject no = checkPayer(r, u);
		if (no != null) {
			return no;
		}
		JSONArray listed = r.arr("orderlist");
		Set<MallOrder> set = ordersOf(u, listed);
		if (set == null || set.isEmpty()) {
			return fail("订单不存在");
		}
		double total = 0;
		for (MallOrder m : set) {
			if (!"1".equals(m.state)) {
				return fail("订单" + m.tordersn + "当前不是待付款状态");
			}
			total += m.due;
		}
		if (money(total) > money(u.amount) + 0.0001) {
			return fail(NO_MONEY, "账户余额不足，请先充值");
		}
		JSONArray details = new JSONArray();
		for (MallOrder m : set) {
			charge(u, m.due, false, m.tordersn, "商城购物");
			m.state = "2";
			m.payflag = "1";
			m.paytime = MallServer.now();
			Voucher v = u.voucher(m.voucherid);
			if (v != null) {
				v.state = "2";
			}
			m.step("E钱包支付成功，等待商家配送");
		}
		for (Object o : listed) {
			String sn = o instanceof JSONObject ? ((JSONObject) o).getString("ordersn") : String.valueOf(o);
			JSONObject d = new JSONObject(true);
			d.put("ordersn", sn);
			d.put("returncode", MallServer.OK);
			d.put("returnmessage", "支付成功");
			details.add(d);
		}
		JSONObject res = ok("支付成功");
		res.put("detaillist", details);
		return res;
	}

	// ---------------------------------------------------------------- scan-to-pay (e-wallet) orders

	private static JSONObject newScanOrder(Req r, User u) {
		JSONObject shop = MallServer.shop(r.s("shopnum"));
		if (shop == null) {
			return fail("商家不存在");
		}
		if (shop.getBooleanValue("frozen")) {
			return fail("该商家暂停营业");
		}
		EOrder e = new EOrder();
		e.ordersn = Db.sn();
		e.userid = u.userid;
		e.businessno = shop.getString("businessno");
		e.ordertime = MallServer.now();
		db.eorders.put(e.ordersn, e);
		JSONObject res = ok();
		res.put("ordersn", e.ordersn);
		return res;
	}

	private static JSONObject payScanOrder(Req r, User u) {
		EOrder e = db.eorders.get(r.s("ordersn"));
		if (e == null || !e.userid.equals(u.userid)) {
			return fail("订单不存在");
		}
		if (r.has("shopnum") && !r.s("shopnum").equals(e.businessno)) {
			return fail("商家信息不符");
		}
		if (!"1".equals(e.state)) {
			return fail("该订单已支付");
		}
		double amount = money(r.d("money", 0));
		if (amount <= 0) {
			return fail("请输入支付金额");
		}
		JSONObject no = checkPayer(r, u);
		if (no == null) {
			no = charge(u, amount, false, e.ordersn, "扫码支付-" + MallServer.shop(e.businessno).getString("shopname"));
		}
		if (no != null) {
			return no;
		}
		e.payprice = amount;
		e.state = "2";
		return ok("支付成功");
	}

	private static JSONObject scanOrders(Req r, User u) {
		List<EOrder> list = new ArrayList<EOrder>();
		for (EOrder e : db.eorders.values()) {
			if (e.userid.equals(u.userid)) {
				list.add(e);
			}
		}
		Collections.reverse(list);
		JSONObject res = ok();
		res.put("data", MallServer.page(list, r, "orderlist", e -> {
			JSONObject o = new JSONObject(true);
			o.put("ordersn", e.ordersn);
			o.put("ordertime", e.ordertime);
			o.put("state", e.state);
			o.put("payprice", e.payprice);
			o.put("businessuser", ShopApi.storeJson(MallServer.shop(e.businessno), u, false, false));
			return o;
		}));
		return res;
	}

	private static JSONObject bills(Req r, User u) {
		List<Bill> list = new ArrayList<Bill>(u.bills);
		Collections.reverse(list);
		JSONObject res = ok();
		res.put("data", MallServer.page(list, r, "billlist", b -> {
			JSONObject o = new JSONObject(true);
			o.put("ordertime", b.ordertime);
			o.put("ordersn", b.ordersn);
			o.put("money", b.money);
			o.put("balance", b.balance);
			o.put("otherbalance", b.otherbalance);
			o.put("billtype", b.billtype);
			o.put("operateflag", b.operateflag);
			o.put("remark", b.remark);
			o.put("jyAmountBalance", b.jyAmountBalance);
			return o;
		}));
		return res;
	}

	// ---------------------------------------------------------------- third-party payment parameters

	private static synchronized KeyPair keys() throws Exception {
		if (keys == null) {
			// The RSA key pair is generated in this process on first use and kept until the server
			// exits. Alipay checks a payment's signature against the public key the merchant
			// registered with it, so orders signed with this key are refused.
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keys = g.generateKeyPair();
		}
		return keys;
	}

	/** Alipay order parameters (AlipayParser / AliPayParser): the app signs them with privatekey. */
	private static JSONObject alipay(String ordersn, String name, String description, double amount, String partner)
			throws Exception {
		KeyPair k = keys();
		JSONObject res = ok();
		res.put("ordersn", ordersn);
		res.put("productname", name);
		res.put("productdescription", description);
		res.put("partnerid", partner.isEmpty() ? "2088000000000000" : partner);
		res.put("seller", "pay@brameria-mall.example");
		res.put("notifyurl", MallServer.url("/notify/alipay"));
		res.put("orderservice", "mobile.securitypay.pay");
		res.put("paymenttype", "1");
		res.put("itbpay", "30m");
		res.put("charset", "utf-8");
		res.put("showurl", "m.alipay.com");
		res.put("privatekey", Base64.getEncoder().encodeToString(k.getPrivate().getEncoded()));
		res.put("publickey", Base64.getEncoder().encodeToString(k.getPublic().getEncoded()));
		res.put("sellprice", money(amount));
		res.put("poundage", 0.0);
		return res;
	}

	/** WeChat prepay parameters; sellprice and poundage in cents, as PayTransitActivity reads them. */
	private static JSONObject wechat(String ordersn, double amount) {
		String appid = "wx0b7a1e5c2d3f4a60";
		String partner = "1230000109";
		// The prepay id is built here from a local serial number instead of coming from WeChat
		// Pay's unified order call. The sign is an MD5 of these fields with no merchant key added.
		// WeChat Pay only completes payments for prepay ids it issued itself, so these parameters
		// can open the payment screen but never settle.
		String prepay = "wx" + Db.sn();
		String nonce = MallServer.md5(ordersn + System.nanoTime());
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject res = ok();
		res.put("ordersn", ordersn);
		res.put("appid", appid);
		res.put("partnerid", partner);
		res.put("prepayid", prepay);
		res.put("packagestr", "Sign=WXPay");
		res.put("noncestr", nonce);
		res.put("timestamp", timestamp);
		res.put("sign", MallServer.md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
				+ partner + "&prepayid=" + prepay + "&timestamp=" + timestamp).toUpperCase());
		res.put("sellprice", Math.round(amount * 100));
		res.put("poundage", 0);
		return res;
	}

	/** The caller's mall order awaiting payment, by main or sub number. */
	private static MallOrder payable(User u, String sn) {
		MallOrder m = findOrder(u, sn);
		return m != null && "1".equals(m.state) ? m : null;
	}

	private static JSONObject alipayForOrder(Req r, User u) throws Exception {
		MallOrder m = payable(u, r.s("ordersn"));
		if (m == null) {
			return fail("订单不存在或不是待付款状态");
		}
		m.payflag = "3";
		return alipay(m.tordersn, "邻家商城订单", title(m), m.due, "");
	}

	private static JSONObject wechatForOrder(Req r, User u) {
		MallOrder m = payable(u, r.s("ordersn"));
		if (m == null) {
			return fail("订单不存在或不是待付款状态");
		}
		m.payflag = "4";
		return wechat(m.tordersn, m.due);
	}

	/** 3040 (reads back tordersn) and 3041 (ordersn): amount and key for a third-party payment. */
	private static JSONObject payInfo(Req r, User u, String field) throws Exception {
		MallOrder m = payable(u, r.s(field));
		if (m == null) {
			return fail("订单不存在或不是待付款状态");
		}
		m.payflag = "2".equals(r.s("thirdtype")) ? "4" : "3";
		JSONObject res = ok();
		res.put(field, m.tordersn);
		res.put("sellprice", m.due);
		res.put("poundage", 0.0);
		res.put("privatekey", Base64.getEncoder().encodeToString(keys().getPrivate().getEncoded()));
		return res;
	}

	/** A wallet top-up order paid through Alipay/WeChat: it stays unpaid, as that money never arrives. */
	private static Db.Recharge topUp(User u, double amount, String channel) {
		Db.Recharge t = new Db.Recharge();
		t.ordersn = Db.sn();
		t.kind = "topup";
		t.userid = u.userid;
		t.ordertime = MallServer.now();
		t.buyprice = money(amount);
		t.channel = channel;
		db.recharges.put(t.ordersn, t);
		return t;
	}

	private static JSONObject alipayTopUp(Req r, User u) throws Exception {
		double amount = r.d("chargemoney", 0);
		if (amount <= 0) {
			return fail("请输入充值金额");
		}
		Db.Recharge t = topUp(u, amount, "alipay");
		return alipay(t.ordersn, "账户充值", "邻家商城账户充值" + moneyText(amount) + "元", amount, r.s("partnerid"));
	}

	private static JSONObject wechatTopUp(Req r, User u) {
		double amount = r.d("chargemoney", 0);
		if (amount <= 0) {
			return fail("请输入充值金额");
		}
		Db.Recharge t = topUp(u, amount, "wechat");
		return wechat(t.ordersn, amount);
	}
}
