/*
 * Registration screen that checks a phone number, requests an SMS code and submits phone, code and
 * password. Clicks reach onClickEvent, which routes the code button to getCheckCode and the
 * register button to getRegister; each checks connectivity and input, sends a request through
 * getNetWorkDate and handles the reply in a listener. A successful code request starts a countdown
 * thread that posts messages to the handler, which relabels the code button until it is enabled
 * again. A successful registration stores the user in the application and in shared preferences,
 * then opens the login screen; onDestroy stops the countdown and drops queued messages.
 */
package com.brameria.mall.regist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SimpleResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.newfuncition.user.activity.ChooseAreaActivity;
import com.brameria.mall.regist.bean.RegistResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

/**
 * 注册界面
 * 
 */
public class RegistActivity extends BaseActivity {
    /**
     * Phone number input, prefilled from phoneId in initView and read by getCheckCode and
     * getRegister.
     */
    private EditText et_phone;

    private EditText et_checkcode;

    private EditText et_password;

    /**
     * Code request button, disabled after a successful SMS request and relabelled by handler until
     * the countdown ends.
     */
    private Button btn_get_checkcode;

    private EditText et_password_pay;
    /**
     * 本机号码
     */
    private String phoneId;

    /**
     * 获取本机号码
     */
    @Override
    public void dealLogicBeforeInitView() {
        // The line number reported by the SIM can be null or empty, so initView checks it before
        // prefilling; initView reads phoneId, so this method has to run before it for the field to
        // be filled.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneId = tm.getLine1Number();

    }

    /**
     * Current countdown thread, kept so onDestroy can interrupt it; a new one is assigned on each
     * successful code request.
     */
    private Thread countdownThread;

