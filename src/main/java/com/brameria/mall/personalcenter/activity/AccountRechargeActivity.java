/*
 * Tops up the user's account balance. The user enters an amount and picks Alipay or WeChat;
 * recharge() rounds the amount to cents, checks the network and asks the server for an order. On
 * the Alipay path the order string is signed with the returned key and PayTask runs on a
 * background thread, posting its raw result to the main-thread handler. On the WeChat path a
 * PayReq is sent, and the result comes from a broadcast; onPause, onResume and a one-second
 * timeout treat a return without that broadcast as unpaid. Success sets RESULT_OK and finishes.
 */
package com.brameria.mall.personalcenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.alipay.PayResult;
import com.brameria.mall.alipay.Rsa;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.personalcenter.bean.AliPayResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.wxapi.WXPayEntryActivity;
import com.brameria.mall.wxapi.WeiXinPayResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

/**
 * 账户充值: 输入金额, 用支付宝(3042)或微信(3044)付款。
 * 由支付页在余额不足时打开(fromPage="ePay", money=要付的金额), 也由"我的"打开。
 */
public class AccountRechargeActivity extends BaseActivity {

	private static final int PAY_ALIPAY = 1;
	private static final int PAY_WEIXIN = 2;
	/**
	 * The only message what value the handler acts on; it carries the raw Alipay result string.
	 */
	private static final int MSG_ALIPAY_RESULT = 1;

	private TextView tv_account;
	private TextView tv_tip;
	private EditText et_money;
	private CheckBox cb_alipay;
	private CheckBox cb_weixin;

	private String fromPage;
	/**
	 * Amount passed by the opening page; the default 0 leaves the input empty.
	 */
	private double money;
	private int payType = PAY_ALIPAY;
	/** 本次充值金额(元) */
	private double chargeMoney;
	/** 已调起微信, 等待结果 */
	private boolean isWaitingWeiXin = false;
	/** 等待微信期间离开过本页 */
	private boolean isLeftForWeiXin = false;
	private WeiXinPayReceiver weiXinPayReceiver;

	/**
	 * The Alipay worker thread posts here, so onAliPayResult and its toasts run on the main
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_ALIPAY_RESULT) {
				onAliPayResult((String) msg.obj);
			}
		}
	};

	// 回到本页后仍没有微信结果, 按未支付处理
	private Runnable weiXinTimeout = new Runnable() {
		@Override
		public void run() {
			// Does nothing once the wait has already ended through the broadcast.
			if (isWaitingWeiXin) {
				finishWeiXinWait(false);
			}
		}
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.account_recharge_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		fromPage = getIntent().getStringExtra("fromPage");
		money = getIntent().getDoubleExtra("money", 0);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.ll_alipay).setOnClickListener(this);
		findViewById(R.id.ll_weixin).setOnClickListener(this);
		findViewById(R.id.btn_charge).setOnClickListener(this);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		et_money = (EditText) findViewById(R.id.et_money);
		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
		cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_account.setText("充值账号：" + softApplication.getUserInfo().telephone);
		if ("ePay".equals(fromPage)) {
			tv_tip.setText("账户余额不足，请先充值");
			tv_tip.setVisibility(View.VISIBLE);
		} else {
			tv_tip.setVisibility(View.GONE);
		}
		// Prefills the input with the amount passed in and puts the cursor after it.
		if (money > 0) {
			et_money.setText(StringUtil.get2BitsDoubleValue(money));
			et_money.setSelection(et_money.getText().length());
		}
		setPayType(PAY_ALIPAY);
		weiXinPayReceiver = new WeiXinPayReceiver();
		// Registered here and unregistered in onDestroy, so a WeChat result broadcast is received
		// even while this screen is paused.
		registerReceiver(weiXinPayReceiver, new IntentFilter(WXPayEntryActivity.ACTION_WEIXIN_PAY));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_alipay:
			setPayType(PAY_ALIPAY);
			break;
		case R.id.ll_weixin:
			setPayType(PAY_WEIXIN);
			break;
		case R.id.btn_charge:
			recharge();
			break;
		default:
			break;
		}
	}

	private void setPayType(int type) {
		// Both checkboxes are set every time so exactly one is checked.
		payType = type;
		cb_alipay.setChecked(type == PAY_ALIPAY);
		cb_weixin.setChecked(type == PAY_WEIXIN);
	}

	/**
	 * 检查金额后按所选方式下单
	 */
	private void recharge() {
		String text = et_money.getText().toString().trim();
		double value;
		try {
			value = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			// Blank or non-numeric input becomes 0 and is rejected below.
			value = 0;
		}
		// 精确到分
		chargeMoney = Math.round(value * 100) / 100.0;
		// For example 12.3456 gives Math.round(1234.56) = 1235 and 12.35; 0.004 gives
		// Math.round(0.4) = 0 and is rejected, as is any negative amount.
		if (chargeMoney <= 0) {
			showToast("请输入正确的充值金额");
			return;
		}
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (payType == PAY_WEIXIN) {
			getWeiXinPayInfo();
		} else {
			getAliPayInfo();
		}
	}

