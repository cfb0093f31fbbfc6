/*
 * Lets a signed-in user change the six-character pay password. The base activity's lifecycle hooks
 * set the layout, bind the inputs and register this activity for the back and submit clicks.
 * Submit runs handleModify, which checks the network and then validates the old, new and repeated
 * pay passwords one step at a time, stopping at the first failure with a toast. It then sends a
 * request carrying the user id, the telephone, the login password saved in shared preferences, and
 * the old and new pay passwords. On success it shows a toast and closes; otherwise it shows the
 * server's message.
 */
package com.brameria.mall.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.personalcenter.bean.ModifyPayPasswordResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.RegisterTool;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

public class ModifyPayPasswordActivity extends BaseActivity {
	private TextView tv_tips;

	private EditText et_old_password;
	private EditText et_new_password;
	private EditText et_new_password_repeat;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.modify_pay_password);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_new_password_repeat = (EditText) findViewById(R.id.et_new_password_repeat);

		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_do_modify).setOnClickListener(this);

		et_old_password.setHintTextColor(getResources().getColor(
				R.color._new_text_161));
		et_new_password.setHintTextColor(getResources().getColor(
				R.color._new_text_161));
		et_new_password_repeat.setHintTextColor(getResources().getColor(
				R.color._new_text_161));
		tv_tips = (TextView) findViewById(R.id.tv_tips);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_do_modify:
			handleModify();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改支付密码
	 */
	private void handleModify() {
		// No validation or request happens offline; only the toast is shown.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {

			// The old value must be non-empty, exactly six characters, then pass checkPaypwd. For
			// example, a five-character entry stops at the length check before any format check
			// runs.
			String oldPayPassword = et_old_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(oldPayPassword)) {
				showToast("旧支付密码不能为空");
				return;
			}

			if (oldPayPassword.length() != 6) {
				showToast("旧支付密码只能为6位");
				return;
			}
			if (!RegisterTool.checkPaypwd(oldPayPassword)) {
				showToast("旧支付密码不合法");
				return;
			}

			// The new value faces the same three checks in the same order as the old one.
			final String newPayPassword = et_new_password.getText().toString()
					.trim();
			if (StringUtil.isNullOrEmpty(newPayPassword)) {
				showToast("新支付密码不能为空");
				return;
			}

			if (newPayPassword.length() != 6) {
				showToast("新支付密码只能为6位");
				return;
			}

			if (!RegisterTool.checkPaypwd(newPayPassword)) {
				showToast("新支付密码不合法");
				return;
			}

			// The repeated value is checked for emptiness, length and format before it is compared
			// with the new value.
			String newPaypasswordRepeat = et_new_password_repeat.getText()
					.toString().trim();
			if (StringUtil.isNullOrEmpty(newPaypasswordRepeat)) {
				showToast("重复新支付密码不能为空");
				return;
			}

			if (newPaypasswordRepeat.length() < 6) {
				showToast("重复新支付密码只能为6位");
				return;
			}

			if (!RegisterTool.checkPaypwd(newPaypasswordRepeat)) {
				showToast("重复新支付密码不合法");
				return;
			}

			// Only reached once both values have passed the format checks, so a mismatch here
			// means they differ in content.
			if (!VerifyCheck.isPwdEqualsConfirmPwd(newPayPassword,
					newPaypasswordRepeat)) {
				showToast("新支付密码与重复支付密码不一致");
				return;
			}

			// Without user info the method ends here with no dialog and no message.
			if (softApplication.getUserInfo() != null) {
				showProgressDialog("正在修改支付密码...");
				String uid = softApplication.getUserInfo().userid;
				String username = softApplication.getUserInfo().telephone;
				// The login password is not entered on this screen. It comes from shared
				// preferences, which the login password screen updates after a successful change.
				String password = SharedPrefHelper.getInstance()
						.getLoginPassword();
				Request request = RequestMaker.getInstance()
						.getModifyPayPasswordRequest(uid, username, password,
								oldPayPassword, newPayPassword);
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<ModifyPayPasswordResponse>() {

							@Override
							public void onComplete(
									ModifyPayPasswordResponse result, String msg) {
								// The dialog is closed first, so a null result still clears it but
								// shows nothing.
								dismissProgressDialog();
								if (result != null) {
									// Only success closes the screen. A failure keeps the inputs
									// in place and shows the server's returnmessage, so the user
									// can correct and resubmit.
									if (result.success) {
										showToast("支付密码修改成功");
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
