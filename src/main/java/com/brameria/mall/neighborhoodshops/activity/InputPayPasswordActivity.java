/*
 * Collects a payment password and sends one of several payment requests, chosen by the screen that
 * opened it. dealLogicBeforeInitView compares the "fromPage" extra with launcher class names. From
 * that match it sets rechargeType and loads the order numbers, phone number, store code, bet
 * request and money that this kind of payment needs. initView wires the coin checkbox that sets
 * usejymoney, plus the click listeners, and dealLogicAfterInitView shows money. On confirm,
 * onClickEvent dispatches on rechargeType to a handler that checks the network, validates the
 * password, builds a Request through RequestMaker and sends it with getNetWorkDate. Each callback
 * opens a result screen on success, or toasts returnmessage and may redirect on failure.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.LastShopOrderActivity;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.shoporder.ShopOrderDetailActivity;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.activity.EWalletDetailActivity;
import com.brameria.mall.mineorder.activity.PhoneOrderDetailActivity;
import com.brameria.mall.mineorder.activity.StoreOrderDetailActivity;
import com.brameria.mall.neighborhoodshops.PayOkActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.BetConfirmActivity;
import com.brameria.mall.neighborhoodshops.bean.AutoResponse;
import com.brameria.mall.neighborhoodshops.bean.BetReuqest;
import com.brameria.mall.neighborhoodshops.bean.EPayResponse;
import com.brameria.mall.neighborhoodshops.bean.MallRechargeResponse;
import com.brameria.mall.neighborhoodshops.bean.OrderList;
import com.brameria.mall.neighborhoodshops.bean.PhoneRechargeConfirmResponse;
import com.brameria.mall.neighborhoodshops.bean.QQRechargeResponse;
import com.brameria.mall.neighborhoodshops.bean.network.BettingResponse;
import com.brameria.mall.personalcenter.activity.AccountRechargeActivity;
import com.brameria.mall.personalcenter.activity.RealnameAuthActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.RegisterTool;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入支付密码页面
 */
public class InputPayPasswordActivity extends BaseActivity {

	/** 手机直充 */
	private static final int RECHARGE_TYPE_PHONE = 1;

	/** Q币充值 */
	private static final int RECHARGE_TYPE_QQ = 2;

	/** 体育彩票投注 */
	private static final int RECHARGE_TYPE_SPORTS_LOTTERY = 3;

	/** 福彩投注 */
	private static final int RECHARGE_TYPE_WELFARE_LOTTERY = 4;

	/** epay购物 */
	private static final int RECHARGE_TYPE_EPAY = 5;

	/** 商城购物 */
	private static final int RECHARGE_TYPE_MALL = 6;

	/** 扫码支付 */
	private static final int RECHARGE_TYPE_AUTOINPUT = 7;

	/** 手机充值订单支付 */
	private static final int RECHARGE_TYPE_PHONEORDER = 8;

	/** 商城订单支付 */
	private static final int RECHARGE_TYPE_MALLS = 9;

	/** 商城订单详情页的订单的支付 */
	private static final int RECHARGE_TYPE_ORDERDETAIL = 10;

	/** 合并支付 */
	private static final int RECHARGE_TYPE_LASTSHOPORDER = 11;

	/**
	 * Read and trimmed by every handler only when confirm is pressed; the trimmed text is what is
	 * sent as the pay password.
	 */
	private EditText et_pay_password;
	/**
	 * Filled only for the phone and phone-order sources and passed to getPhoneRechargeRequest as
	 * the number to recharge.
	 */
	private String rechargephone;
	/**
	 * Order number for the QQ, phone, phone-order, auto-input and epay sources; each handler
	 * copies it into a local before building its request.
	 */
	private String ordersn;
	/**
	 * Kept apart from ordersn because it is filled from the "ordersn" extra only for
	 * StoreOrderDetailActivity, and only handleClickMallPay2 reads it.
	 */
	private String ordersn2;
	/**
	 * One string from the "ordersns" extra, passed unchanged to getMallRechargeRequest3 for the
	 * combined payment.
	 */
	private String ordersns;

