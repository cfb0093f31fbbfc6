package server;

import static server.MallServer.data;
import static server.MallServer.db;
import static server.MallServer.fail;
import static server.MallServer.needUser;
import static server.MallServer.ok;
import static server.MallServer.plain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import server.Db.User;
import server.MallServer.Api;
import server.MallServer.Req;

/**
 * Replacement-server handlers for shops and goods: the home list, banners, categories, search and
 * its history, shop pages, product detail and reviews, follows.
 */
final class ShopApi {

	/** Shops farther than this from the caller are not "nearby". */
	private static final double NEARBY_METRES = 50000;

	private ShopApi() {
	}

	static void register(Map<String, Api> routes) {
		routes.put("3038", ShopApi::home);
		routes.put("3061", ShopApi::banners);
		routes.put("3023", ShopApi::banners);
		routes.put("3062", ShopApi::bannerClick);
		routes.put("3059", ShopApi::category);
		routes.put("3060", ShopApi::search);
		routes.put("3025", ShopApi::search);
		routes.put("1038", ShopApi::nearby);
		routes.put("1053", needUser(ShopApi::follow));
		routes.put("1054", needUser(ShopApi::followed));
		routes.put("1023", ShopApi::shopBanners);
		routes.put("1024", ShopApi::featured);
		routes.put("3024", ShopApi::shopHome);
		routes.put("1036", ShopApi::moreProducts);
		routes.put("1037", ShopApi::types);
		routes.put("3028", ShopApi::productDetail);
		routes.put("3029", ShopApi::productReviews);
		routes.put("1050", ShopApi::shopSearch);
		routes.put("1056", ShopApi::history);
		routes.put("1049", ShopApi::labels);
		routes.put("1057", needUser(ShopApi::clearHistory));
	}

	// ---------------------------------------------------------------- JSON shapes

	/**
	 * A store object (login.bean.Store). plus adds the policy texts (feetype ... initprice),
	 * policies adds shoppolicylist. All values are strings.
	 */
	static JSONObject storeJson(JSONObject s, User u, boolean plus, boolean policies) {
		String no = s.getString("businessno");
		JSONObject o = new JSONObject(true);
		o.put("businessno", no);
		o.put("businessname", s.getString("businessname"));
		o.put("shopname", s.getString("shopname"));
		o.put("shopfixed", s.getString("fixed"));
		o.put("shopmobile", s.getString("mobile"));
		o.put("shopimage", MallServer.img(s.getString("image")));
		o.put("shopaddress", s.getString("address"));
		o.put("wxnum", s.getString("wxnum"));
		o.put("codeurl", MallServer.img("qr_" + no + ".png"));
		o.put("appdownurl", MallServer.url(data.getJSONObject("version").getString("downpath")));
		o.put("sendflag", s.getString("sendflag"));
		o.put("shoptype", s.getString("shoptype"));
		o.put("attentionflag", u != null && u.follows.contains(no) ? "2" : "1");
		o.put("businessbegin", s.getString("begin"));
		o.put("businessend", s.getString("end"));
		o.put("isfrozen", frozen(s));
		if (plus) {
			double fee = s.getDoubleValue("deliveryFee");
			double free = s.getDoubleValue("freeDelivery");
			if (fee <= 0) {
				o.put("feetype", "3");
				o.put("feecontent", "免配送费");
			} else if (free > 0) {
				o.put("feetype", "3");
				o.put("feecontent", "配送费" + plain(fee) + "元，满" + plain(free) + "元免配送费");
			} else {
				o.put("feetype", "2");
				o.put("feecontent", "配送费" + plain(fee) + "元");
			}
			o.put("deductrules", reductionText(s));
			double first = s.getDoubleValue("firstOrder");
			o.put("firstdiscount", first > 0 ? "新用户首单立减" + plain(first) + "元" : "");
			o.put("paylimit", hasLimitedGoods(no) ? "特价商品每单限购" : "");
			double min = s.getDoubleValue("minOrder");
			o.put("initprice", min > 0 ? plain(min) + "元起送" : "");
		}
		if (policies) {
			o.put("shoppolicylist", policies(s));
		}
		return o;
	}

