/*
 * Confirms a shopping-cart checkout. On start, the cart held by the application is sent to the
 * server to generate orders. On success the item totals are summed for display and the returned
 * orders are listed through the adapter. A footer below the list lets the user edit and save the
 * receiver's name, phone and address into the application's UserInfo. Adapter callbacks change
 * each order's delivery or payment type on the server and then update that OrderList in place. The
 * confirm button needs generated order numbers and saved receiver details before it opens the
 * payment-password screen with the total.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SubBaseResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.neighborhoodshops.adapter.ShoppingCartConfimAdapter;
import com.brameria.mall.neighborhoodshops.bean.GenerateOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.OrderList;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.personalcenter.bean.ShippingAddressResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页面
 */
public class ShoppingCartConfimActivity extends BaseActivity {
	private ListView listview;
	private TextView tv_total_money;
	/**
	 * Sum of totalprice over the cart items, set only after order generation succeeds; it is both
	 * displayed and passed to the payment screen.
	 */
	private double money;
	private View footer;
	private TextView tv_tempwbd;
	/**
	 * Intent extras read once before the views are built; they only switch adapter display flags
	 * after the orders arrive.
	 */
	private String prizetype;
	private String yaoyiyao;

	private EditText et_name;
	private EditText et_phone;
	private EditText et_address;

	private List<ProductOrder> shoppingCartList;
	/**
	 * Serial numbers of the generated orders. It stays null until generation returns at least one
	 * order, which the confirm button and the receiver save both depend on.
	 */
	public List<String> orderLists;
	private ShoppingCartConfimAdapter adapter;

