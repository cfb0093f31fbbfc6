/*
 * Runs the last step of paying an existing order through either Alipay or WeChat, as chosen by the
 * "thirdtype" extra. After the views are bound, the screen shows the matching panel and asks the
 * server for the payment parameters. The reply is stored in alipayResponse or weixinpayResponse,
 * and the pay button only shows returnMsg until such a reply arrives with success. Alipay runs
 * PayTask on a worker thread and posts the result to mHandler. WeChat sends a PayReq and waits for
 * a broadcast to close the progress dialog.
 */
package com.brameria.mall.addpackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.alipay.PayResult;
import com.brameria.mall.alipay.AlipayResponse;
import com.brameria.mall.alipay.Rsa;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.activity.NewSendPayResultActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.wxapi.WeiXinPayResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.net.URLEncoder;

public class PayTransitActivity extends BaseActivity {
	private TextView et_money;
	private TextView tv_amount;
	private CheckBox cb_alipay;
	private Button btn_charge;
	private String telephone;
	private LinearLayout ll_zhifubao;
	private LinearLayout ll_weixin;
	private AlipayResponse alipayResponse;
	private WeiXinPayResponse weixinpayResponse;
	private String chargemoney = "0.01";
	private String tordersn;
	private String thirdtype;
	private String userid;
	private String password;
	private static final int GET_PAY_NEED_INFO = 11;
	/**
	 * Empty until an info request is answered with success false; the pay button shows it for as
	 * long as no payment parameters are stored.
	 */
	private String returnMsg = "";
	private String fromPage = null;
	private TextView tv_title;
	static String TAG = "PayTransitActivity";
	/**
	 * Message code that the Alipay worker thread uses to post its result string to mHandler.
	 */
	private static final int RQF_PAY = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_pay_transit);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Read before the views exist; the info requests read the user info again but take the
		// password from here.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		thirdtype = getIntent().getStringExtra("thirdtype");
		tordersn = getIntent().getStringExtra("tordersn");
		fromPage = getIntent().getStringExtra("fromPage");
	}

	@Override
	public void initView() {
		et_money = (TextView) findViewById(R.id.et_money);
		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		findViewById(R.id.ll_back).setOnClickListener(this);
		btn_charge = (Button) findViewById(R.id.bt_charge);
		btn_charge.setOnClickListener(this);
		ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Only "zhifubao" and "weixin" are acted on; for any other value neither panel is changed
		// and no parameters are fetched, so the pay button does nothing.
		if (thirdtype.equals("zhifubao")) {
			tv_title.setText("支付宝支付");
			btn_charge.setText("去支付宝支付");
			ll_zhifubao.setVisibility(View.VISIBLE);
			ll_weixin.setVisibility(View.GONE);
			getAliPayInfo();
		} else if (thirdtype.equals("weixin")) {
			tv_title.setText("微信支付");
			btn_charge.setText("去微信支付");
			ll_zhifubao.setVisibility(View.GONE);
			ll_weixin.setVisibility(View.VISIBLE);
			getWeiXinPayInfo();
		}
		// The receiver only dismisses the progress dialog that weixinPay shows, so it is
		// registered for the whole life of the screen.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.broadcast");
		receiver = new MyBroadcastReciver();
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private MyBroadcastReciver receiver;

	@Override
	protected void onDestroy() {
		// Pairs with the registration in dealLogicAfterInitView.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 广播接收器 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action ends the wait that weixinPay started with
			// showProgressDialog.
			if (intent.getAction().equals("cn.abel.action.broadcast")) {
				intent.getStringExtra("author");
				dismissProgressDialog();
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_charge:
			// Nothing happens without a logged-in user. While the parameters for the chosen path
			// are not stored (request pending, failed, or no network), a click only shows
			// returnMsg.
			if (softApplication.getUserInfo() != null) {
				if (thirdtype.equals("zhifubao")) {
					if (alipayResponse == null) {
						showToast(returnMsg);
						break;
					}
					aliPay();
				} else if (thirdtype.equals("weixin")) {
					if (weixinpayResponse == null) {
						showToast(returnMsg);
						break;
					}
					weixinPay();
				}
			}
			break;
		}
	}

	/**
	 * 微信支付
	 */
	private void weixinPay() {
		// The app id comes from the server reply, so the API is created with no id and registered
		// here. The id, the amount and a flag are saved in shared preferences before the request
		// is sent.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

		SharedPrefHelper.getInstance().setWeiXinAppId(weixinpayResponse.appid);
		msgApi.registerApp(weixinpayResponse.appid);
		PayReq request = new PayReq();
		request.appId = weixinpayResponse.appid;
		request.partnerId = weixinpayResponse.partnerid;
		request.prepayId = weixinpayResponse.prepayid;
		request.packageValue = weixinpayResponse.packagestr;
		request.nonceStr = weixinpayResponse.noncestr;
		request.timeStamp = weixinpayResponse.timestamp;
		request.sign = weixinpayResponse.sign;

		// Saves sellprice plus poundage divided by 100.0; for example, 1250 and 50 become 13.0.
		SharedPrefHelper
				.getInstance()
				.setWeiXinMoney(
						(weixinpayResponse.sellprice + weixinpayResponse.poundage) / 100.0);
		SharedPrefHelper.getInstance().setWeiXinFlag("1");
		// A false return is reported as WeChat not being installed; on true the progress dialog
		// stays up until the broadcast arrives.
		boolean wxFlag = msgApi.sendReq(request);

		if (wxFlag) {
			showProgressDialog();
		} else {
			showToast("请先安装微信后重试");
		}
	}

	/**
	 * 支付宝支付
	 */
	private void aliPay() {
		/**
		 * 签名
		 */
		String orderInfo = getNewOrderInfo(alipayResponse);
		// Signs the order string with the private key from the server reply, then URL-encodes the
		// signature before it is quoted into payInfo.
		String sign = Rsa.sign(orderInfo, alipayResponse.privatekey);

		sign = URLEncoder.encode(sign);

		// payInfo is the order string followed by &sign="..." and &sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();


		// PayTask.pay blocks until the payment flow ends, so it runs on a new thread and posts the
		// raw result string to mHandler instead of touching views.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayTransitActivity.this);
				// 调用支付接口
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Builds the quoted key=value order string that aliPay signs; partnerid fills both partner and
	 * seller_id.
	 */
	private String getNewOrderInfo(AlipayResponse result) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(result.partnerid);
		sb.append("\"&seller_id=\"");
		sb.append(result.partnerid);
		sb.append("\"&out_trade_no=\"");
		sb.append(result.ordersn);
		sb.append("\"&subject=\"");
		sb.append(result.productname);
		sb.append("\"&body=\"");
		sb.append("支付宝支付 ");
		sb.append("\"&total_fee=\"");
		// Adds sellprice and poundage through BigDecimal built from their string forms, so decimal
		// amounts add exactly: 0.1 and 0.2 give 0.3, not 0.30000000000000004.
		sb.append(new BigDecimal(String.valueOf(result.sellprice)).add(
				new BigDecimal(String.valueOf(result.poundage))).toPlainString());
		sb.append("\"&notify_url=\"");
		sb.append(result.notifyurl);
		sb.append("\"&service=\"");
		sb.append(result.orderservice);
		sb.append("\"&payment_type=\"");
		sb.append(result.paymenttype);
		sb.append("\"&it_b_pay=\"");
		sb.append(result.itbpay);
		sb.append("\"");
		return new String(sb);
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Created on the thread that builds the activity, so results posted from the pay thread are
	 * handled where toasts and activity starts are allowed.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RQF_PAY: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// Status 9000 opens the result screen, 8000 only reports that confirmation is
				// pending, and every other status is shown as a failure, including a cancel.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayTransitActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(PayTransitActivity.this,
							NewSendPayResultActivity.class);
					// Sends the sum of sellprice and poundage as the money extra; request code 111
					// is matched in onActivityResult.
					intent.putExtra("money", alipayResponse.sellprice+alipayResponse.poundage);
					intent.putExtra("fromwhere", "alipay");
					startActivityForResult(intent, 111);

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayTransitActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayTransitActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}

				break;
			}

			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK from the result screen (request 111) closes this screen, and it passes OK on
		// to its own caller; other results leave it open.
		switch (requestCode) {
		case 111:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取支付宝支付需要的信息
	 */
	private void getAliPayInfo() {
		// On success the reply is stored for aliPay and sellprice is shown unscaled. On failure
		// the message is shown and kept in returnMsg. A null result changes nothing.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {

			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;

			showProgressDialog();
			Request request = RequestMaker.getInstance().getAliPayInfo(userid,
					telephone, password, "5", tordersn);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AlipayResponse>() {
				@Override
				public void onComplete(AlipayResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							alipayResponse = result;
							et_money.setText("￥" + alipayResponse.sellprice);
						} else {
							showToast(result.returnmessage);
							returnMsg = result.returnmessage;
						}
					}
				}
			});
		}
	}

	/**
	 * Same flow as getAliPayInfo, but sellprice is divided by 100 for display; for example, 1250
	 * shows as ￥12.5.
	 */
	private void getWeiXinPayInfo() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			showProgressDialog();
			Request request = RequestMaker.getInstance().weiXinPayRequest(
					userid, telephone, password, "5", tordersn);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<WeiXinPayResponse>() {
						@Override
						public void onComplete(WeiXinPayResponse result, String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.success) {
									weixinpayResponse = result;
									et_money.setText("￥"
											+ (double) weixinpayResponse.sellprice
											/ 100);
								} else {
									showToast(result.returnmessage);
									returnMsg = result.returnmessage;
								}
							}
						}
					});
		}
	}

}
