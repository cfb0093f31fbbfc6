/*
 * Shows the store passed in from SearchStoreActivity and binds the current account to it. The
 * credentials are resolved once before the views are built, using the same fallback order as the
 * search screen. On a successful bind, the returned store fields are copied into the user info and
 * saved with updateUserInfo, then one of two dialogs is shown depending on the bind type. The
 * dialog buttons route back through onClickEvent and lead to the login screen, one of them after
 * logging out.
 */
package com.brameria.mall.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.BindStoreResponse;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;

/**
 * 店铺信息，点击绑定按钮绑定店铺
 */
public class StoreIntroActivity extends BaseActivity
{
	/**
	 * Null when the extra is absent; initView and handleClickBind both check it.
	 */
	private Store store;

	/**
	 * telephone here is a view; the account phone lives in telephone2.
	 */
	private TextView nameTextView, telephone, bianHaoTextView, dailNumber, store_code;

	private String userid, telephone2, password;

	/**
	 * Created only after a successful bind.
	 */
	private CustomDialog dialog;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.store_intro);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		store = (Store) getIntent().getSerializableExtra("Store");
		userid = softApplication.getUserInfo().userid;
		telephone2 = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		// 和查找门店一样: 没有登录的账号时用注册时保存的
		if(StringUtil.isNullOrEmpty(userid)){
			userid=SharedPrefHelper.getInstance().getRegistUserID();
		}
		if(StringUtil.isNullOrEmpty(telephone2)){
			telephone2=SharedPrefHelper.getInstance().getRegistTelePhone();
		}
		if(StringUtil.isNullOrEmpty(password)){
			password=SharedPrefHelper.getInstance().getPassword();
		}
	}

	@Override
	public void initView()
	{
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_bind).setOnClickListener(this);

		nameTextView = (TextView) findViewById(R.id.storeName);
		telephone = (TextView) findViewById(R.id.telephone);
		dailNumber = (TextView) findViewById(R.id.phone_number);
		bianHaoTextView = (TextView) findViewById(R.id.storeBianhao);
		store_code=(TextView)findViewById(R.id.store_code);

		if (store != null)
		{
			nameTextView.setText(store.shopname);
			bianHaoTextView.setText("商户姓名： "+store.businessname);
			store_code.setText("商户编号： "+store.businessno);
			// A missing mobile number leaves a blank but visible line, while a missing fixed line
			// is hidden with GONE.
			if (store.shopmobile != null)
			{
				telephone.setText("手　　机："+store.shopmobile);
			}
			else
			{
				telephone.setText("");
			}
			if (store.shopfixed != null)
			{
				dailNumber.setText("固　　话："+store.shopfixed);
			}
			else
			{
				dailNumber.setText("");
				dailNumber.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void dealLogicAfterInitView()
	{

	}

	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_back:
			finish();
			break;
		// This id belongs to the bindok dialog, whose button gets this listener after a bind, so
		// dialog is already set when this case runs.
		case R.id.bt_ljdl:
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			dialog.dismiss();
			finish();
			
			break;
		// From the change-bind dialog: logs out and quits before reopening login, so the user
		// signs in again.
		case R.id.tv_change_bind_login:
			softApplication.logout();
			softApplication.quit();
			startActivity(new Intent(this,LoginActivity.class));
			finish();
			break;
		case R.id.btn_bind:
			// 绑定
			handleClickBind();
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定
	 */
	private void handleClickBind()
	{
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}

		if (store == null)
		{
			showToast("商铺信息为空");
			return;
		}

		// The bind uses the number from the server's store, not the text typed on the search
		// screen.
		String businessno = store.businessno;

		showProgressDialog("正在绑定...");
		Request request = RequestMaker.getInstance()
				.getBindStoreRequest(userid, telephone2, password, businessno);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BindStoreResponse>()
		{

			@Override
			public void onComplete(BindStoreResponse result, String resultString)
			{
				dismissProgressDialog();
				if (result != null)
				{
					if (result.success)
					{
						// getUserInfo() 每次从数据库新建对象: 改一个对象再存回去
						UserInfo userInfo = softApplication.getUserInfo();
						// Without user info the local update is skipped, but a dialog is still
						// shown below.
						if (userInfo != null)
						{
							// The flag is set even when bindStore is null; the other fields then
							// keep their old values.
							userInfo.bindingflag = "1";
							if (result.bindStore != null)
							{
								userInfo.amount = result.bindStore.amount;
								userInfo.businessname = result.bindStore.businessname;
								userInfo.businessno = result.bindStore.businessno;
								userInfo.pushtag = result.bindStore.pushtag;
								userInfo.sendflag = result.bindStore.sendflag;
								userInfo.shopname = result.bindStore.shopname;
								userInfo.shopmobile = result.bindStore.shopmobile;
								userInfo.shopfixed = result.bindStore.shopfixed;
							}
							// Without this save the changes above would be lost.
							softApplication.updateUserInfo(userInfo);
						}
						// bindtype "1" shows the bind-ok dialog; any other value, or a null
						// bindStore, shows the change-bind dialog.
						if(result.bindStore != null && "1".equals(result.bindStore.bindtype)){
							dialog=new CustomDialog(StoreIntroActivity.this,R.layout.bindok,R.style.Theme_dialog);
							// Touching outside does not close it, so the user has to press its
							// button to move on.
							dialog.setCanceledOnTouchOutside(false);
							dialog.findViewById(R.id.bt_ljdl).setOnClickListener(StoreIntroActivity.this);
							dialog.show();
						}else{
							dialog=new CustomDialog(StoreIntroActivity.this,R.layout.new_changebind_ok,R.style.Theme_dialog);
							dialog.setCanceledOnTouchOutside(false);
							dialog.findViewById(R.id.tv_change_bind_login).setOnClickListener(StoreIntroActivity.this);
							dialog.show();
						}
						
					}
					else
					{
						// The server message is shown only when user info is present.
						if (softApplication.getUserInfo() != null)
						{
							if(!StringUtil.isNullOrEmpty(softApplication.getUserInfo().bindingflag)){
								softApplication.getUserInfo().bindingflag = "1";
							}
							showToast(result.returnmessage);
						}
					}
				}
			}
		});
	}
}
