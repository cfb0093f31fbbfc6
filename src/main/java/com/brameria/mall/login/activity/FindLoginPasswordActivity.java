/*
 * Lets a user reset a forgotten login password with an SMS verification code. Requesting a code
 * validates the phone and sends an SMS request. On success it disables the code button and starts
 * a background thread that counts down 60 seconds through a Handler. Resetting validates the
 * phone, code and new password, then sends the reset request with the stored registration user id.
 * On success it saves the new password and phone to SharedPrefHelper before closing. onDestroy
 * stops the countdown and clears pending Handler messages.
 */
package com.brameria.mall.login.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.FindLoginPasswordResponse;
import com.brameria.mall.login.bean.SMSCheckCodeResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.RegisterTool;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

/**
 * 找回登录密码
 *
 */
public class FindLoginPasswordActivity extends BaseActivity {

	private EditText et_phone;
	private EditText et_check_code;
	private Button btn_get_checkcode;
	private EditText et_new_loginpwd;
	/**
	 * Kept so onDestroy can interrupt a countdown still running when the screen closes.
	 */
	private Thread countDownThread;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.find_loginpwd);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		this.et_phone = (EditText) findViewById(R.id.et_phone);
		this.et_check_code = (EditText) findViewById(R.id.et_check_code);
		this.et_new_loginpwd = (EditText) findViewById(R.id.et_new_loginpwd);

		// The login link and the back button both just close this screen.
		findViewById(R.id.ll_login).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		this.btn_get_checkcode = (Button) findViewById(R.id.btn_get_checkcode);
		btn_get_checkcode.setOnClickListener(this);
		findViewById(R.id.btn_reset_pwd).setOnClickListener(this);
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
		case R.id.btn_get_checkcode:
			getCheckCode();
			break;
		case R.id.ll_login:
			finish();
			break;
		case R.id.btn_reset_pwd:
			resetPassword();
			break;
		}
	}

	/**
	 * 重置登录密码
	 */
	private void resetPassword() {
		// Checks run in order, and the first failure shows its toast and returns without sending a
		// request: network, empty phone, phone format, empty code, empty password, length, then
		// RegisterTool's rule.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		final String phone = et_phone.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		}
		if (!VerifyCheck.isMobilePhoneVerify(phone)) {
			showToast("手机号码格式不对");
			return;
		}
		final String checkCode = et_check_code.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(checkCode)) {
			showToast("手机验证码不能为空");
			return;
		}
		final String new_loginpwd = et_new_loginpwd.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(new_loginpwd)) {
			showToast("新密码不能为空");
			return;
		}
		// Length is checked before RegisterTool, so a 5-character password such as abc12 gets the
		// length message.
		if(new_loginpwd.length()<6){
			showToast("新密码不能小于6位");
			return;
		}
		if(!RegisterTool.checkPassword(new_loginpwd)){
			showToast("新密码不合法");
			return;
		}
		// Empty string if no registration user id was ever saved; the old password is sent empty.
		String userid = SharedPrefHelper.getInstance().getRegistUserID();
		String telephone = phone;
		String password = "";
		String resetpass = new_loginpwd;
		String verifycode = checkCode;

		showProgressDialog("正在重置密码...");
		Request request = RequestMaker.getInstance().getResetPasswordRequest(userid, telephone, password, resetpass,
				verifycode);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FindLoginPasswordResponse>() {

			@Override
			public void onComplete(FindLoginPasswordResponse result, String resultString) {
				// The dialog closes on every callback; a null result then shows no message.
				dismissProgressDialog();
				if (result != null) {
					if (result.success) {
						// The new password is stored under both the passwordtemp and password
						// keys, and the phone under phoneNumber.
						SharedPrefHelper.getInstance().setRegistPassWord(new_loginpwd);
						SharedPrefHelper.getInstance().setPassword(new_loginpwd);
						SharedPrefHelper.getInstance().setPhoneNumber(phone);
						showToast("重置密码成功");
						finish();
					} else {
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getCheckCode() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		String phone = et_phone.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		}
		if (!VerifyCheck.isMobilePhoneVerify(phone)) {
			showToast("手机号码格式不对");
			return;
		}
		// Only the phone is sent; uid and loginPassword go as empty strings.
		String uid = "";
		String telephone = phone;
		String loginPassword = "";
		showProgressDialog("正在获取短信验证码...");
		Request request = RequestMaker.getInstance().getSMSCheckCodeRequest(uid, telephone, loginPassword);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SMSCheckCodeResponse>() {
			@Override
			public void onComplete(SMSCheckCodeResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.success) {
						// Disabled before the thread starts, so further taps cannot start a second
						// countdown until message 291 re-enables the button.
						btn_get_checkcode.setEnabled(false);
						// 60 秒倒计时，每秒更新一次按钮文字
						countDownThread = new Thread() {
							@Override
							public void run() {
								super.run();
								// Sleeps before decrementing, so the first update shows 59 one
								// second after success and the last shows 0 at sixty seconds; then
								// 291 restores the button.
								int count = 60;
								while (count > 0) {
									try {
										Thread.sleep(1000);
										count--;
										Message msg = Message.obtain();
										// The codes 1193046 and 291 must match the cases in
										// handler.
										msg.what = 1193046;
										msg.arg1 = count;
										handler.sendMessage(msg);
									} catch (InterruptedException e) {
										e.printStackTrace();
										return;
									}
								}
								handler.sendEmptyMessage(291);
							}
						};
						countDownThread.start();
						showToast("验证码已发送至您手机，请查收");
					} else {
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (countDownThread != null) {
			countDownThread.interrupt();
		}
		// Drops queued countdown messages so none reaches the button after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Created on the activity's thread, so handleMessage runs there and may update the button,
	 * while the countdown thread only posts messages.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1193046:
				btn_get_checkcode.setText(msg.arg1 + "s后重新获取");
				break;
			case 291:
				// 还原重新获取按钮
				btn_get_checkcode.setEnabled(true);
				btn_get_checkcode.setText("获取验证码");
				break;
			default:
				break;
			}
		}
	};

}
