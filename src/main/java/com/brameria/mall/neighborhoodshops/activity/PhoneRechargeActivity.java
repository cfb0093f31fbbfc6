/*
 * Lets a signed-in user top up a mobile number. The number field suggests numbers saved in the
 * local database, and whenever the text becomes a valid mobile number the server is asked for that
 * number's area and operator. If the lookup fails, the user picks the operator with radio buttons
 * instead. After an amount is chosen in a dialog, generateOrders checks the input, saves the
 * number, requests an order and passes the order number and amount to the pay-password screen. The
 * fields telecom, area and mMoney carry these choices from one step to the next.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.bean.GenerateOrdersResponse;
import com.brameria.mall.neighborhoodshops.bean.PhoneRechargeResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

import java.util.List;

public class PhoneRechargeActivity extends BaseActivity {
	private List<String> rechargePhoneNumberList;
	private AutoCompleteTextView autoCompletePhoneNumber;
	private TextView tv_money;
	private TextView tv_phonenumber_info;
	/**
	 * Chosen sale price, where 0 means nothing is chosen yet and generateOrders rejects it. It
	 * holds 20.5 or 30.5 when the mobile operator was known at the time of choice.
	 */
	private double mMoney = 0;
	private String telecom;

	private RadioGroup ll_select;
	private RadioButton cb_mobile;
	private RadioButton cb_unicom;
	private RadioButton cb_telecom;
	/**
	 * Stays null until a radio button is checked or a lookup succeeds, so generateOrders treats
	 * null as "no operator known".
	 */
	private String area;// 区域

	@Override
	public void setContentLayout() {
		setContentView(R.layout.phone_recharge);
	}

	@Override
	public void dealLogicBeforeInitView() {

		// Loaded before the views exist so that initView can attach the numbers as autocomplete
		// suggestions.
		rechargePhoneNumberList = appDataBaseHelper.getRechargePhoneNumberList(db);
	}

	@Override
	public void initView() {

		findViewById(R.id.btn_recharge).setOnClickListener(this);
		tv_money = (TextView) findViewById(R.id.tv_money);
		findViewById(R.id.rl_money).setOnClickListener(this);

		findViewById(R.id.ll_back).setOnClickListener(this);

		cb_mobile = (RadioButton) findViewById(R.id.cb_mobile);
		cb_unicom = (RadioButton) findViewById(R.id.cb_unicom);
		cb_telecom = (RadioButton) findViewById(R.id.cb_telecom);
		ll_select = (RadioGroup) findViewById(R.id.ll_select_telecom);
		ll_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A manual pick resets area to empty, which is non-null, so it counts as a known
				// operator with no region.
				if (checkedId == cb_mobile.getId()) {
					telecom = "移动";
					area = "";
					showToast(telecom);
				} else if (checkedId == cb_unicom.getId()) {
					telecom = "联通";
					area = "";
					showToast(telecom);
				} else if (checkedId == cb_telecom.getId()) {
					telecom = "电信";
					area = "";
					showToast(telecom);
				}
			}
		});

		tv_phonenumber_info = (TextView) findViewById(R.id.tv_phonenumber_info);

		autoCompletePhoneNumber = (AutoCompleteTextView) findViewById(R.id.et_phone_number);
		autoCompletePhoneNumber.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phoneNumber = autoCompletePhoneNumber.getText().toString().trim();
				// Runs on every edit, so a lookup is sent each time the trimmed text is a valid
				// mobile number. The lookup is skipped silently when no network is available.
				if (VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
					if (NetUtil.isNetDeviceAvailable(PhoneRechargeActivity.this)) {
						searchPhoneInfo(phoneNumber);
					}
				} else {
					// For any invalid text, the old lookup info is cleared and the manual operator
					// choice is shown again.
					tv_phonenumber_info.setText("");
					ll_select.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}

		});

		// With no saved numbers, the field works without suggestions.
		if (rechargePhoneNumberList != null) {
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.email_id_auto_compl,
					rechargePhoneNumberList);
			autoCompletePhoneNumber.setAdapter(arrayAdapter);
			arrayAdapter.notifyDataSetChanged();
		}

	}

	protected void searchPhoneInfo(String phoneNumber) {
		// Without user info no request is sent, and the screen keeps its current state.
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String rechargephone = phoneNumber;

			Request request = RequestMaker.getInstance().getPhoneInfoRequest(userid, telephone, password, rechargephone);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PhoneRechargeResponse>() {

				@Override
				public void onComplete(PhoneRechargeResponse result, String resultString) {
					// A null result changes nothing. On success, the manual choice is hidden, and
					// area and operator are taken from the server when the payload carries them.
					if (result != null) {
						if (result.success) {
							ll_select.setVisibility(View.GONE);
							if (result.phoneRecharge != null) {
								area = result.phoneRecharge.area;
								telecom = result.phoneRecharge.telecom;
								tv_phonenumber_info.setText(area + "，" + telecom);
							}
						} else {
							tv_phonenumber_info.setText("请选择运营商");
							ll_select.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// The keyboard is hidden before any click is handled.
		dismissSoftKeyboard(this);
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_recharge:
			generateOrders();
			break;
		case R.id.rl_money:
			showChooseMoneyDialog();
			break;
		default:
			break;
		}
	}

	private void generateOrders() {
		// The checks run in this order: network, empty number, format, user info, operator,
		// amount. The first one that fails shows its message and stops; missing user info stops
		// with no message.
		if (!NetUtil.isNetDeviceAvailable(this)) {
			showToast(R.string.network_is_not_available);
		} else {
			String phoneNumber = autoCompletePhoneNumber.getText().toString().trim();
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
					String password = SharedPrefHelper.getInstance().getLoginPassword();
					final String rechargephone = phoneNumber;
					String telecom = this.telecom;
					String area = this.area;
					// The server gets the amount truncated to an int, so 20.5 becomes 20 and 30.5
					// becomes 30. The pay screen still receives the full mMoney.
					final int money = (int) this.mMoney;
					System.out.println(String.valueOf(money));

					// The number is saved before the request, so it becomes a suggestion even if
					// ordering then fails.
					appDataBaseHelper.saveRechargePhoneNumber(db, phoneNumber);

					showProgressDialog("正在下单...");
					Request request = RequestMaker.getInstance().getGenerateOrdersRequest(userid, telephone, password,
							rechargephone, telecom, area, money);
					getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GenerateOrdersResponse>() {

						@Override
						public void onComplete(GenerateOrdersResponse result, String resultString) {
							// The progress dialog is dismissed first, for every outcome including
							// a null result.
							dismissProgressDialog();
							if (result != null) {
								if (result.success) {
									Intent intent = new Intent(PhoneRechargeActivity.this,
											InputPayPasswordActivity.class);
									intent.putExtra("fromPage", com.brameria.mall.addpackage.phonerecharge.PhoneRechargeActivity.class.getName());
									intent.putExtra("ordersn", result.ordersn);
									intent.putExtra("rechargephone", rechargephone);
									intent.putExtra("money", mMoney);
									startActivity(intent);
									// Finishing removes this form from the back stack once the pay
									// screen has started.
									finish();
								} else {
									showToast(result.returnmessage);
								}
							}
						}
					});
				}
			}
		}
	}

	private void showChooseMoneyDialog() {
		final String[] items = { "20元（移动20.5元）", "30元（移动30.5元）", "50元", "100元" };
		// The dialog preselects the row for the current amount. Both 30 and 30.5 select row 1,
		// while 0, 20.5 and any unknown value fall back to row 0.
		int default_money = 0;
		if (mMoney == 20) {
			default_money = 0;
		} else if (mMoney == 30 || mMoney == 30.5) {
			default_money = 1;
		} else if (mMoney == 50) {
			default_money = 2;
		} else if (mMoney == 100) {
			default_money = 3;
		}

		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_single_choice, items);

		View v = LayoutInflater.from(this).inflate(R.layout.layout_custom_title, null);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText("选择充值金额");
		builder.setCustomTitle(v);

		builder.setSingleChoiceItems(adapter, default_money, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					// The price depends on the operator known at the moment of choice: with the
					// mobile operator, row 0 gives 20.5, otherwise 20. Changing the operator later
					// does not update mMoney.
					if ("移动".equals(telecom)) {
						mMoney = 20.5;
					} else {
						mMoney = 20;
					}
					tv_money.setText("20元 （移动售价20.5元）");
				} else if (item == 1) {
					if ("移动".equals(telecom)) {
						mMoney = 30.5;
					} else {
						mMoney = 30;
					}
					tv_money.setText("30元（移动售价30.5元）");
				} else if (item == 2) {
					// Rows 2 and 3 cost the same for every operator.
					mMoney = 50;
					tv_money.setText("50元（售价50元）");
				} else if (item == 3) {
					mMoney = 100;
					tv_money.setText("100元（售价100元）");
				}

				// Any tap sets the amount and closes the dialog.
				dialog.cancel();
			}
		});
		builder.create().show();
	}
}
