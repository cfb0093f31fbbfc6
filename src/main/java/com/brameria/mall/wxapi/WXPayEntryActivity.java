/*
 * Receives WeChat payment results through the WeChat SDK and closes itself after handling a
 * response. onCreate and onNewIntent pass the incoming intent to IWXAPI.handleIntent, which calls
 * back onResp. A pay response is broadcast with its error code. A successful order payment also
 * opens the result screen, and a cancel or failure shows a toast.
 */
package com.brameria.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.activity.NewSendPayResultActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页: 微信把支付结果交给本页, 本页广播给等待中的支付页
 * (PayTransitActivity, AccountRechargeActivity), 订单支付成功时打开支付结果页。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/** 支付页等待的广播 */
	public static final String ACTION_WEIXIN_PAY = "cn.abel.action.broadcast";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id is read from shared preferences, so it must be stored before payment starts.
		api = WXAPIFactory.createWXAPI(this, SharedPrefHelper.getInstance().getWeiXinAppId());
		// If the SDK does not handle the intent, no callback follows, so the activity finishes at
		// once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the newest intent as the activity's intent for later getIntent calls.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// 通知等待结果的页面(errCode 0 为已支付)
			Intent broadcast = new Intent(ACTION_WEIXIN_PAY);
			// Receivers read the "errCode" extra; "author" marks the source as weixin.
			broadcast.putExtra("errCode", resp.errCode);
			broadcast.putExtra("author", "weixin");
			sendBroadcast(broadcast);
			// 1: 订单支付(PayTransitActivity), 2: 账户充值(充值页自己处理)
			boolean isOrder = "1".equals(SharedPrefHelper.getInstance().getWeiXinFlag());
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				if (isOrder) {
					Intent intent = new Intent(this, NewSendPayResultActivity.class);
					intent.putExtra("money", SharedPrefHelper.getInstance().getWeiXinMoney());
					intent.putExtra("fromwhere", "weixinpay");
					startActivity(intent);
				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Toast.makeText(this, "已取消微信支付", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show();
			}
		}
		// Finishes after every response, whether it is a pay response or not.
		finish();
	}
}