    /**
     * Built with no Looper argument on the thread that creates the activity, so handleMessage runs
     * on that thread and may touch views even though the messages come from the countdown thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Countdown finished: make the button clickable again and restore its label and
                // red background with white text.
                case 0x123:
                    btn_get_checkcode.setEnabled(true);
                    btn_get_checkcode.setText("获取验证码");
                    btn_get_checkcode.setBackgroundColor(getResources().getColor(R.color._new_main_red));
                    btn_get_checkcode.setTextColor(getResources().getColor(android.R.color.white));
                    break;
                // Countdown tick: arg1 holds the seconds left, so 59 shows "59s后重新获取" on a grey
                // background; the enabled state is not touched, so the button stays disabled.
                case 0x123456:
                    btn_get_checkcode.setText(msg.arg1 + "s后重新获取");
                    btn_get_checkcode.setBackgroundColor(getResources().getColor(R.color._greyback));
                    btn_get_checkcode.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        };
    };

    @Override
    public void initView() {
        findViewById(R.id.ll_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_tip).setOnClickListener(this);

        findViewById(R.id.ll_back).setOnClickListener(this);

        et_checkcode = (EditText) findViewById(R.id.et_checkcode);
        btn_get_checkcode = (Button) findViewById(R.id.btn_get_checkcode);
        btn_get_checkcode.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);
        // Prefill only when a number was found; the +86 country code is removed so the field holds
        // the number without it, and replace removes every "+86" in the string, not only a leading
        // one.
        if (StringUtil.isNotNull(phoneId)) {
            if (phoneId.startsWith("+86")) {
                phoneId = phoneId.replace("+86", "");
            }
            et_phone.setText(phoneId);
        }

        et_password = (EditText) findViewById(R.id.et_password);

        et_phone.setHintTextColor(getResources().getColor(R.color._new_text_161));
        et_password.setHintTextColor(getResources().getColor(R.color._new_text_161));
        et_checkcode.setHintTextColor(getResources().getColor(R.color._new_text_161));
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes the sleeping countdown thread return without posting its final
        // message, and clearing the handler then drops ticks already queued, so no view is updated
        // after the activity is destroyed.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.regist);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Back and the login link both only close this screen, returning to the one below it
            // in the back stack.
            case R.id.ll_back: {
                finish();
                break;
            }
            // The string "1" is passed to getCheckCode as its verification type argument.
            case R.id.btn_get_checkcode: {
                getCheckCode("1");
                break;
            }
            case R.id.tv_tip: {
                handleClickUserAgreement();
                break;
            }
            case R.id.ll_login: {
                finish();
                break;
            }
            case R.id.btn_register: {
                getRegister();
                break;
            }

        }
    }

    /**
     * 发送短消息
     */
    private void getCheckCode(String verifytype) {
        // Without a network device only a toast is shown and no request is sent.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        }
        else {
            // The SMS request carries an empty userid and password; only the phone number is
            // filled in.
            String userid = "";
            String telephone = "";
            String password = "";

            telephone = et_phone.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(telephone)) {
                showToast("手机号码不能为空");
                return;
            }
            // An empty number is rejected first with its own message, so the format check only
            // sees non-empty input.
            if (!VerifyCheck.isMobilePhoneVerify(telephone)) {
                showToast("手机号码格式不对");
                return;
            }

            // The listener dismisses this dialog as its first step, whatever the result.
            showProgressDialog("正在获取短信验证码...");

            Request request = RequestMaker.getInstance().getSmsRequest(userid, telephone, password);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SimpleResponse>() {

                @Override
                public void onComplete(SimpleResponse result, String resultString) {
                    dismissProgressDialog();
                    // A null result leaves the button as it was; a failure shows the server's
                    // returnmessage and starts no countdown.
                    if (result != null) {
                        if (result.success) {
                            btn_get_checkcode.setEnabled(false);
                            // Starts at 60 and sleeps one second before each decrement, so the
                            // ticks read 59, 58 ... 0 over 60 seconds, after which 0x123
                            // re-enables the button.
                            countdownThread = new Thread() {

                                @Override
                                public void run() {
                                    super.run();
                                    int leftTime = 60;
                                    while (leftTime > 0) {
                                        try {
                                            Thread.sleep(1000);
                                            leftTime--;
                                            Message msg = Message.obtain();
                                            msg.what = 0x123456;
                                            msg.arg1 = leftTime;
                                            handler.sendMessage(msg);
                                        }
                                        catch (InterruptedException e) {
                                            // Interruption ends the thread at once and skips the
                                            // reset message, which onDestroy relies on.
                                            e.printStackTrace();
                                            return;
                                        }
                                    }
                                    handler.sendEmptyMessage(0x123);
                                }
                            };
                            countdownThread.start();

                            showToast("验证码已发送至您手机，请查收");
                        }
                        else {
                            showToast(result.returnmessage);
                        }
                    }
                }
            });
        }
    }

    /**
     * 注册
     */
    private void getRegister() {
        // Runs the same connectivity and phone checks as getCheckCode, then requires a non-empty
        // code and a password of at least six characters.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        }
        else {
            String telephone = et_phone.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(telephone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!VerifyCheck.isMobilePhoneVerify(telephone)) {
                showToast("手机号码格式错误");
                return;
            }
            String verifycode = et_checkcode.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(verifycode)) {
                showToast("验证码不能为空");
                return;
            }
            String password = et_password.getText().toString().trim();

            // The length is taken after trimming, so " abc12 " becomes "abc12" with five
            // characters and is rejected.
            if (password.length() < 6) {
                showToast("密码不能小于6位");
                return;
            }

            showProgressDialog();
            // The password is given in both password positions of the request, so no separate
            // confirmation field is read.
            Request request = RequestMaker.getInstance().newrRegistRequest(telephone, password, password, verifycode);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RegistResponse>() {

                @Override
                public void onComplete(RegistResponse result, String resultString) {
                    dismissProgressDialog();
                    // A null result only dismisses the dialog; on success result.regist is
                    // expected to be filled, since its fields are copied directly.
                    if (result != null) {
                        if (result.success) {
                            showToast("注册成功");

                            // Only these four fields of the registration reply become the session
                            // user held by the application.
                            UserInfo userinfo = new UserInfo();
                            userinfo.userid = result.regist.userid;
                            userinfo.telephone = result.regist.telephone;
                            userinfo.verifyflag = result.regist.verifyflag;
                            userinfo.pushname = result.regist.pushname;
                            softApplication.setUserInfo(userinfo);

                            // 把首次登录的密码保存下来
                            SharedPrefHelper.getInstance().setLoginPassword(password);
                            // The same password is written under several keys: login password,
                            // password (twice) and registration password.
                            SharedPrefHelper.getInstance().setPassword(password);
                            // 把注册的值保存下来
                            SharedPrefHelper.getInstance().setRegist(result.regist);
                            // 把注册的密码保存下来
                            SharedPrefHelper.getInstance().setRegistPassWord(password);
                            // 设为自动登录
                            SharedPrefHelper.getInstance().setAutoLogin(true);
                            // 保存记住密码
                            SharedPrefHelper.getInstance().setRememberAccount(true);
                            // 保存用户名密码
                            SharedPrefHelper.getInstance().setPassword(password);
                            // The phone number is saved together with the auto-login and
                            // remember-account flags set just above.
                            SharedPrefHelper.getInstance().setPhoneNumber(telephone);
                            // 跳转到登录界面
                            Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
                            // Passes frompage "l" to LoginActivity, and finish removes this screen
                            // so pressing back from login does not return here.
                            intent.putExtra("frompage", "l");
                            startActivity(intent);
                            finish();
                        }
                        else {
                            showToast(result.returnmessage);
                        }

                    }
                }
            });
        }
    }

    /**
     * 用户协议
     */
    private void handleClickUserAgreement() {
        // Opens the agreement page in UserAgreementActivity, passing its address and title as the
        // extras "url" and "title".
        Intent intent = new Intent(this, UserAgreementActivity.class);
        intent.putExtra("url", "http://m.shop.example:8080/mall/appdownpage/regxy.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    private void handleRegist() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        }
        else {
            String phone = et_phone.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!VerifyCheck.isMobilePhoneVerify(phone)) {
                showToast("手机号码格式错误");
                return;
            }
            String password_pay = et_password_pay.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(password_pay)) {
                showToast("密码不能为空");
                return;
            }
            if (password_pay.length() != 6) {
                showToast("密码只能为6位");
                return;
            }

            showProgressDialog("正在注册...");
            Request request = RequestMaker.getInstance().getRegistRequest(phone, password_pay, password_pay);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RegistResponse>() {

                @Override
                public void onComplete(RegistResponse result, String resultString) {
                    dismissProgressDialog();
                    if (result != null) {
                        if (result.success) {
                            showToast("注册成功");

                            UserInfo userinfo = new UserInfo();
                            userinfo.userid = result.regist.userid;
                            userinfo.telephone = result.regist.telephone;
                            userinfo.verifyflag = result.regist.verifyflag;
                            userinfo.pushname = result.regist.pushname;
                            softApplication.setUserInfo(userinfo);

                            // 把首次登录的密码保存下来
                            SharedPrefHelper.getInstance().setLoginPassword(password_pay);
                            SharedPrefHelper.getInstance().setPassword(password_pay);
                            // 把注册的值保存下来
                            SharedPrefHelper.getInstance().setRegist(result.regist);
                            // 把注册的密码保存下来
                            SharedPrefHelper.getInstance().setRegistPassWord(password_pay);
                            // 设为自动登录
                            SharedPrefHelper.getInstance().setAutoLogin(true);
                            // 保存记住密码
                            SharedPrefHelper.getInstance().setRememberAccount(true);
                            // 保存用户名密码
                            SharedPrefHelper.getInstance().setPassword(password_pay);
                            SharedPrefHelper.getInstance().setPhoneNumber(phone);
                            // 跳转到选择地址界面
                            Intent intent = new Intent(RegistActivity.this, ChooseAreaActivity.class);
                            intent.putExtra("frompage", "regist");
                            startActivity(intent);
                            finish();
                        }
                        else {
                            showToast(result.returnmessage);
                        }

                    }
                }
            });
        }
    }

}