	/** "y" frozen, "n" open (HomeActivity and the list adapters test these two). */
	static String frozen(JSONObject s) {
		return s.getBooleanValue("frozen") ? "y" : "n";
	}

	private static String reductionText(JSONObject s) {
		StringBuilder sb = new StringBuilder();
		for (Object o : s.getJSONArray("fullReduction")) {
			JSONObject rule = (JSONObject) o;
			if (sb.length() > 0) {
				sb.append("，");
			}
			sb.append("满").append(plain(rule.getDoubleValue("over"))).append("减").append(plain(rule.getDoubleValue("minus")));
		}
		return sb.toString();
	}

	private static boolean hasLimitedGoods(String businessno) {
		for (JSONObject p : MallServer.products(businessno)) {
			if (activityOn(p) && "2".equals(p.getString("buytype"))) {
				return true;
			}
		}
		return false;
	}

	/** Policy rows: 1 配送费, 2 免配送费, 3 首单减, 4 满减, 5 限购 (ShopInfoAdapter's icons). */
	private static JSONArray policies(JSONObject s) {
		JSONArray list = new JSONArray();
		double fee = s.getDoubleValue("deliveryFee");
		double free = s.getDoubleValue("freeDelivery");
		if (fee > 0) {
			list.add(policy("1", "配送费" + plain(fee) + "元"
					+ (s.getDoubleValue("minOrder") > 0 ? "，" + plain(s.getDoubleValue("minOrder")) + "元起送" : "")));
		}
		if (fee <= 0) {
			list.add(policy("2", "全场免配送费"));
		} else if (free > 0) {
			list.add(policy("2", "订单满" + plain(free) + "元免配送费"));
		}
		if (s.getDoubleValue("firstOrder") > 0) {
			list.add(policy("3", "新用户在本店首单立减" + plain(s.getDoubleValue("firstOrder")) + "元"));
		}
		String rules = reductionText(s);
		if (!rules.isEmpty()) {
			list.add(policy("4", rules));
		}
		if (hasLimitedGoods(s.getString("businessno"))) {
			list.add(policy("5", "特价商品每单限购，详见商品说明"));
		}
		return list;
	}

	private static JSONObject policy(String type, String content) {
		JSONObject o = new JSONObject(true);
		o.put("policytype", type);
		o.put("policycontent", content);
		return o;
	}

	/** Whether a product's activity price applies now. */
	static boolean activityOn(JSONObject p) {
		if (!p.getBooleanValue("isactivity")) {
			return false;
		}
		String now = MallServer.now();
		String begin = p.getString("activitybegin");
		String end = p.getString("activityend");
		return (begin == null || begin.isEmpty() || begin.compareTo(now) <= 0)
				&& (end == null || end.isEmpty() || end.compareTo(now) >= 0);
	}

	/** The price of one unit: the spec's price, else the activity price while it runs, else the sell price. */
	static double unitPrice(JSONObject p, String specid) {
		JSONObject spec = MallServer.spec(p, specid);
		if (spec != null) {
			return spec.getDoubleValue("specprice");
		}
		return activityOn(p) ? p.getDoubleValue("activityprice") : p.getDoubleValue("sellprice");
	}

	/** A product object (neighborhoodshops.bean.Product) with its specs. */
	static JSONObject productJson(JSONObject p) {
		JSONObject o = new JSONObject(true);
		o.put("prodnum", p.getString("prodnum"));
		o.put("prodname", p.getString("prodname"));
		o.put("imagepath", MallServer.img(p.getString("image")));
		o.put("prodad", p.getString("prodad"));
		o.put("proddesc", p.getString("proddesc"));
		o.put("unit", p.getString("unit"));
		o.put("title", p.getString("title"));
		o.put("content", p.getString("content"));
		o.put("sellprice", p.getDoubleValue("sellprice"));
		o.put("valueprice", p.getDoubleValue("valueprice"));
		boolean on = activityOn(p);
		o.put("isactivity", on);
		o.put("activityprice", on ? p.getDoubleValue("activityprice") : p.getDoubleValue("sellprice"));
		o.put("activitybegin", p.getString("activitybegin"));
		o.put("activityend", p.getString("activityend"));
		o.put("limitquantity", on ? p.getIntValue("limitquantity") : -1);
		o.put("isburst", p.getBooleanValue("isburst"));
		o.put("isservice", p.getString("isservice"));
		o.put("buytype", p.getString("buytype"));
		o.put("limitcount", p.getString("limitcount"));
		JSONArray specs = new JSONArray();
		for (Object s : p.getJSONArray("specs")) {
			JSONObject spec = (JSONObject) s;
			JSONObject e = new JSONObject(true);
			e.put("specid", spec.getString("specid"));
			e.put("specname", spec.getString("specname"));
			e.put("specprice", spec.getString("specprice"));
			e.put("valueprice", spec.getString("valueprice"));
			specs.add(e);
		}
		o.put("speclist", specs);
		return o;
	}

