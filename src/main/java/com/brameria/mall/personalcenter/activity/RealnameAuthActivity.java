/*
 * Collects a real name, an identity document type and number, and a six-digit pay password, checks
 * them locally, then sends them as a real-name authentication request. The request also carries
 * the logged-in user's id and telephone and the stored login password. The document type is kept
 * in cardType; only the single-choice dialog changes it, and it is read when the request is built.
 * On a successful response the application's UserInfo is replaced by a copy marked verified and
 * the screen closes.
 */
package com.brameria.mall.personalcenter.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.personalcenter.bean.RealnameResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.util.VerifyCheck;

/**
 * 实名认证
 * 
 */
public class RealnameAuthActivity extends BaseActivity {
	// 身份证
	private static final int SHEN_FEN_ZHENG = 1;
	// 军官证
	private static final int JUN_GUAN_ZHENG = 2;
	// 护照
	private static final int HU_ZHAO = 3;

	private EditText et_name;
	private EditText et_card_number;
	private EditText et_pay_password;
	private Button btn_auth;
	private Button btn_card_type;

	/**
	 * Document type sent as cardtype, one of the constants 1, 2 or 3; it starts as the identity
	 * card and only showCardTypeDialog changes it.
	 */
	private int cardType = SHEN_FEN_ZHENG;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.realname_auth);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Result code 10 is set here and nothing else in this class changes it, so the caller gets
		// 10 both after the back button and after a successful authentication.
		setResult(10);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_card_number = (EditText) findViewById(R.id.et_card_number);
		et_pay_password = (EditText) findViewById(R.id.et_pay_password);
		btn_auth = (Button) findViewById(R.id.btn_auth);
		btn_auth.setOnClickListener(this);
		btn_card_type = (Button) findViewById(R.id.btn_card_type);
		btn_card_type.setOnClickListener(this);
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
		case R.id.btn_card_type: // 选择证件类型
			showCardTypeDialog();
			break;
		case R.id.btn_auth: // 实名认证
			handleClickAuth();
			break;
		default:
			break;
		}
	}

	/** 点击了认证按钮 */
	private void handleClickAuth() {
		// The checks run in this order and stop at the first failure with a toast: network, name,
		// document number length, identity-card format, pay password.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		String name = et_name.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(name)) {
			showToast("真实姓名不能为空");
			return;
		}
		if (name.length() < 2) {
			showToast("真实姓名至少为2位");
			return;
		}
		String cardNumber = et_card_number.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(cardNumber)) {
			showToast("证件号码不能为空");
			return;
		}
		// The 9-character minimum applies to every document type; only the identity card also gets
		// the VerifyCheck format test, so a 9-character passport number goes through as typed.
		if (cardNumber.length() < 9) {
			showToast("证件号码位数错误");
			return;
		}
		if (cardType == SHEN_FEN_ZHENG && !VerifyCheck.isIDCardVerify(cardNumber)) {
			showToast("身份证号码格式错误");
			return;
		}
		String paypassword = et_pay_password.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(paypassword)) {
			showToast("支付密码不能为空");
			return;
		}
		// The trimmed pay password must be exactly six characters, so "12345" and "1234567" are
		// both rejected here.
		if (paypassword.length() != 6) {
			showToast("支付密码只能为6位");
			return;
		}
		// With no logged-in user the method returns silently, with no toast and no request.
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			// The login password comes from shared preferences, not from the form; the pay
			// password typed on the form is sent separately as paypass.
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String paypass = paypassword;
			String truename = name;
			int cardtype = cardType;
			String cardno = cardNumber;
			showProgressDialog("正在认证...");
			Request request = RequestMaker.getInstance().getRealnameAuthRequest(userid, telephone, password, paypass,
					truename, cardtype, cardno);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RealnameResponse>() {

				@Override
				public void onComplete(RealnameResponse result, String resultString) {
					// The progress dialog is dismissed on every response; a null result then shows
					// nothing more.
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							showToast("实名认证成功");
							UserInfo userInfo = softApplication.getUserInfo();
							// A new UserInfo is built from the fields listed below with verifyflag
							// set to "2", and it replaces the cached one in the application; any
							// field not listed here keeps its default value in the new object.
							UserInfo info = new UserInfo();
							info.id = userInfo.id;
							info.receivephone = userInfo.receivephone;
							info.otheramount = userInfo.otheramount;
							info.pushtag = userInfo.pushtag;
							info.shoparea = userInfo.shoparea;
							info.businessname = userInfo.businessname;
							info.shoplatitude = userInfo.shoplatitude;
							info.codeurl = userInfo.codeurl;
							info.bindingflag = userInfo.bindingflag;
							info.verifyflag = "2";
							info.receiveprovince = userInfo.receiveprovince;
							info.userid = userInfo.userid;
							info.jymoney = userInfo.jymoney;
							info.amount = userInfo.amount;
							info.pushname = userInfo.pushname;
							info.telephone = userInfo.telephone;
							info.cartcounts = userInfo.cartcounts;
							info.shopmobile = userInfo.shopmobile;
							info.shopaddress = userInfo.shopaddress;
							info.wxnum = userInfo.wxnum;
							info.shopcity = userInfo.shopcity;
							info.shoplongitude = userInfo.shoplongitude;
							info.cityid = userInfo.cityid;
							info.receivecommunity = userInfo.receivecommunity;
							info.businessno = userInfo.businessno;
							info.receiveareaid = userInfo.receiveareaid;
							info.shopfixed = userInfo.shopfixed;
							info.receivename = userInfo.receivename;
							info.shopname = userInfo.shopname;
							info.receivecity = userInfo.receivecity;
							info.receiveaddress = userInfo.receiveaddress;
							info.sendflag = userInfo.sendflag;
							softApplication.setUserInfo(info);
							finish();
						} else {
							// On failure the screen stays open with the server's message so the
							// user can correct the input and try again.
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	/** 显示选择证件类型的Dialog */
	private void showCardTypeDialog() {
		String[] items = { "身份证", "军官证", "护照" };
		// Maps cardType 1, 2, 3 to list index 0, 1, 2 so the dialog opens with the current choice
		// checked; for example HU_ZHAO (3) gives index 2.
		int default_type = 0;
		if (cardType == SHEN_FEN_ZHENG) {
			default_type = 0;
		} else if (cardType == JUN_GUAN_ZHENG) {
			default_type = 1;
		} else if (cardType == HU_ZHAO) {
			default_type = 2;
		}
		// The themed wrapper styles the dialog with R.style.dialog, while the adapter and the
		// custom title are inflated from the activity itself.
		ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(RealnameAuthActivity.this,
				R.layout.my_single_choice, items);
		View selectTitleView = LayoutInflater.from(RealnameAuthActivity.this).inflate(R.layout.layout_custom_title,
				null);
		((TextView) selectTitleView.findViewById(R.id.tv_title)).setText("选择证件类型");
		builder.setCustomTitle(selectTitleView);
		builder.setSingleChoiceItems(arrayAdapter, default_type, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					cardType = SHEN_FEN_ZHENG;
					btn_card_type.setText("身份证");
				} else if (item == 1) {
					cardType = JUN_GUAN_ZHENG;
					btn_card_type.setText("军官证");
				} else if (item == 2) {
					cardType = HU_ZHAO;
					btn_card_type.setText("护照");
				}
				// Picking an item updates both cardType and the button label, then closes the
				// dialog at once, so there is no confirm step.
				dialog.cancel();
			}

		}).show();
	}
}