	/**
	 * Set from the intent for the auto-input and epay sources; forwarded to PayOkActivity after a
	 * successful payment.
	 */
	private String storeCode;
	private TextView tv_huodaofukuan;
	/** 充值类型 */
	private int rechargeType;

	/**
	 * A new dialog is created for each bet request and closed in that request's callback, so the
	 * field always holds the most recent one.
	 */
	private LoadingDialog isBettingDialog;

	/**
	 * Taken from softApplication, not from the intent, and only when BetConfirmActivity opened
	 * this screen; in every other case it stays null.
	 */
	private BetReuqest betReuqest;
	private int lotteryType;// 1 体彩，2 福彩

	/** 来源页面 */
	private String fromPage;

	/** 是否使用酒益币 1使用，0 未使用 */
	private String usejymoney = "0";

	/**
	 * Written once in dealLogicAfterInitView, so it must be looked up in initView before that
	 * runs.
	 */
	private TextView tv_money;

	/** 支付金额(现金) */
	private double money;

	/** 订单列表 */
	private ArrayList<String> orderDetailList = null;

	/**
	 * The layout must be set before the other hooks call findViewById, or their lookups find no
	 * views.
	 */
	@Override
	public void setContentLayout() {
		setContentView(R.layout.input_pay_password);
	}