	/**
	 * 支付宝充值订单(3042)
	 */
	private void getAliPayInfo() {
		UserInfo userInfo = softApplication.getUserInfo();
		// The stored login password is sent along with the user id and phone to create the order.
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		showProgressDialog("正在生成充值订单...");
		Request request = RequestMaker.getInstance().getAliPayRequest(userInfo.userid, userInfo.telephone, password,
				Double.valueOf(chargeMoney));
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AliPayResponse>() {

			@Override
			public void onComplete(AliPayResponse result, String resultString) {
				dismissProgressDialog();
				// A null result means no parsable response; a response with success false shows
				// the server's returnmessage.
				if (result == null) {
					showToast(R.string.server_error);
				} else if (result.success) {
					aliPay(result);
				} else {
					showToast(result.returnmessage);
				}
			}
		});
	}

	/**
	 * 签名后交给支付宝(在子线程里等结果)
	 */
	private void aliPay(AliPayResponse result) {
		String orderInfo = getAliPayOrderInfo(result);
		// The signature is made with the key returned by the server; if URL-encoding fails the
		// unencoded signature is used.
		String sign = Rsa.sign(orderInfo, result.privatekey);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Produces orderInfo followed by &sign="…"&sign_type="RSA", the signature covering exactly
		// the orderInfo string.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands
		// the result back through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(AccountRechargeActivity.this);
				String payResult = payTask.pay(payInfo);
				handler.sendMessage(handler.obtainMessage(MSG_ALIPAY_RESULT, payResult));
			}
		}).start();
	}

	private String getAliPayOrderInfo(AliPayResponse result) {
		// The fee paid is the price plus poundage, for example 100 + 0.6 gives 100.6.
		double total = result.sellprice + result.poundage;
		StringBuilder sb = new StringBuilder();
		// Each value is wrapped in double quotes and joined with &, and the signature is computed
		// over this exact text, so any change to field order or quoting changes what is signed.
		sb.append("partner=\"").append(result.partnerid);
		sb.append("\"&seller_id=\"").append(result.seller);
		sb.append("\"&out_trade_no=\"").append(result.ordersn);
		sb.append("\"&subject=\"").append(result.productname);
		sb.append("\"&body=\"").append(result.productdescription);
		sb.append("\"&total_fee=\"").append(StringUtil.get2BitsDoubleValue(total));
		sb.append("\"&notify_url=\"").append(result.notifyurl);
		sb.append("\"&service=\"").append(result.orderservice);
		sb.append("\"&payment_type=\"").append(result.paymenttype);
		sb.append("\"&_input_charset=\"").append(result.charset);
		sb.append("\"&it_b_pay=\"").append(result.itbpay);
		sb.append("\"");
		return sb.toString();
	}

	private void onAliPayResult(String rawResult) {
		PayResult payResult = new PayResult(rawResult);
		String resultStatus = payResult.getResultStatus();
		// 9000 is Alipay's success code; every code other than 9000 and 8000 counts as not
		// completed.
		if (TextUtils.equals(resultStatus, "9000")) {
			onRechargeSuccess();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			// 渠道处理中, 以服务器到账为准
			showToast("支付结果确认中，请稍后查看余额");
		} else {
			showPayNotCompleted();
		}
	}

	/**
	 * 微信充值订单(3044)
	 */
	private void getWeiXinPayInfo() {
		UserInfo userInfo = softApplication.getUserInfo();
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		showProgressDialog("正在生成充值订单...");
		Request request = RequestMaker.getInstance().weiXinRechargeRequest(userInfo.userid, userInfo.telephone,
				password, Double.valueOf(chargeMoney));
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<WeiXinPayResponse>() {

			@Override
			public void onComplete(WeiXinPayResponse result, String resultString) {
				dismissProgressDialog();
				if (result == null) {
					showToast(R.string.server_error);
				} else if (result.success) {
					weiXinPay(result);
				} else {
					showToast(result.returnmessage);
				}
			}
		});
	}

	/**
	 * 调起微信支付, 结果由微信回调页广播回来
	 */
	private void weiXinPay(WeiXinPayResponse result) {
		// The API is created without an app id and then registered with the id the server
		// returned.
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp(result.appid);
		SharedPrefHelper.getInstance().setWeiXinAppId(result.appid);
		// 2: 账户充值(订单支付为1); 金额单位分
		SharedPrefHelper.getInstance().setWeiXinFlag("2");
		// With amounts in cents, sellprice 10000 and poundage 60 store 10060 / 100.0 = 100.6.
		SharedPrefHelper.getInstance().setWeiXinMoney((result.sellprice + result.poundage) / 100.0);
		PayReq req = new PayReq();
		req.appId = result.appid;
		req.partnerId = result.partnerid;
		req.prepayId = result.prepayid;
		req.packageValue = result.packagestr;
		req.nonceStr = result.noncestr;
		req.timeStamp = result.timestamp;
		req.sign = result.sign;
		// Only a request that was handed to WeChat starts the wait; otherwise a toast ends the
		// attempt.
		if (api.sendReq(req)) {
			isWaitingWeiXin = true;
			showProgressDialog("正在等待微信支付结果...");
		} else {
			showToast("无法打开微信支付，充值未完成");
		}
	}

	/**
	 * Single exit for both the broadcast and the timeout: it clears both flags, cancels a pending
	 * timeout and dismisses the dialog before reporting the outcome.
	 */
	private void finishWeiXinWait(boolean isPaid) {
		isWaitingWeiXin = false;
		isLeftForWeiXin = false;
		handler.removeCallbacks(weiXinTimeout);
		dismissProgressDialog();
		if (isPaid) {
			onRechargeSuccess();
		} else {
			showPayNotCompleted();
		}
	}

	private class WeiXinPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isWaitingWeiXin) {
				// Only errCode 0 counts as paid; a missing code defaults to -2 and is treated as
				// not paid.
				finishWeiXinWait(intent.getIntExtra("errCode", -2) == 0);
			}
		}
	}

	private void onRechargeSuccess() {
		showToast("充值成功");
		// RESULT_OK tells the opening page, such as the payment page, that the balance was topped
		// up.
		setResult(RESULT_OK);
		finish();
	}

	private void showPayNotCompleted() {
		showToast("支付未完成，账户未充值");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing while waiting means WeChat came to the front.
		if (isWaitingWeiXin) {
			isLeftForWeiXin = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLeftForWeiXin && isWaitingWeiXin) {
			isLeftForWeiXin = false;
			// Gives the result broadcast one second after returning; if none arrives, the timeout
			// ends the wait as unpaid, as when the user switches back without paying.
			handler.postDelayed(weiXinTimeout, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any pending timeout and Alipay result message so neither runs after the screen is
		// gone.
		handler.removeCallbacksAndMessages(null);
		if (weiXinPayReceiver != null) {
			unregisterReceiver(weiXinPayReceiver);
		}
		super.onDestroy();
	}
}
