/*
 * Edits the receiver name, phone and address of the logged-in user. The form is pre-filled from
 * the user info the application holds, checked on the modify click, then sent as a save request.
 * When the server reports success, the application's user info is replaced by a new object holding
 * the new receiver fields and the other values copied from the old one.
 */
package com.brameria.mall.personalcenter.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.personalcenter.bean.ShippingAddressResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

import java.util.ArrayList;

/**
 * 描述:收货地址
 */
public class ShippingAddressActivity extends BaseActivity {

	private EditText et_name;
	private EditText et_phone;
	private EditText et_PostalAddress;
	/**
	 * Read before the views are built and used only to pre-fill the form.
	 */
	private UserInfo userInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.shipping_address);
	}

	@Override
	public void dealLogicBeforeInitView() {
		userInfo = softApplication.getUserInfo();
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_PostalAddress = (EditText) findViewById(R.id.et_PostalAddress);
		if (userInfo != null) {
			et_name.setText(userInfo.receivename);
			et_phone.setText(userInfo.receivephone);
			et_PostalAddress.setText(userInfo.receiveaddress);
		}
		findViewById(R.id.btn_modify).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_modify:
			handleClickModify();
			break;
		}
	}

	private void handleClickModify() {
		// Without a network nothing is validated or sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			final String name = et_name.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(name)) {
				showToast("收件人不能为空");
				return;
			} else if (name.length() <= 1 || name.length() > 10) {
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
			// The 100-character filter is set at click time and applies to later edits; the text
			// read on the next line is not shortened by it.
			et_PostalAddress.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			final String postalAddress = et_PostalAddress.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(postalAddress)) {
				showToast("收件地址不能为空");
				return;
			}
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String receivephone = phone;
			String receivename = name;
			String receiveraddress = postalAddress;
			// Shown here and dismissed first in the callback, so it closes whatever the result.
			showProgressDialog("正在保存...");
			Request request = RequestMaker.getInstance().getSaveReceiverInfoRequest(userid, telephone, password, receivephone, receivename,
					receiveraddress, new ArrayList());
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShippingAddressResponse>() {

				@Override
				public void onComplete(ShippingAddressResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							// If the user info was cleared meanwhile, a successful save updates
							// nothing locally and shows no toast.
							if (softApplication.getUserInfo() != null) {
								UserInfo userInfo2 = softApplication.getUserInfo();
								// A new object is built rather than changing the old one; any
								// UserInfo field not assigned below keeps its default value.
								UserInfo userInfo = new UserInfo();
								userInfo.receivephone = phone;
								userInfo.receivename = name;
								userInfo.receiveaddress = postalAddress;

								userInfo.id = userInfo2.id;
								userInfo.otheramount = userInfo2.otheramount;
								userInfo.pushtag = userInfo2.pushtag;
								userInfo.shoparea = userInfo2.shoparea;
								userInfo.businessname = userInfo2.businessname;
								userInfo.shoplatitude = userInfo2.shoplatitude;
								userInfo.codeurl = userInfo2.codeurl;
								userInfo.bindingflag = userInfo2.bindingflag;
								userInfo.verifyflag = userInfo2.verifyflag;
								userInfo.receiveprovince = userInfo2.receiveprovince;
								userInfo.userid = userInfo2.userid;
								userInfo.jymoney = userInfo2.jymoney;
								userInfo.amount = userInfo2.amount;
								userInfo.pushname = userInfo2.pushname;
								userInfo.telephone = userInfo2.telephone;
								userInfo.cartcounts = userInfo2.cartcounts;
								userInfo.shopmobile = userInfo2.shopmobile;
								userInfo.shopaddress = userInfo2.shopaddress;
								userInfo.wxnum = userInfo2.wxnum;
								userInfo.shopcity = userInfo2.shopcity;
								userInfo.shoplongitude = userInfo2.shoplongitude;
								userInfo.cityid = userInfo2.cityid;
								userInfo.receivecommunity = userInfo2.receivecommunity;
								userInfo.businessno = userInfo2.businessno;
								userInfo.receiveareaid = userInfo2.receiveareaid;
								userInfo.shopfixed = userInfo2.shopfixed;
								userInfo.shopname = userInfo2.shopname;
								userInfo.receivecity = userInfo2.receivecity;
								userInfo.sendflag = userInfo2.sendflag;

								// Replaces the held user info so other screens read the new
								// receiver details.
								softApplication.setUserInfo(userInfo);
								showToast("修改成功");
							}
						} else {
							// A failed save shows the server's message text.
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}
}
