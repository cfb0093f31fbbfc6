/*
 * Turns the order-detail JSON text into a ShopOrderDetailResponse at three levels: the top-level
 * order fields, the orderlist array of sub-shop orders, and each sub-order's detaillist array of
 * products. Absent keys leave fields null through fastjson's object getters. The exception is
 * success, which is read as a primitive and falls back to false. A JSONException is printed and
 * marks the response as failed.
 */
package com.brameria.mall.addpackage.shoporder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderDetailParser extends BaseParser<ShopOrderDetailResponse> {

	@Override
	public ShopOrderDetailResponse parse(String paramString) {
		ShopOrderDetailResponse response = null;
		try {
			// The response is created inside the try before any parsing, so the catch block always
			// has an object to mark as failed.
			response = new ShopOrderDetailResponse();
			JSONObject fullObject = JSONObject.parseObject(paramString);
			response.returncode = fullObject.getString("returncode");
			response.returnmessage = fullObject.getString("returnmessage");
			response.success = fullObject.getBooleanValue("success");
			response.ordersn = fullObject.getString("ordersn");//订单号
			response.ordertime = fullObject.getString("ordertime");//下单时间
			response.totalprice = fullObject.getDouble("totalprice");//总实付运费
			response.payflag = fullObject.getString("payflag");//支付方式：0:货到支付 1:网站在线支付 2:预存款支付 3:支付宝快捷支付 4：微信快捷支付
			response.sendflag = fullObject.getString("sendflag");//当sendFlag == “1”时，	配送中  2：日返达
			response.state = fullObject.getString("state");//订单状态,0：已错过货站,1:付款中,6：冻结订单钱已退回账户  8：已完成 10：分站取消     18：已跟单到网点  18.1节假日跟单到网点
			response.verifycode = fullObject.getString("verifycode");//日返达验证码,日返达状态时显示
			response.receivephone = fullObject.getString("receivephone");//货站联系电话
			response.receivename = fullObject.getString("receivename");//货站负责人
			response.receiveaddress = fullObject.getString("receiveaddress");//货站详细地址
			response.receivetime = fullObject.getString("receivetime");//出货时间（当前时间+备货时间算出的时间）
			response.sendername = fullObject.getString("sendername");//配送员配送员
			response.senderphone = fullObject.getString("senderphone");//配送员电话
			response.remark = fullObject.getString("remark");//备注
			response.isreview = fullObject.getString("isreview");//是否已评价（0：未评价 1：已评价）
			response.sellprice = fullObject.getDouble("sellprice");//实际成交价
			response.issprcial = fullObject.getString("issprcial");//是否需要支付预存款
			response.specialamt = fullObject.getDouble("specialamt");//支付预存款
			response.senddesc = fullObject.getString("senddesc");//配送方式 1:物流 2:快递 3:其他方式
			response.serviceorder = fullObject.getString("serviceorder");//服务单标记  1 是0否
			response.branchstate = fullObject.getString("branchstate");//订单分站状态 0未分配 1已分配 2已接收 3已送达 4取消
			response.allottime = fullObject.getString("allottime");//订单分配时间
			response.allotuser = fullObject.getString("allotuser");//订单分配人员
			// Money amounts come back as Double and stay null when absent, while jyamt, deductamt
			// and firstamt are kept as strings exactly as sent.
			response.deliverfee = fullObject.getDouble("deliverfee");//配送费用
            response.jyamt = fullObject.getString("jyamt");// 验证码满减单作用(是否已经做过满减操作，防止不必要的重复：0未操作 1已操作)
            response.deductamt = fullObject.getString("deductamt");// 验证使用了的增值或满减额
            response.firstamt = fullObject.getString("firstamt");// 验证初始时的增值或满减额

			// A missing orderlist leaves subshoporderList null, while an empty array gives an
			// empty list.
			JSONArray array = fullObject.getJSONArray("orderlist");
			if (array != null) {
				List<SubShopOrder> orderList = new ArrayList<SubShopOrder>();
				for (int i = 0; i < array.size(); i++) {
					SubShopOrder order = new SubShopOrder();
					JSONObject obj = array.getJSONObject(i);
					order.ordersn = obj.getString("ordersn");//子单号
					order.ordertime = obj.getString("ordertime");//下单时间
					order.totalprice = obj.getDouble("totalprice");//总实付运费
					order.receivestate = obj.getString("receivestate");//历返
					order.buyprice = obj.getDouble("buyprice");//订单金额
					order.sendstate = obj.getString("sendstate");//出货  1 已经出货 0 待出货   
					order.businessno = obj.getString("businessno");//子店代码
					order.shopname = obj.getString("shopname");//子店名称
					order.deliverfee = obj.getDouble("deliverfee");//配送费用
                    order.deductamt = obj.getString("deductamt");// 验证使用了的增值或满减额
                    order.firstamt = obj.getString("firstamt");// 验证初始时的增值或满减额

					// The same rule holds here: no detaillist leaves suborderdetailList null, and
					// an empty array gives an empty list.
					JSONArray detailArray = obj.getJSONArray("detaillist");
					if (detailArray != null) {
						List<SubShopOrderDetail> detailList = new ArrayList<SubShopOrderDetail>();
						for (int j = 0; j < detailArray.size(); j++) {
							SubShopOrderDetail detail = new SubShopOrderDetail();
							JSONObject detailObject = detailArray.getJSONObject(j);
							detail.detailnum = detailObject.getString("detailnum");//订单明细编号
							detail.prodnum = detailObject.getString("prodnum");//商品编号
							detail.imgurl = detailObject.getString("imgurl");//商品图片
							detail.isreview = detailObject.getString("isreview");//是否可以进行评价（T：可以评价 F：不可以评价 I：已评价）
							// getBoolean returns null when isburst is absent, unlike the primitive
							// read used for success.
							detail.isburst = detailObject.getBoolean("isburst");//是否爆款（true：是）
							detail.prodname = detailObject.getString("prodname");// 商品名称
							detail.unitprice = detailObject.getString("unitprice");// 单价
							// quantity stays null when absent, because getInteger applies no
							// default.
							detail.quantity = detailObject.getInteger("quantity");// 数量
							detail.totalprice = detailObject.getDouble("totalprice");// 小计
							detail.specname = detailObject.getString("specname");//规格
							detailList.add(detail);
						}
						order.suborderdetailList = detailList;
					}

					orderList.add(order);
				}
				response.subshoporderList = orderList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Fields parsed before the error stay set, so a partly filled response can come back
			// with success set to false.
			response.success = false;
		}
		return response;
	}
}
