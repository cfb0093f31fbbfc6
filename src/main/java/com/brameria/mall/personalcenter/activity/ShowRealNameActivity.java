/*
 * Fetches the logged-in user's real-name verification record and shows the name, the card number
 * and the card type, with the name and number partly masked. dealLogicBeforeInitView starts the
 * request. The response callback fills the trueName, cardno and cardtype fields and then calls
 * dealLogicAfterInitView, which masks the values and writes them into the views that initView
 * looked up.
 */
package com.brameria.mall.personalcenter.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.personalcenter.bean.RealNameInfo;
import com.brameria.mall.personalcenter.bean.RealNameInfoResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;

/**
 * 显示实名认证信息界面
 */
public class ShowRealNameActivity extends BaseActivity {

	private TextView realName;
	private TextView cardNumber;
	private String trueName;
	private String cardno;
	private String cardtype;
	private TextView tv_card_type;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.real_name_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		showRealNameActivity();
	}

	@Override
	public void initView() {
		realName = (TextView) findViewById(R.id.tv_real_name);
		cardNumber = (TextView) findViewById(R.id.tv_card_number);
		tv_card_type = (TextView) findViewById(R.id.tv_card_type);
		findViewById(R.id.ll_back).setOnClickListener(this);
	}
	
	/**
	 * 实名返回数据
	 */
	private void showRealNameActivity() {
		// With no network it shows a toast and returns before any request, so the three fields
		// stay null.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			// The stored login password is sent with the user id and telephone to build the
			// request.
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在查询...");
			Request request = RequestMaker.getInstance().getRealnameInfoRequest(userid, telephone, password);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RealNameInfoResponse>() {

				@Override
				public void onComplete(RealNameInfoResponse result, String resultString) {
					// The dialog is dismissed before the result is checked, so it also closes when
					// the result is null.
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							showToast("已经实名认证");
							RealNameInfo infos = result.realNAmeInfo;
							trueName = infos.truename;
							cardno = infos.cardno;
							cardtype = infos.cardtype;
							// The display is run here because the fields only hold the server
							// values once this callback has set them.
							dealLogicAfterInitView();
						}else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}

	}

	
	@Override
	public void dealLogicAfterInitView() {
		//姓名的处理方式
		String a = "";
		// The first character is kept and every later one becomes '*'. For example, a
		// three-character name becomes its first character plus "**". A one-character name is
		// shown as it is.
		if (StringUtil.isNotNull(trueName)) {
			if (trueName.length()>1) {
				for (int i = 1; i < trueName.length(); i++) {
					a = a+"*";
				}
				trueName = trueName.charAt(0)+a;
			}
		}
		realName.setText(trueName);
		
		//身份证号的处理
		String s = "";
		if (StringUtil.isNotNull(cardno)) {
			// Numbers longer than four characters keep the first two and last two characters. An
			// 18-character number becomes 2 kept + 14 stars + 2 kept. A number of four characters
			// or fewer is shown unchanged.
			if (cardno.length()>4) {
				for (int i = 2; i < cardno.length()-2; i++) {
					s = s+"*";
				}
				// The empty string after charAt(0) makes the + build a string. Without it the
				// first two chars would be added as numbers.
				cardno = cardno.charAt(0)+""+cardno.charAt(1)+s+cardno.charAt(cardno.length()-2)+cardno.charAt(cardno.length()-1);
			}
		}
		cardNumber.setText(cardno);
		// Only the codes "1", "2" and "3" set a label; any other value leaves the card-type view
		// as it is.
		if ("1".equals(cardtype)) {
			tv_card_type.setText("身份证");
		}else if ("2".equals(cardtype)){
			tv_card_type.setText("军官证");
		}else if ("3".equals(cardtype)){
			tv_card_type.setText("护照");
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}
}
