/*
 * Builds a VoucherResponse from the voucher-list JSON. The status fields are copied first. Then
 * each entry of "ablelist", followed by each entry of "disablelist", becomes a Voucher, and both
 * are joined into one list with usable ones first. A missing array adds nothing, so a reply
 * without either array yields an empty, non-null list. Any JSONException discards the partial
 * result and returns null, which VoucherActivity's callbacks treat as no data.
 */
package com.brameria.mall.addpackage.voucher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取代金券的解析
 */
public class VoucherParser extends BaseParser<VoucherResponse> {

	@Override
	public VoucherResponse parse(String jsonString) {
		VoucherResponse response = null;
		// Collects both arrays in order; for example, 2 able and 3 disabled entries give 5
		// vouchers, with indexes 0 and 1 from ablelist.
		List<Voucher> tempList = new ArrayList<Voucher>();
		try {
			response = new VoucherResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");

			JSONArray jsonArray = jsonObject.getJSONArray("ablelist");
			if (jsonArray != null) {
				List<Voucher> ableList = new ArrayList<Voucher>();
				for (int i = 0; i < jsonArray.size(); i++) {
					Voucher voucher = new Voucher();
					JSONObject jsonObjec2 = jsonArray.getJSONObject(i);
					voucher.ticketid = jsonObjec2.getString("ticketid");
					voucher.ticketname = jsonObjec2.getString("ticketname");
					voucher.datebegin = jsonObjec2.getString("datebegin");
					voucher.dateend = jsonObjec2.getString("dateend");
					voucher.describ = jsonObjec2.getString("describ");
					voucher.state = jsonObjec2.getString("state");
					voucher.value = jsonObjec2.getDouble("value");
					ableList.add(voucher);
				}
				tempList.addAll(ableList);
			}

			JSONArray jsonArray2 = jsonObject.getJSONArray("disablelist");
			if (jsonArray2 != null) {
				List<Voucher> disableList = new ArrayList<Voucher>();
				for (int j = 0; j < jsonArray2.size(); j++) {
					Voucher voucher = new Voucher();
					JSONObject jsonObjec2 = jsonArray2.getJSONObject(j);
					voucher.ticketid = jsonObjec2.getString("ticketid");
					voucher.ticketname = jsonObjec2.getString("ticketname");
					voucher.datebegin = jsonObjec2.getString("datebegin");
					voucher.dateend = jsonObjec2.getString("dateend");
					voucher.describ = jsonObjec2.getString("describ");
					voucher.state = jsonObjec2.getString("state");
					voucher.value = jsonObjec2.getDouble("value");
					disableList.add(voucher);
				}
				tempList.addAll(disableList);
			}
			response.voucherList = tempList;
		} catch (JSONException e) {
			e.printStackTrace();
			// Null rather than a partly filled response, unlike AddVoucherParser, which keeps the
			// response and stores the error message.
			response = null;
		}
		return response;
	}

}