	/**
	 * Builds the screen's state from the intent: the branch whose launcher class name matches
	 * fromPage fixes rechargeType and the extras that kind reads. If fromPage is missing or
	 * matches no branch, rechargeType stays 0 and money stays 0, so confirm matches no handler and
	 * nothing is sent.
	 */
	@Override
	public void dealLogicBeforeInitView() {
		// The coin-pay row is shown for the QQ, phone and bet sources and hidden for most others;
		// the PhoneOrderDetailActivity branch leaves it as the layout defines it.
		LinearLayout ll_jiuyibi_pay = (LinearLayout) findViewById(R.id.ll_jiuyibi_pay);

		tv_huodaofukuan = (TextView) findViewById(R.id.tv_huodaofukuan);
		Intent intent = getIntent();
		fromPage = intent.getStringExtra("fromPage");
		// The match is on the full class name, so a launcher must put its own Class.getName() into
		// "fromPage" for its branch to be chosen.
		if (QCoinRechargeConfirmActivity.class.getName().equals(fromPage)) {
			// Q币充值
			ll_jiuyibi_pay.setVisibility(View.VISIBLE);

			rechargeType = RECHARGE_TYPE_QQ;
			ordersn = intent.getStringExtra("ordersn");
			money = intent.getDoubleExtra("money", 0);
		} else if (com.brameria.mall.addpackage.phonerecharge.PhoneRechargeActivity.class.getName().equals(fromPage)) {
			// 手机充值
			ll_jiuyibi_pay.setVisibility(View.VISIBLE);

			rechargeType = RECHARGE_TYPE_PHONE;
			ordersn = intent.getStringExtra("ordersn");
			rechargephone = intent.getStringExtra("rechargephone");
			money = intent.getDoubleExtra("money", 0);
		} else if (BetConfirmActivity.class.getName().equals(fromPage)) {
			// 投注
			ll_jiuyibi_pay.setVisibility(View.VISIBLE);

			// The bet request comes from the application object, so BetConfirmActivity must store
			// it there before starting this screen.
			betReuqest = softApplication.getBetReuqest();
			lotteryType = intent.getIntExtra("lotteryType", 0);
			money = intent.getDoubleExtra("money", 0);

			// Only 1 and 2 select a lottery type; any other value, including the default 0, leaves
			// rechargeType at 0 and the confirm button does nothing.
			if (lotteryType == 1) {
				rechargeType = RECHARGE_TYPE_SPORTS_LOTTERY;
			} else if (lotteryType == 2) {
				rechargeType = RECHARGE_TYPE_WELFARE_LOTTERY;
			}
		} else if (ShoppingCartActivity.class.getName().equals(fromPage)) {
			// 商城购物
			ll_jiuyibi_pay.setVisibility(View.GONE);
			rechargeType = RECHARGE_TYPE_MALL;
			money = intent.getDoubleExtra("money", 0);
		} else if (AutoInputActivity.class.getName().equals(fromPage)) {
			// 扫码支付
			ll_jiuyibi_pay.setVisibility(View.GONE);
			rechargeType = RECHARGE_TYPE_AUTOINPUT;
			storeCode = intent.getStringExtra("storeCode");
			ordersn = intent.getStringExtra("ordersn");
			// This source sends money as a string, unlike the others; a value such as "12.5"
			// becomes 12.5, a null string leaves money at 0, and text that is not a number makes
			// parseDouble throw NumberFormatException.
			String stringmoneyString = intent.getStringExtra("money");
			if (StringUtil.isNotNull(stringmoneyString)) {
				money = Double.parseDouble(stringmoneyString);
			}
		} else if (PhoneOrderDetailActivity.class.getName().equals(fromPage)) {
			// 手机充值
			rechargeType = RECHARGE_TYPE_PHONEORDER;
			ordersn = intent.getStringExtra("ordersn");
			rechargephone = intent.getStringExtra("rechargephone");
			money = intent.getDoubleExtra("money", 0);
		} else if (EWalletDetailActivity.class.getName().equals(fromPage)) {
			// 电子钱包扫码支付
			ll_jiuyibi_pay.setVisibility(View.GONE);
			rechargeType = RECHARGE_TYPE_EPAY;
			storeCode = intent.getStringExtra("storeCode");
			ordersn = intent.getStringExtra("ordersn");
			money = intent.getDoubleExtra("money", 0);
		} else if (StoreOrderDetailActivity.class.getName().equals(fromPage)) {
			// 商城订单支付
			ll_jiuyibi_pay.setVisibility(View.GONE);
			rechargeType = RECHARGE_TYPE_MALLS;
			// Stored in ordersn2 rather than ordersn because handleClickMallPay2 reads only
			// ordersn2 and wraps it into a one-item list.
			ordersn2 = intent.getStringExtra("ordersn");
			money = intent.getDoubleExtra("money", 0);
		} else if (ShopOrderDetailActivity.class.getName().equals(fromPage)) {
			ll_jiuyibi_pay.setVisibility(View.GONE);
			rechargeType = RECHARGE_TYPE_ORDERDETAIL;
			// Only this source fills orderDetailList; handleClickOrderDetailPay copies from it, so
			// it must be non-null when that handler runs.
			orderDetailList = intent.getStringArrayListExtra("orderlist");
			money = intent.getDoubleExtra("money", 0);
		} else if (LastShopOrderActivity.class.getName().equals(fromPage)) {
			ll_jiuyibi_pay.setVisibility(View.GONE);
			rechargeType = RECHARGE_TYPE_LASTSHOPORDER;
			ordersns = intent.getStringExtra("ordersns");
			money = intent.getDoubleExtra("money", 0);
		}
	}

