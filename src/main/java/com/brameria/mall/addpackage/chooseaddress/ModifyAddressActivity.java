/*
 * Screen that adds a new delivery address or edits or deletes an existing one, chosen by the
 * "type" intent extra. In edit mode the passed Address fills the form and the delete button is
 * shown; in add mode the form starts empty and delete is hidden. Tapping the area text fetches the
 * city's areas from the server and shows them in a picker dialog, and the chosen row sets
 * receiveareaid. Save validates the form and posts it with that area id, delete posts the address
 * id, and success in either case returns RESULT_OK and closes the screen.
 */
package com.brameria.mall.addpackage.chooseaddress;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.modifyaddress.CityAearListAdapter;
import com.brameria.mall.addpackage.modifyaddress.CityArea;
import com.brameria.mall.addpackage.modifyaddress.CityAreaResponse;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SimpleResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;
import com.brameria.mall.widget.CustomDialog;

import java.util.List;

/**
 * 
 *修改地址
 * 
 */
public class ModifyAddressActivity extends BaseActivity {
	/**
	 * Address being edited; it stays null in add mode, which is how saveAddress knows to send an
	 * empty receiveid.
	 */
	private Address address = null;
	private EditText et_name;// 联系人姓名
	private EditText et_phone;// 联系人方式
	private TextView tv_address;// 片区
	private EditText et_address;// 详细地址
	private Button btn_delete;
	private Button btn_save;
	private CustomDialog dialog;
	private ListView listView;
	private CityAearListAdapter areaAdapter;
	
	/**
	 * Values loaded from the intent at start and used only to fill the form; saveAddress reads the
	 * text fields again instead.
	 */
	private String receivephone = "";
	private String receivename = "";
	private String receiveaddress = "";
	private String areaname = "";
	/**
	 * Area id sent with a save; it comes from the edited address or from the last choice in the
	 * area picker.
	 */
	private String receiveareaid = "";// 片区id

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_modify_address);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

		tv_address = (TextView) findViewById(R.id.tv_address);
		et_name = (EditText) findViewById(R.id.et_name);
		et_address = (EditText) findViewById(R.id.et_address);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_delete.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		tv_address.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Created once and reused by every area picker dialog, which swaps in its newest list.
		areaAdapter = new CityAearListAdapter();
		findViewById(R.id.ll_back).setOnClickListener(this);
		String type = getIntent().getStringExtra("type");
		// Any type other than "edit", including a missing extra (null), opens the screen in add
		// mode.
		if ("edit".equals(type)) {
			// Expects an "address" Serializable in the extras when type is "edit"; its values
			// become the starting form contents.
			address = (Address) getIntent().getExtras().getSerializable("address");
			receivephone = address.receivephone;
			receivename = address.receivename;
			receiveaddress = address.receiveaddress;
			areaname = address.areaname;
			receiveareaid = address.receiveareaid;
			btn_delete.setVisibility(View.VISIBLE);
		} else {
			address = null;
			receivephone = "";
			receivename = "";
			receiveaddress = "";
			areaname = "";
			// Delete is shown only in edit mode, where address is set and has a receiveid to send.
			btn_delete.setVisibility(View.GONE);
		}
		// Uses the views found in initView, so initView must have run before this method.
		et_name.setText(receivename);
		et_address.setText(receiveaddress);
		et_phone.setText(receivephone);
		tv_address.setText(areaname);
	}

	@Override
	public void onClickEvent(View v) {
		// ll_back is registered in dealLogicAfterInitView and the other three views in initView,
		// all with this activity as the listener.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_address:
			getCityArea();
			break;
		case R.id.btn_delete:
			deleteAddress();
			break;
		case R.id.btn_save:
			saveAddress();
			break;
		}
	}

	/**
	 * 获取区域
	 */
	private void getCityArea() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String cityid = softApplication.getUserInfo().cityid;

			// The progress dialog is dismissed in the callback whatever the result; a null result
			// closes it without any message.
			showProgressDialog("正在获取...");

			Request request = RequestMaker.getInstance().getCityAreaRequest(userid, telephone, password, cityid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CityAreaResponse>() {

				@Override
				public void onComplete(CityAreaResponse result, String resultString) {
					dismissProgressDialog();
					if (null != result) {
						if (result.success) {
							// Only a successful response opens the picker; a failure shows the
							// server's returnmessage instead.
							showDialog(result.areaList);
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	/**
	 * 弹出城区选择框
	 */
	private void showDialog(final List<CityArea> list) {

		// A new dialog is built on each tap, so the dialog field always refers to the most recent
		// picker.
		dialog = new CustomDialog(this, R.layout.dialog_address, R.style.Theme_dialog);

		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tv_exit_tips_title);// 标题
		titleTxtv.setText("请选择片区");

		listView = (ListView) dialog.findViewById(R.id.listview);
		areaAdapter.setList(list);
		listView.setAdapter(areaAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped row's position, e.g. tapping the third row reads list.get(2)
				// for both the shown name and the stored id.
				tv_address.setText(list.get(arg2).araename);
				receiveareaid = list.get(arg2).areaid;
				// Closes the picker through dismissDialog, which also clears the dialog field.
				dismissDialog();
			}
		});

		RelativeLayout rl_dialog_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_cancel);
		View btn_cancel = dialog.findViewById(R.id.btn_dialog_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 保存收货地址
	 */
	private void saveAddress() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {

				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				String receiveid = "";
				// An empty receiveid is sent when adding, and the edited address's own receiveid
				// when editing.
				if (address != null) {
					receiveid = address.receiveid;
				}
				// These locals shadow the fields of the same names, so the fields keep their
				// start-up values.
				String receivephone = et_phone.getText().toString().trim();
				String receivename = et_name.getText().toString().trim();
				String receiveaddress = et_address.getText().toString().trim();

				// Checks run in order: name, phone present, phone format, then detail address; the
				// first one that fails shows its message and no request is sent.
				if (StringUtil.isNullOrEmpty(receivename)) {
					showToast("请输入联系人姓名");
				} else if (StringUtil.isNullOrEmpty(receivephone)) {
					showToast("请输入联系方式");
				} else if (!VerifyCheck.isMobilePhoneVerify(receivephone)) {
					showToast("手机号码格式错误");
				} else if (StringUtil.isNullOrEmpty(receiveaddress)) {
					showToast("请输入联系人地址");
				} else {
					showProgressDialog();
					Request request = RequestMaker.getInstance().saveAddressRequest(userid, telephone, password,
							receiveid, receivephone, receivename, receiveaddress, receiveareaid);
					getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SimpleResponse>() {

						@Override
						public void onComplete(SimpleResponse result, String resultString) {
							dismissProgressDialog();
							if (null != result) {
								if (result.success) {
									showToast("保存收货地址成功");
									// RESULT_OK tells the activity that started this screen that
									// the save went through, before finish closes it.
									setResult(RESULT_OK);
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

	/**
	 * 删除收货地址
	 */
	private void deleteAddress() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				showProgressDialog();
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				// Delete is reachable only through the button shown in edit mode, where address
				// was read from the intent.
				String receiveid = address.receiveid;

				Request request = RequestMaker.getInstance().deleteAddressRequest(userid, telephone, password,
						receiveid);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SimpleResponse>() {

					@Override
					public void onComplete(SimpleResponse result, String resultString) {
						dismissProgressDialog();
						if (null != result) {
							if (result.success) {
								showToast("删除成功");
								setResult(RESULT_OK);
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

	private void dismissDialog() {
		// Dismisses only a picker that is still showing, then drops the reference; a picker closed
		// by its cancel button stays in the field.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
