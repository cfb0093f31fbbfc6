/*
 * Tops up the user's account with a prepaid card code, guarded by an SMS check code. Asking for a
 * code sends a request. On success, a 60-second countdown thread posts the remaining seconds to
 * handler, which relabels the button and re-enables it at the end. The top-up request sends the
 * user's id, phone, stored login password, card code and check code, and success offers to open
 * the balance screen. onDestroy interrupts the countdown and clears pending handler messages.
 */
package com.brameria.mall.addpackage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SimpleResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.SMSCheckCodeResponse;
import com.brameria.mall.personalcenter.activity.BalanceActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;

/**
 * 生活卡充值
 */
public class ShengHuoCardActivity extends BaseActivity {
	private Button btn_charge;
	private EditText et_cardpass;
	private TextView tv_phone;
	private Button btn_get_checkcode;
	private EditText et_check_code;
	/**
	 * Set only after a code has been sent; it is null before that, which onDestroy checks.
	 */
	private Thread countDownThread;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sheng_huo_card);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		et_cardpass = (EditText) findViewById(R.id.et_cardpass);
		btn_charge = (Button) findViewById(R.id.btn_charge);
		btn_charge.setOnClickListener(this);
		et_check_code = (EditText) findViewById(R.id.et_check_code);
		btn_get_checkcode = (Button) findViewById(R.id.btn_get_checkcode);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		btn_get_checkcode.setOnClickListener(this);
		et_cardpass.setHintTextColor(getResources().getColor(R.color._new_text_161));
		et_check_code.setHintTextColor(getResources().getColor(R.color._new_text_161));
	}

	@Override
	public void dealLogicAfterInitView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		// Shows the phone number that the check code is sent to.
		tv_phone.setText("手机号码 : "+softApplication.getUserInfo().telephone);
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
		case R.id.btn_charge:
			// The check code is tested first, then the card code. Only the card code's length is
			// checked, and it must be exactly 8; a 7- or 9-character entry shows the format toast.
			// The card code is not trimmed, so spaces count.
			if(StringUtil.isNullOrEmpty(et_check_code.getText().toString().trim())){
				showToast("手机验证码不能为空");
				break;
			}
			String cardpass = et_cardpass.getText().toString();
			if (cardpass != null && !cardpass.equals("")
					&& cardpass.length() == 8) {
				addShengHuoKa(cardpass);
			} else {
				showToast("卡密不正确,请输入8位数字字母组合");
			}
			break;
		}
	}

	/**
	 * 保存生活卡
	 */
	private void addShengHuoKa(String cardpass) {
		// No request is sent without network or without a logged-in user; the check code is tested
		// again here before sending.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {
			
			String checkCode = et_check_code.getText().toString().trim();
			if(StringUtil.isNullOrEmpty(checkCode)){
				showToast("手机验证码不能为空");
			}else{
				showProgressDialog("正在充值...");
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				String prepaypass = cardpass;
				String verifycode = checkCode;
				Request request = RequestMaker.getInstance().shengHuoCardRequest(
						userid, telephone, password,prepaypass,verifycode);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SimpleResponse>() {
	
					@Override
					public void onComplete(SimpleResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null) {
							if (result.success) {
								showToast("充值成功");
								// After success, confirm opens the balance screen and finishes
								// this one with OK; cancel finishes without setting a result.
								AlertDialog.Builder builder = new AlertDialog.Builder(ShengHuoCardActivity.this);
								builder.setMessage("账户充值成功,查看账户余额?");
								builder.setTitle("提示");
								builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int arg1) {
										dialog.dismiss();				
										Intent intent = new Intent(ShengHuoCardActivity.this, BalanceActivity.class);
										startActivity(intent);
										setResult(RESULT_OK);
										finish();
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int arg1) {
										dialog.dismiss();
										finish();
									}
								});
								builder.create().show();
							} else {
								showToast(result.returnmessage);
							}
						}
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (countDownThread != null) {
			countDownThread.interrupt();
		}
		// Clears queued countdown messages, so a tick posted just before the interrupt never
		// reaches the button of a finished screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Code 291 re-enables the button with its original label; code 1193046 shows msg.arg1 seconds
	 * remaining.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 291:
				btn_get_checkcode.setEnabled(true);
				btn_get_checkcode.setText("获取验证码");
				break;
			case 1193046:
				btn_get_checkcode.setText(msg.arg1+"s后重新获取");
				break;
			}
		};
	};
	/**
	 * 获取验证码
	 */
	private void getCheckCode() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {
			String uid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String loginPassword = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在获取短信验证码...");
			Request request = RequestMaker.getInstance().getSMSCheckCode4SHKRequest(uid, telephone, loginPassword);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SMSCheckCodeResponse>() {

				@Override
				public void onComplete(SMSCheckCodeResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							// The button is disabled only after the server confirms the code was
							// sent, so a failed request allows an immediate retry.
							btn_get_checkcode.setEnabled(false);
							countDownThread = new Thread(){
								@Override
								public void run() {
									super.run();
									// Each pass sleeps one second and then posts the new count, 59
									// first down to 0; after that, 291 restores the button, about
									// 60 seconds in all.
									int times = 60;
									while(times > 0){
										try {
											Thread.sleep(1000);
											times--;
											Message msg = Message.obtain();
											msg.what = 1193046;
											msg.arg1 = times;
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
	}
}