	private static JSONArray productArray(List<JSONObject> products) {
		JSONArray a = new JSONArray();
		for (JSONObject p : products) {
			a.add(productJson(p));
		}
		return a;
	}

	// ---------------------------------------------------------------- location

	/** One nearby-list entry: distance, isfrozen and the store under businessuser. */
	private static JSONObject shopEntry(JSONObject s, User u, double[] at, boolean plus, boolean policies) {
		JSONObject e = new JSONObject(true);
		e.put("distance", distance(s, at));
		e.put("isfrozen", frozen(s));
		e.put("businessuser", storeJson(s, u, plus, policies));
		return e;
	}

	/** The caller's point: latitude/longitude from the request, else the bound store's, else none. */
	private static double[] where(Req r) {
		double lat = r.d("latitude", 0);
		double lon = r.d("longitude", 0);
		if (lat != 0 && lon != 0) {
			return new double[] { lat, lon };
		}
		User u = r.user();
		JSONObject bound = u == null ? null : MallServer.shop(u.businessno);
		if (bound != null) {
			return new double[] { bound.getDoubleValue("lat"), bound.getDoubleValue("lon") };
		}
		return null;
	}

	private static double distance(JSONObject s, double[] at) {
		return at == null ? 0 : MallServer.distance(at[0], at[1], s.getDoubleValue("lat"), s.getDoubleValue("lon"));
	}

