package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The replacement server's in-memory state: the accounts and everything the app creates. Seeded from
 * data.json (the account, its addresses, vouchers and follows, the goods reviews); the rest starts empty.
 */
final class Db {

	private static int serial;

	final Map<String, User> byPhone = new HashMap<String, User>();
	final Map<String, User> byId = new HashMap<String, User>();
	/** Mall orders by their main number (tordersn, also the baseordersn of 1052). */
	final Map<String, MallOrder> orders = new LinkedHashMap<String, MallOrder>();
	/** Mall orders by the number of one of their per-shop sub-orders. */
	final Map<String, MallOrder> orderBySub = new HashMap<String, MallOrder>();
	final Map<String, Recharge> recharges = new LinkedHashMap<String, Recharge>();
	final Map<String, Bet> bets = new LinkedHashMap<String, Bet>();
	final Map<String, EOrder> eorders = new LinkedHashMap<String, EOrder>();
	/** Goods reviews, newest first: JSON objects {prodnum, level, username, content, reviewtime, imglist}. */
	final List<JSONObject> reviews = new ArrayList<JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final List<JSONObject> shopReviews = new ArrayList<JSONObject>();
	final Map<String, Integer> bannerClicks = new HashMap<String, Integer>();
	/** SMS codes by purpose + ":" + phone, and the last one per phone. */
	final Map<String, Sms> sms = new HashMap<String, Sms>();
	final Map<String, Sms> lastSms = new HashMap<String, Sms>();
	/** Life-card passwords already topped up. */
	final Set<String> usedLifeCards = new HashSet<String>();

	Db(JSONObject data) {
		for (Object o : data.getJSONArray("reviews")) {
			reviews.add(((JSONObject) o).clone());
		}
		reviews.sort((a, b) -> b.getString("reviewtime").compareTo(a.getString("reviewtime")));
		seedAccount(data.getJSONObject("account"), data);
	}

	private void seedAccount(JSONObject a, JSONObject data) {
		User u = new User();
		u.userid = a.getString("userid");
		u.telephone = a.getString("telephone");
		u.password = MallServer.md5(a.getString("password"));
		u.paypass = MallServer.md5(a.getString("paypass"));
		u.pushname = a.getString("pushname");
		u.verified = a.getBooleanValue("verified");
		u.truename = a.getString("truename");
		u.cardtype = a.getString("cardtype");
		u.cardno = a.getString("cardno");
		u.amount = a.getDoubleValue("amount");
		u.otheramount = a.getDoubleValue("otheramount");
		u.jymoney = a.getIntValue("jymoney");
		u.businessno = a.getString("businessno");
		u.areaid = a.getString("areaid");
		for (Object f : a.getJSONArray("follows")) {
			u.follows.add((String) f);
		}
		for (Object o : a.getJSONArray("addresses")) {
			JSONObject ad = (JSONObject) o;
			Address address = new Address();
			address.receiveid = "R" + sn();
			address.receivename = ad.getString("receivename");
			address.receivephone = ad.getString("receivephone");
			address.receiveaddress = ad.getString("receiveaddress");
			address.receiveareaid = ad.getString("receiveareaid");
			u.addresses.add(address);
			u.defaultReceiveid = address.receiveid;
		}
		for (Object code : a.getJSONArray("vouchers")) {
			JSONObject t = voucherTemplate(data, (String) code);
			if (t != null) {
				u.vouchers.add(issueVoucher(t));
				u.redeemed.add((String) code);
			}
		}
		for (Object k : a.getJSONArray("searchhistory")) {
			u.history("").add((String) k);
		}
		u.bills.add(new Bill(u, "S" + sn(), u.amount, "0", "开户存入"));
		addUser(u);
	}

	void addUser(User u) {
		byPhone.put(u.telephone, u);
		byId.put(u.userid, u);
	}

	static JSONObject voucherTemplate(JSONObject data, String code) {
		for (Object o : data.getJSONArray("vouchers")) {
			JSONObject t = (JSONObject) o;
			if (t.getString("code").equalsIgnoreCase(code)) {
				return t;
			}
		}
		return null;
	}

