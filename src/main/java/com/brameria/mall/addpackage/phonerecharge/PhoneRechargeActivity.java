/*
 * Shows the phone-credit tab: the user enters a number, the server returns its carrier and credit
 * offers, and the user picks one and places an order. dealLogicBeforeInitView creates the adapter
 * and loads the saved numbers, and initView needs both. searchPhoneInfo sets list, area and
 * telecom, and generateOrders combines them with the grid's selected index into the order request.
 * A successful order opens the payment-password screen. PhoneChargeHomeActivity.phoneNum carries
 * the number between this tab and the data tab.
 */
package com.brameria.mall.addpackage.phonerecharge;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.bean.GenerateOrdersResponse;
import com.brameria.mall.neighborhoodshops.bean.PhoneRechargeResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeActivity extends BaseActivity {

	private GridView gridView;
	private PhoneRechargeGridAdapter adapter;
	/**
	 * Offers returned by the latest lookup, indexed the same way as the grid positions. It is null
	 * before a lookup and after a failed one.
	 */
	private List<PhoneRechargeData> list;

	private TextView tv_money;
	/**
	 * Selling price of the chosen offer, set in generateOrders and sent to the payment screen as
	 * "money".
	 */
	private double mMoney = 0;
	private TextView tv_phonenumber_info;

	private TextView order_should_pay;
	private Button new_order_ok;

	/**
	 * Carrier details from the latest lookup. An order is refused while area is null.
	 */
	private String area;
	private String telecom;

	private AutoCompleteTextView autoCompletePhoneNumber;

	List<PhoneRechargeData> tempList = new ArrayList<PhoneRechargeData>();
	/**
	 * Numbers stored by earlier orders, used as suggestions for the phone field.
	 */
	private List<String> rechargePhoneNumberList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_phone_recharge);
	}

	@Override
	public void dealLogicBeforeInitView() {
		rechargePhoneNumberList = appDataBaseHelper
				.getRechargePhoneNumberList(db);
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new PhoneRechargeGridAdapter(this);

	}

	@Override
	public void initView() {
		// The grid stays empty until a lookup brings offers.
		adapter.setOrderList(null);
		gridView.setAdapter(adapter);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		tv_money = (TextView) findViewById(R.id.tv_money);
		findViewById(R.id.ll_back).setOnClickListener(this);
		order_should_pay = (TextView) findViewById(R.id.order_should_pay);
		new_order_ok = (Button) findViewById(R.id.new_order_ok);
		new_order_ok.setOnClickListener(this);
		tv_phonenumber_info = (TextView) findViewById(R.id.tv_phonenumber_info);

		autoCompletePhoneNumber = (AutoCompleteTextView) findViewById(R.id.et_phone_number);
		autoCompletePhoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every edit, so each change that yields a valid mobile number starts a
				// new lookup.
				String phoneNumber = autoCompletePhoneNumber.getText()
						.toString().trim();
				if (VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
					if (NetUtil.isNetDeviceAvailable(PhoneRechargeActivity.this)) {
						searchPhoneInfo(phoneNumber);
					}
				} else {
					// Only the carrier line is reset; the offers and carrier fields from the last
					// lookup remain.
					tv_phonenumber_info.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (rechargePhoneNumberList != null) {
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.email_id_auto_compl, rechargePhoneNumberList);
			autoCompletePhoneNumber.setAdapter(arrayAdapter);
			arrayAdapter.notifyDataSetChanged();
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// generateOrders reads this index back to find the chosen offer.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				order_should_pay.setText("￥"
						+ list.get(position).sellprice);
			}
		});
		// Prefills a number that returned offers on either tab and fetches its credit offers.
		if (StringUtil.isNotNull(PhoneChargeHomeActivity.phoneNum)) {
			autoCompletePhoneNumber.setText(PhoneChargeHomeActivity.phoneNum);
			searchPhoneInfo(PhoneChargeHomeActivity.phoneNum);
		}
	}

	/**
	 * Looks up the number's carrier and offers with chargetype "1", and does nothing when no user
	 * is logged in. A null result clears every field, a rejected one clears the offers only, and a
	 * successful one fills the grid.
	 */
	protected void searchPhoneInfo(final String phoneNumber) {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String rechargephone = phoneNumber;
			String chargetype = "1";
			Request request = RequestMaker.getInstance().getPhoneInfoRequest(
					userid, telephone, password, rechargephone, chargetype);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<PhoneRechargeResponse>() {

						@Override
						public void onComplete(PhoneRechargeResponse result,
								String resultString) {
							if (result != null) {
								if (result.success) {
									closeBoard(PhoneRechargeActivity.this);
									// 成功返回标识
									if (result.phoneRecharge != null) {
										// 成功返回结果处理
										list = result.dataList;

										if (result.dataList != null
												&& result.dataList.size() > 0) {

											// The first offer becomes selected, so the price line
											// and the default order match item 0. The number is
											// shared with the data tab only when offers exist.
											adapter.setSeclection(0);

											order_should_pay
													.setText("￥"
															+ list.get(0).sellprice);
											PhoneChargeHomeActivity.phoneNum = phoneNumber;
										}

										// Set even when no offers came back; generateOrders then
										// stops at the empty-list check.
										area = result.phoneRecharge.area;
										telecom = result.phoneRecharge.telecom;
										tv_phonenumber_info.setText(area + "，"
												+ telecom);

										adapter.setOrderList(result.dataList);
										adapter.notifyDataSetChanged();
									}
								} else {
									// 失败返回标识
									// 失败返回结果处理
									tv_phonenumber_info.setText("该手机号码暂不支持充值");
									// With list null, generateOrders answers with the
									// not-supported toast; area and telecom are left as they were.
									list = null;
									order_should_pay.setText("");
									adapter.setOrderList(null);
									adapter.notifyDataSetChanged();
								}
							} else {
								list = null;
								// A null response also clears area and telecom, so generateOrders
								// cannot order for the previous number.
								area = null;
								telecom = null;
								tv_phonenumber_info.setText("");
								order_should_pay.setText("");
								adapter.setOrderList(null);
								adapter.notifyDataSetChanged();
							}
						}
					});
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		// The keyboard is hidden before any click is processed.
		dismissSoftKeyboard(this);
		switch (view.getId()) {
		case R.id.ll_back:
			this.finish();
			break;

		case R.id.new_order_ok:
			generateOrders();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks are ordered: network, offers present, number non-empty, number format, logged-in
	 * user, carrier known, and price non-zero. Only then is the order sent.
	 */
	private void generateOrders() {
		if (NetUtil.isNetDeviceAvailable(this)) {

			if (list == null || list.isEmpty()) {
				showToast("该手机号码暂不支持充值");

			} else {
				final String phoneNumber = autoCompletePhoneNumber.getText()
						.toString().trim();

				// sellprice must parse as a number. This happens before the phone number is
				// validated.
				mMoney = Double.valueOf(list.get(adapter.getSeclection()).sellprice);

				if (StringUtil.isNullOrEmpty(phoneNumber)) {
					showToast("手机号码不能为空");
				} else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
					showToast("手机号码格式错误");
				} else if (softApplication.getUserInfo() != null) {
					if (area == null) {
						showToast("请选择运营商");
					} else if (mMoney == 0) {
						showToast("请选择充值金额");
					} else {
						String userid = softApplication.getUserInfo().userid;
						String telephone = softApplication.getUserInfo().telephone;
						String password = SharedPrefHelper.getInstance()
								.getLoginPassword();
						String rechargephone = phoneNumber;
						String telecom = this.telecom;
						String area = this.area;
						// The order carries valueprice as an integer, while the payment screen
						// receives the selling price. For example, valueprice "50" with sellprice
						// "49.70" sends 50 and passes 49.70.
						int money = Integer.valueOf(list
								.get(adapter.getSeclection()).valueprice);
						String chargetype = "1";

						// The number is saved before the request, so it joins the suggestions even
						// if the order later fails.
						appDataBaseHelper.saveRechargePhoneNumber(db,
								phoneNumber);

						showProgressDialog("正在下单...");
						Request request = RequestMaker.getInstance()
								.getGenerateOrdersRequest(userid, telephone,
										password, rechargephone, telecom, area,
										money, chargetype);
						getNetWorkDate(
								request,
								new HttpRequestAsyncTask.OnCompleteListener<GenerateOrdersResponse>() {

									@Override
									public void onComplete(
											GenerateOrdersResponse result,
											String resultString) {
										// Dismissed before the null check, so the dialog also
										// closes when no result arrives.
										dismissProgressDialog();
										if (result != null) {
											if (result.success) {
												// 成功返回标识

												// 下单成功返回结果处理
												Intent intent = new Intent(
														PhoneRechargeActivity.this,
														InputPayPasswordActivity.class);
												intent.putExtra(
														"fromPage",
														PhoneRechargeActivity.class
																.getName());
												intent.putExtra("ordersn",
														result.ordersn);
												intent.putExtra("rechargephone",
														rechargephone);
												intent.putExtra("money", mMoney);
												startActivity(intent);
												// This screen closes after the payment screen is
												// launched.
												finish();
											} else {
												// 失败返回标识
												// 下单失败返回结果处理
												showToast(result.returnmessage);
											}
										}

									}
								});

					}
				}
			}
		} else {
			showToast(R.string.network_is_not_available);
		}
	}

	/**
	 * Hides the keyboard through the phone field's window token, and only while the input method
	 * is active.
	 */
	private void closeBoard(Context mcontext) {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(
					autoCompletePhoneNumber.getWindowToken(), 0);
			// 软键盘已弹出
		}
	}

}