	/**
	 * Wires the views that later steps read: tv_money for dealLogicAfterInitView and
	 * et_pay_password for every pay handler.
	 */
	@Override
	public void initView() {
		tv_money = (TextView) findViewById(R.id.tv_money);

		et_pay_password = (EditText) findViewById(R.id.et_pay_password);
		CheckBox cb_jiuyibi_pay = (CheckBox) findViewById(R.id.cb_jiuyibi_pay);
		// usejymoney is sent as "1" or "0" in the QQ, phone and both lottery requests; the mall,
		// epay and auto-input requests do not include it.
		cb_jiuyibi_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					usejymoney = "1";
				} else {
					usejymoney = "0";
				}

			}
		});
		// This activity is the click listener for all three views, and the clicks reach
		// onClickEvent.
		findViewById(R.id.ll_find_pay_password).setOnClickListener(this);
		findViewById(R.id.btn_recharge_confirm).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// money is formatted by StringUtil.get2BitsDoubleValue and prefixed with the yuan sign; it
		// shows 0 when no branch set money.
		tv_money.setText("￥" + StringUtil.get2BitsDoubleValue(money));
	}

	@Override
	public void onClickEvent(View view) {
		// The keyboard is dismissed before any branch runs, including back and find-password.
		dismissSoftKeyboard(this);
		switch (view.getId()) {
		// 返回
		case R.id.ll_back:
			finish();
			break;
		// 确认充值
		case R.id.btn_recharge_confirm:
			// PHONE and PHONEORDER share handleClickPhonePay. Both lottery types send only when
			// betReuqest is non-null, and a rechargeType of 0 matches no branch, so the press is
			// ignored.
			if (rechargeType == RECHARGE_TYPE_PHONE) {
				// 手机充值
				handleClickPhonePay();
			} else if (rechargeType == RECHARGE_TYPE_QQ) {
				// Q币充值
				handleClickQQPay();
			} else if (rechargeType == RECHARGE_TYPE_SPORTS_LOTTERY) {
				// 彩票
				if (betReuqest != null) {
					// 彩票投注
					sendSportsBetRequest(betReuqest);
				}
			} else if (rechargeType == RECHARGE_TYPE_WELFARE_LOTTERY) {
				// 彩票
				if (betReuqest != null) {
					// 彩票投注
					sendWelfareBetRequest(betReuqest);
				}
			} else if (rechargeType == RECHARGE_TYPE_EPAY) {
				// epay扫码支付
				hanldClickEPay();
			} else if (rechargeType == RECHARGE_TYPE_MALL) {
				// 商城支付
				handleClickMallPay();
			} else if (rechargeType == RECHARGE_TYPE_AUTOINPUT) {
				// 手动扫码支付
				handleClickAutoInput();
			} else if (rechargeType == RECHARGE_TYPE_PHONEORDER) {
				// 手机充值
				handleClickPhonePay();
			} else if (rechargeType == RECHARGE_TYPE_MALLS) {
				// 商城订单支付
				handleClickMallPay2();
			} else if (rechargeType == RECHARGE_TYPE_ORDERDETAIL) {
				// 商城订单详情页的订单
				handleClickOrderDetailPay();
			} else if (rechargeType == RECHARGE_TYPE_LASTSHOPORDER) {
				// 支付
				handleClickLastOrderPay();
			}
			break;
		// 找回支付密码
		case R.id.ll_find_pay_password:
			turnToFindPayPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * Pays the cart orders held in softApplication.getOrderLists() with getMallRechargeRequest. On
	 * success it opens NewSendPayResultActivity with money and the "epay" markers and closes this
	 * screen.
	 */
	private void handleClickMallPay() {
		// Every pay handler runs the same order of checks: network first, then an empty password,
		// then the password format, then logged-in user info. Only when all of them pass is a
		// dialog shown and a request sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				// With no user info the handler returns without a toast or dialog, so the press
				// has no visible effect.
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					// The stored login password is sent together with the pay password; every
					// non-lottery handler reads it the same way.
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String paypass = payPassword;

					List<OrderList> orderLists = softApplication
							.getOrderLists();

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getMallRechargeRequest(userid, telephone,
									password, paypass, orderLists);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<MallRechargeResponse>() {

								@Override
								public void onComplete(
										MallRechargeResponse result,
										String resultString) {
									dismissProgressDialog();
									// A null result only dismisses the dialog; no message is
									// shown, and the user stays on this screen to retry.
									if (result != null) {
										if (result.success) {
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													NewSendPayResultActivity.class);
											intent.putExtra("epay", "ok");
											intent.putExtra("money", money);
											intent.putExtra("fromwhere", "epay");
											intent.putExtra("pay", "商城在线支付");
											startActivity(intent);
											finish();
										} else {
											// The same intent serves both codes. For 1017
											// AccountRechargeActivity opens with money and
											// fromPage "ePay" and this screen is not finished, so
											// back returns here. For 9005 the intent is pointed at
											// RealnameAuthActivity and this screen finishes.
											Intent intent = new Intent();
											showToast(result.returnmessage);
											if ("1017".equals(result.returncode)) {
												intent.putExtra("fromPage",
														"ePay");
												intent.putExtra("money", money);
												intent.setClass(
														InputPayPasswordActivity.this,
														AccountRechargeActivity.class);
												startActivity(intent);
											}
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												intent.setClass(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Same flow and result handling as handleClickMallPay, but the orders come from
	 * orderDetailList and the request is built by getMallRechargeRequest2.
	 */
	private void handleClickOrderDetailPay() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String paypass = payPassword;

					// The list is copied into a fresh ArrayList before the request is built;
					// addAll needs orderDetailList to be non-null, which holds only for the
					// ShopOrderDetailActivity source.
					List<String> orderLists = new ArrayList<String>();
					orderLists.addAll(orderDetailList);

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getMallRechargeRequest2(userid, telephone,
									password, paypass, orderLists);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<MallRechargeResponse>() {

								@Override
								public void onComplete(
										MallRechargeResponse result,
										String resultString) {
									dismissProgressDialog();
									if (result != null) {
										if (result.success) {
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													NewSendPayResultActivity.class);
											intent.putExtra("epay", "ok");
											intent.putExtra("money", money);
											intent.putExtra("fromwhere", "epay");
											intent.putExtra("pay", "商城在线支付");
											startActivity(intent);
											finish();
										} else {
											Intent intent = new Intent();
											showToast(result.returnmessage);
											if ("1017".equals(result.returncode)) {
												intent.putExtra("fromPage",
														"ePay");
												intent.putExtra("money", money);
												intent.setClass(
														InputPayPasswordActivity.this,
														AccountRechargeActivity.class);
												startActivity(intent);
											}
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												intent.setClass(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Pays the orders in ordersns through getMallRechargeRequest3; it handles results like
	 * handleClickMallPay, except that on success it also sets RESULT_OK.
	 */
	private void handleClickLastOrderPay() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String paypass = payPassword;

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getMallRechargeRequest3(userid, telephone,
									password, paypass, ordersns);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<MallRechargeResponse>() {

								@Override
								public void onComplete(
										MallRechargeResponse result,
										String resultString) {
									dismissProgressDialog();
									if (result != null) {
										if (result.success) {
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													NewSendPayResultActivity.class);
											intent.putExtra("epay", "ok");
											intent.putExtra("money", money);
											intent.putExtra("fromwhere", "epay");
											intent.putExtra("pay", "商城在线支付");
											startActivity(intent);
											// A caller that started this screen for a result
											// receives RESULT_OK; setResult has to come before
											// finish for the code to be delivered.
											setResult(RESULT_OK);
											finish();
										} else {
											Intent intent = new Intent();
											showToast(result.returnmessage);
											if ("1017".equals(result.returncode)) {
												intent.putExtra("fromPage",
														"ePay");
												intent.putExtra("money", money);
												intent.setClass(
														InputPayPasswordActivity.this,
														AccountRechargeActivity.class);
												startActivity(intent);
											}
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												intent.setClass(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Pays the single order ordersn2 as a one-item list through getMallRechargeRequest2. Success
	 * opens PayOkActivity rather than NewSendPayResultActivity, and only code 9005 leads to
	 * another screen.
	 */
	private void handleClickMallPay2() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String paypass = payPassword;
					List<String> orderLists = new ArrayList<String>();
					// The list always holds exactly one element, and it is null if the source was
					// not StoreOrderDetailActivity.
					orderLists.add(ordersn2);

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getMallRechargeRequest2(userid, telephone,
									password, paypass, orderLists);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<MallRechargeResponse>() {

								@Override
								public void onComplete(
										MallRechargeResponse result,
										String resultString) {
									dismissProgressDialog();
									if (result != null) {
										if (result.success) {
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													PayOkActivity.class);
											intent.putExtra("pay", "商城在线支付");
											startActivity(intent);
											finish();
										} else {
											showToast(result.returnmessage);
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												Intent intent = new Intent(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * 扫码支付
	 */
	private void hanldClickEPay() {
		// Sends the epay payment with order number, store code and money through getEPayRequest;
		// on success PayOkActivity receives money and the store code.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String paypass = payPassword;
					// These locals shadow the fields, and the callback uses the local storeCode
					// captured when the request was built.
					String ordersn = this.ordersn;
					String storeCode = this.storeCode;

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getEPayRequest(userid, telephone, password,
									paypass, ordersn, storeCode, money);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<EPayResponse>() {

								@Override
								public void onComplete(
										EPayResponse result,
										String resultString) {
									dismissProgressDialog();
									if (result != null) {
										if (result.success) {
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													PayOkActivity.class);
											intent.putExtra("pay", "E钱包支付");
											intent.putExtra("epay", "ok");
											intent.putExtra("money", money);
											intent.putExtra("storeCode",
													storeCode);
											startActivity(intent);
											finish();
										} else {
											showToast(result.returnmessage);
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												Intent intent = new Intent(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * 手动扫码支付
	 */
	private void handleClickAutoInput() {
		// Same checks and result handling as hanldClickEPay, but the request comes from
		// getAutoEPayRequest and the money was parsed from a string in dealLogicBeforeInitView.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String paypass = payPassword;
					String ordersn = this.ordersn;
					String storeCode = this.storeCode;

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getAutoEPayRequest(userid, telephone, password,
									paypass, storeCode, ordersn, money);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<AutoResponse>() {

								@Override
								public void onComplete(AutoResponse result,
										String resultString) {
									dismissProgressDialog();
									if (result != null) {
										if (result.success) {
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													PayOkActivity.class);
											intent.putExtra("pay", "E钱包支付");
											intent.putExtra("epay", "ok");
											intent.putExtra("money", money);
											intent.putExtra("storeCode",
													storeCode);
											startActivity(intent);
											finish();
										} else {
											showToast(result.returnmessage);
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												Intent intent = new Intent(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Pays the QQ order with ordersn and the current usejymoney, so the checkbox state at the
	 * moment of the click decides coin use.
	 */
	private void handleClickQQPay() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String paypass = payPassword;
					String ordersn = this.ordersn;

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getQQRechargeRequest(userid, telephone, password,
									paypass, ordersn, usejymoney);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<QQRechargeResponse>() {

								@Override
								public void onComplete(
										QQRechargeResponse result,
										String resultString) {
									dismissProgressDialog();
									if (result != null) {
										if (result.success) {
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													PayOkActivity.class);
											intent.putExtra("pay", "QQ服务");
											startActivity(intent);
											finish();
										} else {
											showToast(result.returnmessage);
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												Intent intent = new Intent(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Serves both the phone and phone-order sources. rechargephone and ordersn come from the same
	 * extras in both branches, and the coin choice is sent as usejymoney.
	 */
	private void handleClickPhonePay() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					String userid = softApplication.getUserInfo().userid;
					String telephone = softApplication.getUserInfo().telephone;
					String password = SharedPrefHelper.getInstance()
							.getLoginPassword();
					String rechargephone1 = this.rechargephone;
					String paypass = payPassword;
					String ordersn = this.ordersn;

					showProgressDialog("正在验证支付密码...");
					Request request = RequestMaker.getInstance()
							.getPhoneRechargeRequest(userid, telephone,
									password, rechargephone1, paypass, ordersn,
									usejymoney);
					getNetWorkDate(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<PhoneRechargeConfirmResponse>() {

								@Override
								public void onComplete(
										PhoneRechargeConfirmResponse result,
										String resultString) {
									dismissProgressDialog();
									if (result != null) {
										if (result.success) {
											// The success toast is shown before PayOkActivity
											// opens; this screen then finishes.
											showToast("手机充值支付成功");
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													PayOkActivity.class);
											intent.putExtra("pay", "手机直充");
											startActivity(intent);
											finish();
										} else {
											showToast(result.returnmessage);
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												Intent intent = new Intent(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}
								}
							});
				}
			}
		}
	}

	// 体育彩票下注
	private void sendSportsBetRequest(BetReuqest betReuqest) {
		// Unlike the other handlers, this one neither reads userid nor the login password. It
		// builds the request from the password, the bet and usejymoney, and uses its own
		// LoadingDialog instead of showProgressDialog.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				// User info is still required even though no field of it goes into this request.
				if (softApplication.getUserInfo() != null) {
					isBettingDialog = new LoadingDialog(this, "正在投注...");
					isBettingDialog.showLoading();
					getNetWorkDate(RequestMaker.getInstance()
							.getSportsLotteryBettingRequest(payPassword,
									betReuqest, usejymoney),
							new HttpRequestAsyncTask.OnCompleteListener<BettingResponse>() {

								@Override
								public void onComplete(BettingResponse result,
										String resultString) {
									// The loading dialog closes before the result is checked, so
									// it also closes when the result is null.
									isBettingDialog.closeLoading();
									if (result != null) {
										if (result.success) {
											showToast("支付成功");
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													PayOkActivity.class);
											intent.putExtra("pay", "付款结果");
											startActivity(intent);
											finish();
										} else {
											showToast(result.returnmessage);
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												Intent intent = new Intent(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									} else {
										// Only the lottery handlers tell the user when no result
										// came back; the other handlers stay silent in that case.
										showToast("投注没有结果返回");
									}
								}
							});
				}
			}
		}
	}

	// 福利彩票下注
	private void sendWelfareBetRequest(BetReuqest betReuqest) {
		// Same flow as sendSportsBetRequest; only the request builder differs
		// (getWelfareLotteryBettingRequest).
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String payPassword = et_pay_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(payPassword)) {
				showToast("支付密码不能为空");
			} else if (!RegisterTool.checkPaypwd(payPassword)) {
				showToast("支付密码格式错误");
			} else {
				if (softApplication.getUserInfo() != null) {
					isBettingDialog = new LoadingDialog(this, "正在投注...");
					isBettingDialog.showLoading();
					getNetWorkDate(RequestMaker.getInstance()
							.getWelfareLotteryBettingRequest(payPassword,
									betReuqest, usejymoney),
							new HttpRequestAsyncTask.OnCompleteListener<BettingResponse>() {

								@Override
								public void onComplete(BettingResponse result,
										String resultString) {
									isBettingDialog.closeLoading();
									if (result != null) {
										if (result.success) {
											showToast("支付成功");
											Intent intent = new Intent();
											intent.setClass(
													InputPayPasswordActivity.this,
													PayOkActivity.class);
											intent.putExtra("pay", "付款结果");
											startActivity(intent);
											finish();
										} else {
											showToast(result.returnmessage);
											if ("9005"
													.equals(result.returncode)) {/* 跳转身份认证 */
												Intent intent = new Intent(
														InputPayPasswordActivity.this,
														RealnameAuthActivity.class);
												startActivity(intent);
												finish();
											}
										}
									} else {
										showToast("投注没有结果返回");
									}
								}
							});
				}
			}
		}
	}

	/**
	 * 找回支付密码
	 */
	private void turnToFindPayPassword() {
		// This screen is not finished here, so returning from the find-password screen lands back
		// on this one with its state kept.
		Intent intent = new Intent(this, FindInputPayPasswordActivity.class);
		startActivity(intent);
	}
}
