/*
 * Lets the user sign in with a phone number and password, prefilling both from SharedPrefHelper
 * and keeping the remember-password and auto-login boxes linked so that auto-login implies
 * remember. Intent extras are read before the views exist and decide whether saved credentials are
 * wiped or an automatic login is tried once the views are ready. handleClickLogin validates the
 * input, sends the login request, and on success stores session and user data in softApplication
 * and SharedPrefHelper before finishing. MainActivity is opened only when no caller is waiting for
 * the result, and onDestroy writes the box choices back to storage.
 */
package com.brameria.mall.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.LoginResponse;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.regist.activity.RegistActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

import java.util.HashSet;
import java.util.Set;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity
{

	private EditText et_phone, et_password;
	/**
	 * Stored values loaded in initView; dealLogicAfterInitView checks them for null before trying
	 * auto-login.
	 */
	private String phoneNumber, password;
	/**
	 * A non-null value means another page asked for the login, so a successful login returns there
	 * instead of opening MainActivity.
	 */
	private String fromPage;
	private boolean cleanPwd;
	private CheckBox cb_remember_pwd, cb_auto_login;
	/**
	 * Snapshot of the stored flags taken in initView; onDestroy saves the current box states, not
	 * these fields.
	 */
	private boolean autoLogin, rememberLoginPass;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.login);

	}

	@Override
	public void dealLogicBeforeInitView()
	{
		Intent intent = getIntent();

		fromPage = intent.getStringExtra("fromPage");

		// Defaults to false, so a plain launch keeps the saved credentials.
		cleanPwd = intent.getBooleanExtra("cleanPassWord", false);

	}

	@Override
	public void initView()
	{
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.ll_regist).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);

		// 获取记住密码和自动登录
		password = SharedPrefHelper.getInstance().getPassword();
		phoneNumber = SharedPrefHelper.getInstance().getPhoneNumber();

		cb_remember_pwd = (CheckBox) findViewById(R.id.cb_remember_pwd);
		cb_auto_login = (CheckBox) findViewById(R.id.cb_auto_login);

		autoLogin = SharedPrefHelper.getInstance().isAutoLogin();
		rememberLoginPass = SharedPrefHelper.getInstance().isRememberLoginPass();

		// States are restored before the listeners below are attached, so restoring them triggers
		// none of the linking logic.
		cb_auto_login.setChecked(autoLogin);
		cb_remember_pwd.setChecked(rememberLoginPass);

		// Checking auto-login forces remember-password on, because auto-login needs a stored
		// password.
		cb_auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					cb_remember_pwd.setChecked(true);
				}
			}
		});

		// Unchecking remember while auto-login is checked re-checks it, so to turn both off the
		// user must clear auto-login first.
		cb_remember_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (!isChecked)
				{
					if (cb_auto_login.isChecked())
					{
						cb_remember_pwd.setChecked(true);
					}
				}
			}
		});

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setText(phoneNumber);

		et_password = (EditText) findViewById(R.id.et_password);
		et_password.setText(password);
		// Puts the cursor after the prefilled text.
		et_phone.setSelection(et_phone.getText().toString().trim().length());
		et_password.setSelection(et_password.getText().toString().trim().length());
		findViewById(R.id.ll_find_loginpwd).setOnClickListener(this);
		et_phone.setHintTextColor(getResources().getColor(R.color._new_text_161));
		et_password.setHintTextColor(getResources().getColor(R.color._new_text_161));
	}

	@Override
	public void dealLogicAfterInitView()
	{
		// Relies on initView having run, since it uses et_phone and et_password; the stored phone
		// number itself is kept, only the stored password is cleared.
		if (cleanPwd)
		{
			et_phone.setText("");
			et_password.setText("");

			SharedPrefHelper.getInstance().setPassword("");
		}
		else
		{
			// The text check skips auto-login when the stored password is empty even though it is
			// not null.
			if (autoLogin && phoneNumber != null && password != null
					&& !StringUtil.isNullOrEmpty(et_password.getText().toString()))
			{
				// 设置了自动登录的处理
				handleClickLogin();
			}
		}

	}

	@Override
	public void onClickEvent(View v)
	{
		// The keyboard is hidden before any click action runs.
		dismissSoftKeyboard(this);
		switch (v.getId())
		{
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_regist:
			handleClickRegist();
			break;
		case R.id.btn_login:
			handleClickLogin();
			break;
		case R.id.ll_find_loginpwd:
			findLoginPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * 找回密码
	 */
	private void findLoginPassword()
	{
		Intent intent = new Intent(this, FindLoginPasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * 处理点击注册
	 */
	private void handleClickRegist()
	{
		Intent intent = new Intent(this, RegistActivity.class);
		startActivity(intent);
	}

	/**
	 * 处理点击登录
	 */
	private void handleClickLogin()
	{
		// Checks run in order: network, empty phone, phone format, empty password, short password;
		// the first failure shows a toast and no request is sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}
		String telephone = et_phone.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(telephone))
		{
			showToast("手机号码不能为空");
			return;
		}
		if (!VerifyCheck.isMobilePhoneVerify(telephone))
		{
			showToast("手机号码格式错误");
			return;
		}
		// Final so the callback can save it; this local hides the password field.
		final String password = et_password.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(password))
		{
			showToast("密码不能为空");
			return;
		}
		// Length is counted after trim, so a password like "12345" with padding spaces is still
		// rejected as five characters.
		if (password.length() < 6)
		{
			showToast("密码不能小于6位");
			return;
		}
		showProgressDialog("正在登录...");
		Request request = RequestMaker.getInstance().getLoginRequest(telephone, password);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<LoginResponse>()
		{

			@Override
			public void onComplete(LoginResponse result, String resultString)
			{
				// The dialog is closed first on every outcome; a null result then ends silently
				// with no message.
				dismissProgressDialog();
				if (result != null)
				{
					if (result.success)
					{
						softApplication.setLoginStatus(true);
						softApplication.setUserInfo(result.userInfo);
						SharedPrefHelper.getInstance().setCartquantity(result.userInfo.cartcounts);
						SharedPrefHelper.getInstance().setCartquantity(result.userInfo.cartcounts);

						// The same password is stored both as login password and default password;
						// SearchStoreActivity and StoreIntroActivity read the login password first
						// and the default one as fallback.
						SharedPrefHelper.getInstance().setLoginPassword(password);
						// 保存登陆账户
						SharedPrefHelper.getInstance().setPhoneNumber(result.userInfo.telephone);
						// 默认密码
						SharedPrefHelper.getInstance().setPassword(password);
						SharedPrefHelper.getInstance().setLatitude(String.valueOf(result.userInfo.shoplatitude));
						SharedPrefHelper.getInstance().setLongitude(String.valueOf(result.userInfo.shoplongitude));
						SharedPrefHelper.getInstance().setCity(result.userInfo.shopcity);
						SharedPrefHelper.getInstance().setName(result.userInfo.shopcity);
						SharedPrefHelper.getInstance().setServicePhone(result.userInfo.servicephone);
						// 保存标签信息
						Set<String> set = new HashSet<String>();
						// Copying into a set drops duplicate tags.
						for (int j = 0; j < result.userInfo.pushtaglist.size(); j++)
						{
							set.add(result.userInfo.pushtaglist.get(j));
						}
						SharedPrefHelper.getInstance().setTagList(set);

						// The remember-account flag follows the box as it is at the moment login
						// succeeds.
						if (cb_remember_pwd.isChecked())
							SharedPrefHelper.getInstance().setRememberAccount(true);
						else
							SharedPrefHelper.getInstance().setRememberAccount(false);
						Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
						// 等待登录结果的页面(fromPage 或 startActivityForResult)登录后回到原页面
						setResult(RESULT_OK);
						finish();
						// For example, a launch with a fromPage extra just closes and returns to
						// that page; a plain launch opens MainActivity.
						if (fromPage == null && getCallingActivity() == null)
							startActivity(intent1);
					}
					else
					{
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// 保存自动登录和记住密码的选择
		SharedPrefHelper.getInstance().setAutoLogin(cb_auto_login.isChecked());
		SharedPrefHelper.getInstance().setRememberLoginPass(cb_remember_pwd.isChecked());
		// With remember off the stored password is wiped, so the next initView prefills an empty
		// password and auto-login does not fire.
		if (!cb_remember_pwd.isChecked())
		{
			SharedPrefHelper.getInstance().setPassword("");
		}

		Intent intent = getIntent();
		if (intent != null)
		{
			// A "from" extra makes every destruction of this screen open MainActivity.
			if (intent.getStringExtra("from") != null)
			{
				// 用于处理进入登录界面，点击返回键
				Intent intent2 = new Intent(this, MainActivity.class);
				startActivity(intent2);
			}
		}
		super.onDestroy();
	}
}