	/**
	 * The OrderList objects returned by generation, the same list handed to the adapter and the
	 * application.
	 */
	private List<OrderList> orderLists2;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.confire_order);
	}

	@Override
	public void dealLogicBeforeInitView() {
		yaoyiyao = getIntent().getStringExtra("yaoyiyao");
		prizetype = getIntent().getStringExtra("prizetype");
		// The cart comes from the application object, so the cart screen must have stored it there
		// before this activity starts.
		shoppingCartList = softApplication.getShoppingCartList();
		adapter = new ShoppingCartConfimAdapter(this);
	}

	@Override
	public void initView() {
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);

		tv_total_money = (TextView) findViewById(R.id.tv_total_money);

		// Each adapter callback forwards only a non-null order and a non-empty flag, using the
		// order's own serial number for the server call.
		adapter.setSendTypeListener(new ShoppingCartConfimAdapter.ChangeSendTypeListener() {

			@Override
			public void changeSendType(OrderList orderList, String sendFlag) {
				if (orderList != null && !StringUtil.isNullOrEmpty(sendFlag)) {
					alertSendType(orderList, orderList.ordersn, sendFlag);
				}
			}
		});
		adapter.setPayTypeListener(new ShoppingCartConfimAdapter.ChangePayTypeListener() {

			@Override
			public void changePayType(OrderList orderList, String payFlag) {
				if (orderList != null && !StringUtil.isNullOrEmpty(payFlag)) {
					alertPayType(orderList, orderList.ordersn, payFlag);
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// The generate request completes through a callback, so the footer is added right after
		// the request starts and before the callback calls setAdapter.
		doGenerateOrder();
		handerFooterView();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_ok:
			// Confirming is blocked until doGenerateOrder has filled in order serial numbers.
			if (orderLists == null) {
				showToast("订单未生成");
				break;
			}
			UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
			// The check reads the receiver fields stored in the application's UserInfo, not the
			// footer's text fields, so edits count only after a successful save.
			if (!StringUtil.isNullOrEmpty(userInfo.receivename) && !StringUtil.isNullOrEmpty(userInfo.receiveaddress)
					&& !StringUtil.isNullOrEmpty(userInfo.receivephone)) {
				Intent intent = new Intent(this, InputPayPasswordActivity.class);
				// The payment screen receives the summed total and this cart's class name as its
				// origin; this screen then closes.
				intent.putExtra("money", money);
				intent.putExtra("fromPage", ShoppingCartActivity.class.getName());
				startActivity(intent);
				finish();
			} else {
				showToast("收货信息未修改");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 确认生成订单
	 */
	private void doGenerateOrder() {
		// Without a network the request is skipped, so orderLists stays null and the adapter is
		// never attached.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			final String userid = softApplication.getUserInfo().userid;
			final String telephone = softApplication.getUserInfo().telephone;
			// Credentials are the current user's id and phone plus the stored login password, the
			// same triple used by every request here.
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在生成订单...");
			Request request = RequestMaker.getInstance().getGenerateOrderRequest(userid, telephone, password,
					shoppingCartList);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GenerateOrderResponse>() {

				@Override
				public void onComplete(GenerateOrderResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							if (shoppingCartList != null) {
								// The total is reset and rebuilt from the local cart, not from the
								// server reply; for example items of 12.5 and 7.25 give 19.75,
								// shown with a currency sign and two decimals.
								money = 0.00;
								for (int i = 0; i < shoppingCartList.size(); i++) {
									ProductOrder info = shoppingCartList.get(i);
									money = money + info.totalprice;
								}
								tv_total_money.setText("￥" + StringUtil.get2BitsDoubleValue(money));
							}
							// An empty or missing order list leaves orderLists null and the list
							// without an adapter, even though success was reported.
							if (result.orderLists != null && result.orderLists.size() > 0) {
								orderLists2 = result.orderLists;
								softApplication.setOrderLists(result.orderLists);
								// Collects the ordersn of each returned order in the server's
								// order, for the later receiver-info save.
								orderLists = new ArrayList<String>();
								for (int i = 0; i < result.orderLists.size(); i++) {
									String ordersn = result.orderLists.get(i).ordersn;
									orderLists.add(ordersn);
								}
								// Only a prizetype of exactly "2" sets the adapter flag; any
								// non-empty yaoyiyao extra sets the pay-type flag.
								if (!StringUtil.isNullOrEmpty(prizetype) && "2".equals(prizetype)) {
									adapter.setFlag(true);
								}
								if (!StringUtil.isNullOrEmpty(yaoyiyao)) {
									adapter.setPayTypeFlag(true);
								}
								adapter.setOrderLists(result.orderLists);
								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	/**
	 * 处理收货信息的脚布局
	 */
	private void handerFooterView() {
		UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
		// The footer is inflated with the application context and holds the receiver fields,
		// prefilled from the current UserInfo.
		footer = View.inflate(softApplication, R.layout.shoppingcart_confirm_footer, null);
		et_name = (EditText) footer.findViewById(R.id.et_name);
		et_phone = (EditText) footer.findViewById(R.id.et_phone);
		et_address = (EditText) footer.findViewById(R.id.et_address);
		Button btn_modify = (Button) footer.findViewById(R.id.btn_modify);
		tv_tempwbd = (TextView) footer.findViewById(R.id.tv_tempwbd);

		et_name.setText(userInfo.receivename);
		// Clicking the name field enables it.
		et_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_name.setEnabled(true);
			}
		});
		et_phone.setText(userInfo.receivephone);
		et_address.setText(userInfo.receiveaddress);
		btn_modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClickModify(et_name, et_phone, et_address);
			}
		});
		// The footer goes below the listed orders and scrolls with them.
		listview.addFooterView(footer);
	}

	/**
	 * 处理点击修改
	 */
	private void handleClickModify(EditText et_name, EditText et_phone, EditText et_PostalAddress) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			String username = et_name.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(username)) {
				showToast("收件人不能为空");
				return;
			} else if (username.length() <= 1 || username.length() > 10) {
				showToast("收件人姓名格式错误");
				return;
			}

			final String phone = et_phone.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(phone)) {
				showToast("手机号码不能为空");
				return;
			} else if (!VerifyCheck.isMobilePhoneVerify(phone)) {
				showToast("手机号码格式不正确");
				return;
			}

			// Sets a 100-character length filter on the address field for any further typing; the
			// address is then only checked for being non-empty.
			et_PostalAddress.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			final String postalAddress = et_PostalAddress.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(postalAddress)) {
				showToast("收件地址不能为空");
				return;
			}

			// The entered name is sent and stored as the receiver name.
			final String shopName = username;

			String userid = softApplication.getUserInfo().userid;

			String telephone = softApplication.getUserInfo().telephone;

			String password = SharedPrefHelper.getInstance().getLoginPassword();

			final String receivephone = phone;
			final String receivename = shopName;
			final String receiveraddress = postalAddress;
			showProgressDialog("正在保存...");
			// Sends the new receiver details together with the serial numbers collected in
			// doGenerateOrder.
			Request request = RequestMaker.getInstance().getSaveReceiverInfoRequest(userid, telephone, password,
					receivephone, receivename, receiveraddress, orderLists);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShippingAddressResponse>() {

				@Override
				public void onComplete(ShippingAddressResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							if (softApplication.getUserInfo() != null) {
								UserInfo mUserInfo = softApplication.getUserInfo();
								// A fresh UserInfo is built with the three new receiver values,
								// and the listed fields are copied from the current one before it
								// replaces the stored user, so the confirm check sees the new
								// receiver.
								UserInfo userInfo = new UserInfo();
								userInfo.receivephone = phone;
								userInfo.receivename = shopName;
								userInfo.receiveaddress = postalAddress;

								userInfo.id = mUserInfo.id;
								userInfo.otheramount = mUserInfo.otheramount;
								userInfo.pushtag = mUserInfo.pushtag;
								userInfo.shoparea = mUserInfo.shoparea;
								userInfo.businessname = mUserInfo.businessname;
								userInfo.shoplatitude = mUserInfo.shoplatitude;
								userInfo.codeurl = mUserInfo.codeurl;
								userInfo.bindingflag = mUserInfo.bindingflag;
								userInfo.verifyflag = mUserInfo.verifyflag;
								userInfo.receiveprovince = mUserInfo.receiveprovince;
								userInfo.userid = mUserInfo.userid;
								userInfo.jymoney = mUserInfo.jymoney;
								userInfo.amount = mUserInfo.amount;
								userInfo.pushname = mUserInfo.pushname;
								userInfo.telephone = mUserInfo.telephone;
								userInfo.cartcounts = mUserInfo.cartcounts;
								userInfo.shopmobile = mUserInfo.shopmobile;
								userInfo.shopaddress = mUserInfo.shopaddress;
								userInfo.wxnum = mUserInfo.wxnum;
								userInfo.shopcity = mUserInfo.shopcity;
								userInfo.shoplongitude = mUserInfo.shoplongitude;
								userInfo.cityid = mUserInfo.cityid;
								userInfo.receivecommunity = mUserInfo.receivecommunity;
								userInfo.businessno = mUserInfo.businessno;
								userInfo.receiveareaid = mUserInfo.receiveareaid;
								userInfo.shopfixed = mUserInfo.shopfixed;
								userInfo.shopname = mUserInfo.shopname;
								userInfo.receivecity = mUserInfo.receivecity;
								userInfo.sendflag = mUserInfo.sendflag;
								softApplication.setUserInfo(userInfo);
								showToast("修改成功");
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	/**
	 * 修改配送方式
	 */
	private void alertSendType(final OrderList orderList, final String ordersn, final String flag) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else if (softApplication.getUserInfo() != null) {
			// Delivery and payment changes follow the same pattern: one request per order, with a
			// progress dialog that is dismissed in the callback before the result is handled.
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在修改配送方式...");
			Request request = RequestMaker.getInstance().getAlertSendTypeRequest(userid, telephone, password, ordersn,
					flag);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							showToast("修改成功");
							// The new flag is written into the shared OrderList only when the
							// server reports success.
							orderList.defaultsendtype = flag;
						} else {
							// On failure or a null result the order keeps its previous delivery
							// type, and the refresh below redraws the earlier choice.
							orderList.defaultsendtype = orderList.defaultsendtype;
							showToast(result.returnmessage);
						}
					} else {
						orderList.defaultsendtype = orderList.defaultsendtype;
					}
					// The refresh runs on every outcome, so a selection the adapter may have shown
					// optimistically is redrawn from the OrderList's current value.
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * 修改支付方式
	 */
	private void alertPayType(final OrderList orderList, final String ordersn, final String flag) {

		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在修改支付方式...");
			Request request = RequestMaker.getInstance().getAlertPayTypeRequest(userid, telephone, password, ordersn,
					flag);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							showToast("修改成功");
							// On success the payment type is stored in the same OrderList object
							// the adapter renders.
							orderList.defaultpaytype = flag;
						} else {
							showToast(result.returnmessage);
							orderList.defaultpaytype = orderList.defaultpaytype;
						}
					} else {
						// A null result gets its own toast here, unlike a failed delivery-type
						// change, which shows none.
						showToast("网络原因，修改失败");
						orderList.defaultpaytype = orderList.defaultpaytype;
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

}
