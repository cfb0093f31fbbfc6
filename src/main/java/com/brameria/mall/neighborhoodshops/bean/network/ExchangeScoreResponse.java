/*
 * Reply to a score exchange with the user's account figures; correctBalanceDecimals trims the
 * balance text of a DtUserInfo in place.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;
import com.brameria.mall.util.StringUtil;

/**
 * 积分兑换（返回值）
 */
public class ExchangeScoreResponse extends BaseResponse {
	/**
	 * 服务器时间
	 */
	public String serverTime;
	/**
	 * 用户存款信息
	 */
	public DtUserInfo dtUserInfo;
	/**
	 * 用户未读消息数
	 */
	public String msgCount;
	/**
	 * 消息总数
	 */
	public String msgCountAll;

	/**
	 * 格式化余额保留两位小数
	 * 
	 * @param dtUserInfo
	 */
	public void correctBalanceDecimals(DtUserInfo dtUserInfo) {
		// Works on the passed object, not the dtUserInfo field; a null object, a value
		// StringUtil.isNotNull rejects, or a balance without a dot is left unchanged.
		if (dtUserInfo != null && StringUtil.isNotNull(dtUserInfo.balance)) {
			if (dtUserInfo.balance.contains(".")) {
				String[] split = dtUserInfo.balance.split("\\.");
				String balanceDecimalsLeft = split[0];
				String balanceDecimalsRight = split[1].toString();
				// Cuts, without rounding or padding, to at most two fraction digits: 12.3456
				// becomes 12.34, 12.999 becomes 12.99, and 12.3 stays 12.3.
				if (balanceDecimalsRight.length() > 2) {
					balanceDecimalsRight = balanceDecimalsRight.substring(0, 2);
				}
				String totalBalance = balanceDecimalsLeft + "." + balanceDecimalsRight;
				dtUserInfo.balance = totalBalance;
			}
		}
	}

	@Override
	public String toString() {
		return "ExchangeScoreResponse [serverTime=" + serverTime + ", dtUserInfo=" + dtUserInfo + ", msgCount=" + msgCount + ", msgCountAll=" + msgCountAll + "]";
	}

}
