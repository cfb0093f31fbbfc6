/*
 * Lets a signed-in user change the login password. The base activity's lifecycle hooks set the
 * layout, bind the three inputs and register this activity for the back and submit clicks. Submit
 * runs handleModify, which checks the network and then validates the old, new and repeated
 * passwords in order, stopping at the first failure with a toast. Only when user info is present
 * does it send the change request with the user id and telephone. On success it saves the new
 * password to shared preferences through two setters and closes the screen.
 */
package com.brameria.mall.personalcenter.activity;

import android.view.View;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.personalcenter.bean.ModifyLoginPasswordResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.RegisterTool;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

public class ModifyPasswordActivity extends BaseActivity {

	/**
	 * Read only when submit is clicked, always through a trimmed copy.
	 */
	private EditText et_old_password;
	private EditText et_new_password;
	private EditText et_new_password_repeat;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.modify_password);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_new_password_repeat = (EditText) findViewById(R.id.et_new_password_repeat);

		// The activity itself is the listener, so both clicks arrive in onClickEvent.
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_do_modify).setOnClickListener(this);

		et_old_password.setHintTextColor(getResources().getColor(
				R.color._new_text_161));
		et_new_password.setHintTextColor(getResources().getColor(
				R.color._new_text_161));
		et_new_password_repeat.setHintTextColor(getResources().getColor(
				R.color._new_text_161));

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
	 * 修改密码
	 */
	private void handleModify() {
		// Without a usable network nothing is validated or sent and only a toast is shown.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {

			// Trimming means input made only of spaces counts as empty. For example, "  abc123 "
			// becomes "abc123", which is six characters and passes the length check.
			String oldpassword = et_old_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(oldpassword)) {
				showToast("旧密码不能为空");
				return;
			}

			if (oldpassword.length() < 6) {
				showToast("旧密码不能小于6位");
				return;
			}

			// Final because the completion callback below reads it to save the new password.
			final String newpassword = et_new_password.getText().toString()
					.trim();
			if (StringUtil.isNullOrEmpty(newpassword)) {
				showToast("新密码不能为空");
				return;
			}

			if (newpassword.length() < 6) {
				showToast("新密码不能小于6位");
				return;
			}

			// The length check comes before the format check, so a short password gets the length
			// message rather than the format one.
			if (!RegisterTool.checkPassword(newpassword)) {
				showToast("新密码不合法");
				return;
			}

			String newpasswordRepeat = et_new_password_repeat.getText()
					.toString().trim();
			if (StringUtil.isNullOrEmpty(newpasswordRepeat)) {
				showToast("重复新密码不能为空");
				return;
			}

			if (newpasswordRepeat.length() < 6) {
				showToast("重复密码不能小于6位");
				return;
			}

			if (!RegisterTool.checkPassword(newpasswordRepeat)) {
				showToast("重复密码不合法");
				return;
			}

			// Both values have already passed the same format rules, so this step only decides
			// whether they match.
			if (!VerifyCheck.isPwdEqualsConfirmPwd(newpassword,
					newpasswordRepeat)) {
				showToast("新密码与重复密码不一致");
				return;
			}

			// With no user info held, the method ends here with no dialog and no message.
			if (softApplication.getUserInfo() != null) {
				showProgressDialog("正在修改密码...");
				String uid = softApplication.getUserInfo().userid;
				String username = softApplication.getUserInfo().telephone;
				Request request = RequestMaker.getInstance()
						.getModifyPasswordRequest(uid, username, oldpassword,
								newpassword);
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<ModifyLoginPasswordResponse>() {

							@Override
							public void onComplete(
									ModifyLoginPasswordResponse result,
									String msg) {
								// The dialog is closed before any branch, so a null result leaves
								// the screen open and silent.
								dismissProgressDialog();
								if (result != null) {
									if (result.success) {
										showToast("密码修改成功");
										
										// Both saved copies are updated, because the pay password
										// screen sends the value returned by getLoginPassword with
										// its own request.
										SharedPrefHelper.getInstance()
										.setPassword(newpassword);
										
										SharedPrefHelper.getInstance()
												.setLoginPassword(newpassword);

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