	/** A new voucher from a template, valid from today for the template's days. */
	static Voucher issueVoucher(JSONObject t) {
		Voucher v = new Voucher();
		v.ticketid = "V" + sn();
		v.code = t.getString("code");
		v.ticketname = t.getString("ticketname");
		v.value = t.getDoubleValue("value");
		v.minimum = t.getDoubleValue("minimum");
		v.describ = t.getString("describ");
		Calendar c = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		v.datebegin = f.format(c.getTime());
		c.add(Calendar.DAY_OF_MONTH, t.getIntValue("days"));
		v.dateend = f.format(c.getTime());
		v.state = "1";
		return v;
	}

	/** A new order number: time to the second plus a running counter. */
	static synchronized String sn() {
		serial = (serial + 1) % 10000;
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", serial);
	}

	/** A random numeric code of the given length (SMS codes, pickup codes). */
	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append((int) (Math.random() * 10));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- records

	static final class User {
		String userid;
		String telephone;
		/** Login and pay passwords as the lowercase MD5 text the app sends. */
		String password;
		String paypass;
		String pushname;
		boolean verified;
		String truename = "";
		String cardtype = "";
		String cardno = "";
		double amount;
		double otheramount;
		/** 生活币, counted in hundredths of a yuan (1000 = 10.00 yuan). */
		int jymoney;
		/** The bound store ("" when none) and community (area id). */
		String businessno = "";
		String areaid = "";
		String defaultReceiveid = "";
		final Set<String> follows = new LinkedHashSet<String>();
		final List<Address> addresses = new ArrayList<Address>();
		final List<Voucher> vouchers = new ArrayList<Voucher>();
		final Set<String> redeemed = new LinkedHashSet<String>();
		/** Cart lines in the order they were first added, by prodnum + "|" + specid. */
		final Map<String, CartLine> cart = new LinkedHashMap<String, CartLine>();
		/** Search history per shop number ("" = the home search), newest first. */
		final Map<String, LinkedList<String>> histories = new HashMap<String, LinkedList<String>>();
		/** The ledger, newest last. */
		final List<Bill> bills = new ArrayList<Bill>();
		final List<JSONObject> rewardNotices = new ArrayList<JSONObject>();
		/** Notices read per notice type (1 store, 2 system, 3 public). */
		final Map<String, Integer> readCounts = new HashMap<String, Integer>();
		/** Shake prizes won and not yet ordered: prodnum -> prize price. */
		final Map<String, Double> prizePrices = new HashMap<String, Double>();
		String shakeDay = "";
		int shakesUsed;

		LinkedList<String> history(String shopnum) {
			return histories.computeIfAbsent(shopnum, k -> new LinkedList<String>());
		}

		Address address(String receiveid) {
			for (Address a : addresses) {
				if (a.receiveid.equals(receiveid)) {
					return a;
				}
			}
			return null;
		}

		Voucher voucher(String ticketid) {
			for (Voucher v : vouchers) {
				if (v.ticketid.equals(ticketid)) {
					return v;
				}
			}
			return null;
		}

		int cartQuantity() {
			int n = 0;
			for (CartLine l : cart.values()) {
				n += l.quantity;
			}
			return n;
		}

		double cartTotal() {
			double t = 0;
			for (CartLine l : cart.values()) {
				t += l.total();
			}
			return MallServer.money(t);
		}
	}

	static final class Address {
		String receiveid;
		String receivename;
		String receivephone;
		String receiveaddress;
		String receiveareaid = "";
	}

	static final class Voucher {
		String ticketid;
		String code;
		String ticketname;
		double value;
		double minimum;
		String datebegin;
		String dateend;
		String describ;
		/** 1 usable, 2 used, 3 expired, 4 held by an unpaid order. */
		String state;

		/** The state with expiry applied. */
		String state() {
			if ("1".equals(state) && dateend.compareTo(MallServer.today()) < 0) {
				state = "3";
			}
			return state;
		}
	}

	static final class CartLine {
		String prodnum;
		String specid = "";
		String specname = "";
		int quantity;

		double unit() {
			JSONObject p = MallServer.product(prodnum);
			return p == null ? 0 : ShopApi.unitPrice(p, specid);
		}

		double total() {
			return MallServer.money(unit() * quantity);
		}
	}