	/** Shops within reach of the point, open ones first, each group by distance. */
	private static List<JSONObject> nearbyShops(double[] at) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : MallServer.shops()) {
			if (at == null || distance(s, at) <= NEARBY_METRES) {
				list.add(s);
			}
		}
		list.sort(Comparator.comparing((JSONObject s) -> s.getBooleanValue("frozen"))
				.thenComparingDouble(s -> distance(s, at)));
		return list;
	}

	// ---------------------------------------------------------------- home, banners, categories, search

	private static JSONObject home(Req r) {
		User u = r.user();
		double[] at = where(r);
		JSONArray shops = new JSONArray();
		for (JSONObject s : nearbyShops(at)) {
			shops.add(shopEntry(s, u, at, true, true));
		}
		JSONArray hot = new JSONArray();
		for (Object o : data.getJSONArray("hotlist")) {
			JSONObject h = (JSONObject) o;
			JSONObject e = new JSONObject(true);
			e.put("id", h.getString("id"));
			e.put("imgurl", MallServer.img(h.getString("image")));
			e.put("hrefurl", MallServer.url(h.getString("hrefurl")));
			e.put("shopid", h.getString("shopid"));
			e.put("title", h.getString("title"));
			hot.add(e);
		}
		JSONObject res = ok();
		res.put("shoplist", shops);
		res.put("hotlist", hot);
		res.put("pushtaglist", u == null ? new JSONArray() : AccountApi.pushTags(u));
		return res;
	}

	static JSONObject bannerJson(JSONObject b) {
		JSONObject e = new JSONObject(true);
		e.put("id", b.getString("id"));
		e.put("imgurl", MallServer.img(b.getString("image")));
		e.put("hrefurl", MallServer.url(b.getString("hrefurl")));
		e.put("title", b.getString("title"));
		return e;
	}

	private static JSONObject banners(Req r) {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("banners")) {
			list.add(bannerJson((JSONObject) o));
		}
		JSONObject res = ok();
		res.put("detaillist", list);
		return res;
	}

	private static JSONObject bannerClick(Req r) {
		String id = r.s("id");
		if (id.isEmpty()) {
			return fail("缺少广告编号");
		}
		db.bannerClicks.merge(id, 1, Integer::sum);
		return ok();
	}

	private static JSONObject category(Req r) {
		User u = r.user();
		double[] at = where(r);
		String category = r.s("category");
		String order = r.s("ordertype");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : nearbyShops(at)) {
			if (category.isEmpty() || "0".equals(category) || category.equals(s.getString("category"))) {
				list.add(s);
			}
		}
		// ordertype (the screen's ViewRight): 1 距离最近, 2 销量最高 (units sold), 3 评价最好 (average
		// goods review); open shops stay first.
		Comparator<JSONObject> by = Comparator.comparing((JSONObject s) -> s.getBooleanValue("frozen"));
		if ("2".equals(order)) {
			by = by.thenComparingDouble(s -> -sold(s.getString("businessno")));
		} else if ("3".equals(order)) {
			by = by.thenComparingDouble(s -> -rating(s.getString("businessno")));
		}
		list.sort(by.thenComparingDouble(s -> distance(s, at)));
		JSONArray arr = new JSONArray();
		for (JSONObject s : list) {
			arr.add(shopEntry(s, u, at, true, false));
		}
		JSONObject res = ok();
		res.put("detaillist", arr);
		return res;
	}

	/** Units of a shop's goods in orders placed and not cancelled. */
	private static int sold(String businessno) {
		int n = 0;
		for (Db.MallOrder o : db.orders.values()) {
			if ("0".equals(o.state) || "4".equals(o.state)) {
				continue;
			}
			for (Db.SubOrder sub : o.subs) {
				if (businessno.equals(sub.businessno)) {
					for (Db.OrderLine l : sub.lines) {
						n += l.quantity;
					}
				}
			}
		}
		return n;
	}

	/** The average level of the reviews of a shop's goods, 0 without reviews. */
	private static double rating(String businessno) {
		int n = 0;
		double sum = 0;
		for (JSONObject rv : db.reviews) {
			JSONObject p = MallServer.product(rv.getString("prodnum"));
			if (p != null && businessno.equals(p.getString("businessno"))) {
				sum += rv.getIntValue("level");
				n++;
			}
		}
		return n == 0 ? 0 : sum / n;
	}

	private static boolean matches(JSONObject p, String keyword) {
		String k = keyword.toLowerCase();
		return p.getString("prodname").toLowerCase().contains(k) || p.getString("prodad").toLowerCase().contains(k)
				|| typeName(p).contains(k);
	}

	private static String typeName(JSONObject p) {
		JSONObject s = MallServer.shop(p.getString("businessno"));
		for (Object o : s.getJSONArray("types")) {
			JSONObject t = (JSONObject) o;
			if (t.getString("typeid").equals(p.getString("typeid"))) {
				return t.getString("typename");
			}
		}
		return "";
	}

	private static void remember(User u, String shopnum, String keyword) {
		if (u == null || keyword.isEmpty()) {
			return;
		}
		LinkedList<String> h = u.history(shopnum);
		h.remove(keyword);
		h.addFirst(keyword);
		while (h.size() > 10) {
			h.removeLast();
		}
	}

	/** 3060/3025: goods and shops matching a keyword, nearest shops first. */
	private static JSONObject search(Req r) {
		String keyword = r.s("keyword");
		if (keyword.isEmpty()) {
			return fail("请输入搜索关键字");
		}
		User u = r.user();
		double[] at = where(r);
		List<JSONObject> shops = nearbyShops(at);
		List<JSONObject> goods = new ArrayList<JSONObject>();
		JSONArray shopList = new JSONArray();
		for (JSONObject s : shops) {
			boolean hit = s.getString("shopname").contains(keyword) || s.getString("shoptype").contains(keyword);
			for (JSONObject p : MallServer.products(s.getString("businessno"))) {
				if (matches(p, keyword)) {
					goods.add(p);
					hit = true;
				}
			}
			if (hit) {
				shopList.add(shopEntry(s, u, at, true, false));
			}
		}
		remember(u, "", keyword);
		JSONObject res = ok(goods.isEmpty() && shopList.isEmpty() ? "没有找到相关商品" : "成功");
		res.put("prodlist", productArray(goods));
		res.put("shoplist", shopList);
		return res;
	}

	private static JSONObject nearby(Req r) {
		User u = r.user();
		double[] at = where(r);
		JSONObject res = ok();
		res.put("data", MallServer.page(nearbyShops(at), r, "detaillist", s -> shopEntry(s, u, at, false, false)));
		return res;
	}

	// ---------------------------------------------------------------- follows

	private static JSONObject follow(Req r, User u) {
		JSONObject s = MallServer.shop(r.s("businessno"));
		if (s == null) {
			return fail("商家不存在");
		}
		String no = s.getString("businessno");
		String message;
		if ("2".equals(r.s("attentiontype"))) {
			u.follows.remove(no);
			message = "已取消关注";
		} else {
			u.follows.add(no);
			message = "关注成功";
		}
		JSONObject res = ok(message);
		res.put("attentionlist", AccountApi.pushTags(u));
		return res;
	}

	private static JSONObject followed(Req r, User u) {
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (String no : u.follows) {
			JSONObject s = MallServer.shop(no);
			if (s != null) {
				shops.add(s);
			}
		}
		JSONObject res = ok();
		res.put("data", MallServer.page(shops, r, "detaillist", s -> storeJson(s, u, false, false)));
		return res;
	}

	// ---------------------------------------------------------------- shop pages

	private static JSONObject shopOf(Req r) {
		String no = r.s("shopnum");
		if (no.isEmpty()) {
			no = r.s("businessno");
		}
		return MallServer.shop(no);
	}

	private static JSONObject shopBanners(Req r) {
		JSONObject s = shopOf(r);
		if (s == null) {
			return fail("商家不存在");
		}
		JSONArray list = new JSONArray();
		for (Object o : s.getJSONArray("banners")) {
			JSONObject b = (JSONObject) o;
			JSONObject e = new JSONObject(true);
			e.put("title", b.getString("title"));
			e.put("content", b.getString("content"));
			e.put("imagepath", MallServer.img(b.getString("image")));
			e.put("noticetime", b.getString("noticetime"));
			list.add(e);
		}
		JSONObject res = ok();
		res.put("detaillist", list);
		return res;
	}

	private static List<JSONObject> recommended(String businessno) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : MallServer.products(businessno)) {
			if (p.getBooleanValue("recommend")) {
				list.add(p);
			}
		}
		return list;
	}

	private static JSONObject featured(Req r) {
		JSONObject s = shopOf(r);
		if (s == null) {
			return fail("商家不存在");
		}
		JSONObject res = ok();
		res.put("detaillist", productArray(recommended(s.getString("businessno"))));
		return res;
	}

	private static JSONArray typeArray(JSONObject s) {
		JSONArray list = new JSONArray();
		for (Object o : s.getJSONArray("types")) {
			JSONObject t = (JSONObject) o;
			JSONObject e = new JSONObject(true);
			e.put("typeid", t.getString("typeid"));
			e.put("typename", t.getString("typename"));
			list.add(e);
		}
		return list;
	}

	private static JSONObject shopHome(Req r) {
		JSONObject s = shopOf(r);
		if (s == null) {
			return fail("商家不存在");
		}
		User u = r.user();
		JSONObject res = ok(s.getBooleanValue("frozen") ? "该商家暂停营业" : "成功");
		res.put("cartquantity", u == null ? 0 : u.cartQuantity());
		res.put("carttotal", u == null ? 0.0 : u.cartTotal());
		res.put("prodlist", productArray(recommended(s.getString("businessno"))));
		res.put("typelist", typeArray(s));
		return res;
	}

	private static JSONObject moreProducts(Req r) {
		JSONObject s = shopOf(r);
		if (s == null) {
			return fail("商家不存在");
		}
		String typeid = r.s("typeid");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : MallServer.products(s.getString("businessno"))) {
			if (typeid.isEmpty() || typeid.equals(p.getString("typeid"))) {
				list.add(p);
			}
		}
		JSONObject res = ok();
		res.put("data", MallServer.page(list, r, "prodlist", ShopApi::productJson));
		return res;
	}

	private static JSONObject types(Req r) {
		JSONObject s = shopOf(r);
		if (s == null) {
			return fail("商家不存在");
		}
		JSONObject res = ok();
		res.put("detaillist", typeArray(s));
		return res;
	}

	// ---------------------------------------------------------------- product detail and reviews

	static List<JSONObject> reviewsOf(String prodnum) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject rv : db.reviews) {
			if (rv.getString("prodnum").equals(prodnum)) {
				list.add(rv);
			}
		}
		return list;
	}

	private static JSONObject reviewJson(JSONObject rv) {
		JSONObject e = new JSONObject(true);
		e.put("level", rv.getIntValue("level"));
		e.put("reviewtime", rv.getString("reviewtime"));
		e.put("content", rv.getString("content"));
		e.put("username", rv.getString("username"));
		JSONArray imgs = new JSONArray();
		JSONArray raw = rv.getJSONArray("imglist");
		if (raw != null) {
			for (Object i : raw) {
				imgs.add(MallServer.img(String.valueOf(i)));
			}
		}
		e.put("imglist", imgs);
		return e;
	}

	private static JSONObject productDetail(Req r) {
		JSONObject p = MallServer.product(r.s("prodnum"));
		if (p == null) {
			return fail("商品不存在或已下架");
		}
		List<JSONObject> reviews = reviewsOf(p.getString("prodnum"));
		int good = 0;
		for (JSONObject rv : reviews) {
			if (rv.getIntValue("level") >= 4) {
				good++;
			}
		}
		JSONObject res = ok();
		res.putAll(productJson(p));
		res.put("goodlevel", reviews.isEmpty() ? "" : Math.round(good * 100.0 / reviews.size()) + "%");
		res.put("reviewtotal", String.valueOf(reviews.size()));
		JSONArray list = new JSONArray();
		for (int i = 0; i < Math.min(3, reviews.size()); i++) {
			list.add(reviewJson(reviews.get(i)));
		}
		res.put("reviewlist", list);
		return res;
	}

	private static JSONObject productReviews(Req r) {
		String prodnum = r.s("prodnum");
		JSONObject res = MallServer.product(prodnum) == null ? fail("商品不存在或已下架") : ok();
		// ProductReviewParser reads data without a null check, so data is sent on failure too.
		res.put("data", MallServer.page(reviewsOf(prodnum), r, "reviewlist", ShopApi::reviewJson));
		return res;
	}

	// ---------------------------------------------------------------- shop search and history

	private static JSONObject shopSearch(Req r) {
		JSONObject s = shopOf(r);
		if (s == null) {
			return fail("商家不存在");
		}
		String keyword = r.s("keyword");
		if (keyword.isEmpty()) {
			return fail("请输入搜索关键字");
		}
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject p : MallServer.products(s.getString("businessno"))) {
			if (matches(p, keyword)) {
				goods.add(p);
			}
		}
		remember(r.user(), s.getString("businessno"), keyword);
		JSONObject res = ok(goods.isEmpty() ? "本店没有找到相关商品" : "成功");
		res.put("detaillist", productArray(goods));
		return res;
	}

	private static JSONObject history(Req r) {
		User u = r.user();
		JSONArray list = new JSONArray();
		if (u != null) {
			list.addAll(u.history(r.s("shopnum")));
		}
		JSONObject res = ok();
		res.put("detaillist", list);
		return res;
	}

	/** 1049: search labels of a shop, its goods types. */
	private static JSONObject labels(Req r) {
		JSONObject s = shopOf(r);
		JSONArray list = new JSONArray();
		if (s != null) {
			for (Object o : s.getJSONArray("types")) {
				list.add(((JSONObject) o).getString("typename"));
			}
		}
		JSONObject res = ok();
		res.put("detaillist", list);
		return res;
	}

	private static JSONObject clearHistory(Req r, User u) {
		u.history(r.s("shopnum")).clear();
		return ok("搜索历史已清空");
	}
}
