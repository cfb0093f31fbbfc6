/*
 * Lets the signed-in user edit the receiver name, phone, area and street address and save them to
 * the server. initView fills the fields from the cached user info. Tapping the address label
 * fetches the city's areas and shows them in a dialog, and picking one sets currentArea.
 * areaAdapter is created in dealLogicAfterInitView and used by showDialog, so that step must run
 * before the first area fetch. On a successful save, the cached user info is replaced with a copy
 * that carries the new receiver fields, and the screen closes.
 */
package com.brameria.mall.addpackage.modifyaddress;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;
import com.brameria.mall.widget.CustomDialog;

import java.util.List;

public class ModifyAddressActivity extends BaseActivity {
	private EditText et_name;
	private EditText et_phone;
	private TextView tv_address;
	private EditText et_PostalAddress;
	private ListView listView;
	private UserInfo userInfo;
	/**
	 * Null until either a saved area is loaded from user info or one is picked in the dialog;
	 * saving is refused while it is null.
	 */
	private CityArea currentArea = null;
	private CustomDialog dialog;
	private CityAearListAdapter areaAdapter;

	public void setContentLayout() {
		setContentView(R.layout.modify_address);
	}

	public void dealLogicBeforeInitView() {

	}

	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_PostalAddress = (EditText) findViewById(R.id.et_PostalAddress);
		listView = (ListView) findViewById(R.id.listview);
		userInfo = softApplication.getUserInfo();
		// A preset area is built only when the saved area id is non-empty; its display name comes
		// from receivecommunity.
		if (userInfo != null && userInfo.receiveareaid != null && !"".equals(userInfo.receiveareaid)) {
			currentArea = new CityArea();
			currentArea.areaid = userInfo.receiveareaid;
			currentArea.araename = userInfo.receivecommunity;
		}
		if (userInfo != null) {
			et_name.setText(userInfo.receivename);
			et_phone.setText(userInfo.receivephone);
			tv_address.setText(userInfo.receivecommunity);
			et_PostalAddress.setText(userInfo.receiveaddress);
		}
		findViewById(R.id.btn_modify).setOnClickListener(this);
		tv_address.setOnClickListener(this);
	}

	public void dealLogicAfterInitView() {
		areaAdapter = new CityAearListAdapter();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_address:
			getCityArea();
			break;
		case R.id.btn_modify:
			handleClickModify();
			break;
		}
	}

	private void getCityArea() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// The request is authenticated with the cached user id and telephone plus the stored login
		// password, and scoped to the user's city.
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		String cityid = softApplication.getUserInfo().cityid;

		showProgressDialog("正在获取...");
		Request request = RequestMaker.getInstance().getCityAreaRequest(userid, telephone, password, cityid);
		// Whatever the outcome, the callback dismisses the progress dialog; a null result shows
		// nothing further.
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CityAreaResponse>() {

			@Override
			public void onComplete(CityAreaResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.success) {
						showDialog(result.areaList);
					} else {
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	private void handleClickModify() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// Names are trimmed before checking, and a trimmed length of 2 to 10 is accepted, so "A"
		// fails and "AB" passes.
		final String name = et_name.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(name)) {
			showToast("收件人不能为空");
			return;
		}
		if (name.length() <= 1 || name.length() > 10) {
			showToast("收件人姓名格式错误");
			return;
		}
		final String phone = et_phone.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		}
		if (!VerifyCheck.isMobilePhoneVerify(phone)) {
			showToast("手机号码格式不正确");
			return;
		}

		// InputFilters also apply to setText, so later text put into tv_address is cut to 100
		// characters; the street address read next is not affected.
		tv_address.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		final String postalAddress = et_PostalAddress.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(postalAddress)) {
			showToast("收件地址不能为空");
			return;
		}
		// Checked last, so text-field errors are reported before a missing area.
		if (currentArea == null) {
			showToast("请重新选择社区");
			return;
		}
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		String receivephone = phone;
		String receivename = name;
		String receiveraddress = postalAddress;
		// The receivecommunity request parameter carries the area id, not its display name.
		String receivecommunity = currentArea.areaid;

		showProgressDialog("正在保存...");
		Request request = RequestMaker.getInstance().getSaveReceiverInfoRequest(userid, telephone, password, receivephone, receivename,
				receiveraddress, receivecommunity, null);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShippingAddressResponse3>() {

			@Override
			public void onComplete(ShippingAddressResponse3 result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.success) {
						// Builds a fresh UserInfo that copies the listed fields from the cached
						// one and puts in the submitted receiver values plus the chosen area id
						// and name. Fields not listed keep their defaults. If no user info is
						// cached, nothing is stored, the screen stays open and no message appears.
						if (softApplication.getUserInfo() != null) {
							UserInfo s = softApplication.getUserInfo();
							UserInfo info = new UserInfo();
							info.id = s.id;
							info.receivephone = phone;
							info.otheramount = s.otheramount;
							info.pushtag = s.pushtag;
							info.shoparea = s.shoparea;
							info.businessname = s.businessname;
							info.shoplatitude = s.shoplatitude;
							info.codeurl = s.codeurl;
							info.bindingflag = s.bindingflag;
							info.verifyflag = s.verifyflag;
							info.receiveprovince = s.receiveprovince;
							info.userid = s.userid;
							info.jymoney = s.jymoney;
							info.amount = s.amount;
							info.pushname = s.pushname;
							info.telephone = s.telephone;
							info.cartcounts = s.cartcounts;
							info.shopmobile = s.shopmobile;
							info.shopaddress = s.shopaddress;
							info.wxnum = s.wxnum;
							info.shopcity = s.shopcity;
							info.shoplongitude = s.shoplongitude;
							info.cityid = s.cityid;
							info.receivecommunity = currentArea.araename;
							info.businessno = s.businessno;
							info.receiveareaid = currentArea.areaid;
							info.shopfixed = s.shopfixed;
							info.receivename = name;
							info.shopname = s.shopname;
							info.receivecity = s.receivecity;
							info.receiveaddress = postalAddress;
							info.sendflag = s.sendflag;

							softApplication.setUserInfo(info);
							finish();
							showToast("修改成功");
						}

					} else {
						showToast(result.returnmessage);
					}
				}
			}
		});

	}

	private void showDialog(final List<CityArea> list) {
		// Each call builds a new dialog and overwrites the dialog field, and listView is
		// re-pointed at the dialog's list.
		dialog = new CustomDialog(this, R.layout.dialog_address, R.style.Theme_dialog);
		((TextView) dialog.findViewById(R.id.tv_exit_tips_title)).setText("请选择片区");
		listView = (ListView) dialog.findViewById(R.id.listview);
		// The single adapter is reused, and each fetch swaps its list.
		areaAdapter.setList(list);
		listView.setAdapter(areaAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The label and currentArea both come from the tapped row; dismissDialog then
				// closes the dialog and clears the field.
				tv_address.setText(list.get(position).araename);
				currentArea = list.get(position);
				dismissDialog();
			}
		});
		RelativeLayout rl_dialog_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_cancel);
		dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog but leaves the field set; because dismissDialog checks
				// isShowing, a later call does nothing.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void dismissDialog() {
		// The reference is dropped only when the dialog is actually showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