	/** A mall order: one payment over one or more per-shop sub-orders. */
	static final class MallOrder {
		String tordersn;
		String userid;
		String ordertime;
		/**
		 * 0 created by 1051 and not yet confirmed (hidden from lists), 1 awaiting payment, 2 paid,
		 * 3 shipped, 4 cancelled (交易失败), 5 placed, paid on delivery, 8 received.
		 */
		String state = "0";
		String sendflag = "1";
		String payflag = "1";
		String remark = "";
		String receivename = "";
		String receivephone = "";
		String receiveaddress = "";
		String receivetime = "";
		String verifycode = "";
		String isreview = "0";
		String serviceorder = "0";
		String voucherid = "";
		double voucherValue;
		/** 生活币 used, in hundredths of a yuan. */
		int coins;
		/** The amount due (or paid). */
		double due;
		String paytime = "";
		final List<SubOrder> subs = new ArrayList<SubOrder>();
		/** Tracking steps: {processtime, processdesc}. */
		final List<String[]> process = new ArrayList<String[]>();

		double goods() {
			double t = 0;
			for (SubOrder s : subs) {
				t += s.goods();
			}
			return MallServer.money(t);
		}

		double fees() {
			double t = 0;
			for (SubOrder s : subs) {
				t += s.fee();
			}
			return MallServer.money(t);
		}

		double discounts() {
			double t = 0;
			for (SubOrder s : subs) {
				t += s.deduct + s.first;
			}
			return MallServer.money(t);
		}

		void step(String desc) {
			process.add(new String[] { MallServer.now(), desc });
		}
	}

	/** The part of a mall order that one shop fills. */
	static final class SubOrder {
		String ordersn;
		String businessno;
		final List<OrderLine> lines = new ArrayList<OrderLine>();
		/** The shop's delivery fee for this order and the fee applied (0 for pickup). */
		double deliverfee;
		boolean delivery = true;
		double deduct;
		double first;
		/** Set by 1126: 3 received. */
		boolean received;

		double goods() {
			double t = 0;
			for (OrderLine l : lines) {
				t += l.total();
			}
			return MallServer.money(t);
		}

		double fee() {
			return delivery ? deliverfee : 0;
		}

		double due() {
			return MallServer.money(goods() - deduct - first + fee());
		}
	}

	static final class OrderLine {
		String detailnum;
		String prodnum;
		String specid = "";
		String specname = "";
		String prodname;
		String image;
		int quantity;
		double unitprice;
		/** 1 may be reviewed, 2 reviewed. */
		String isreview = "1";

		double total() {
			return MallServer.money(unitprice * quantity);
		}
	}

	/** A phone top-up, a data package, a QQ service order or a wallet top-up. */
	static final class Recharge {
		String ordersn;
		/** phone, qq or topup. */
		String kind;
		String userid;
		String ordertime;
		/** 1 awaiting payment, 3 paid and being filled by the carrier (an outside service). */
		String state = "1";
		String telephone = "";
		String telecom = "";
		String area = "";
		String chargetype = "1";
		String valueprice = "";
		String prodname = "";
		String gameaccount = "";
		String gamenum = "";
		int quantity;
		double buyprice;
		String channel = "";
	}

	static final class Bet {
		String ordersn;
		String userid;
		String lotterynum;
		String lotteryname;
		/** sports (1019) or welfare (1018). */
		boolean sports;
		String issule;
		int multiple;
		double buyprice;
		String ordertime;
		String state = "3";
		final List<JSONObject> lines = new ArrayList<JSONObject>();
	}

	/** A scan-to-pay order for a store (2022/1022/1031). */
	static final class EOrder {
		String ordersn;
		String userid;
		String businessno;
		String ordertime;
		/** 1 created, 2 paid, 3 failed. */
		String state = "1";
		double payprice;
	}

	static final class Bill {
		String ordertime;
		String ordersn;
		double money;
		double balance;
		double otherbalance;
		/** 0 deposit, 1 payment, 2 gift in, 3 gift out, 4 coins in, 5 coins out. */
		String billtype;
		String operateflag;
		String remark;
		int jyAmountBalance;

		Bill(User u, String ordersn, double money, String billtype, String remark) {
			this.ordertime = MallServer.now();
			this.ordersn = ordersn;
			this.money = MallServer.money(money);
			this.balance = MallServer.money(u.amount);
			this.otherbalance = MallServer.money(u.otheramount);
			this.billtype = billtype;
			this.operateflag = ("0".equals(billtype) || "2".equals(billtype) || "4".equals(billtype)) ? "1" : "2";
			this.remark = remark;
			this.jyAmountBalance = u.jymoney;
		}
	}

	static final class Sms {
		String phone;
		String code;
		String purpose;
		long expires;
	}
}
