/*
 * Looks up a store by the merchant number the user types and, when the server finds it, passes the
 * returned store to StoreIntroActivity and closes itself. Credentials sent with the lookup come
 * from the logged-in user info first, falling back to values saved at registration or the default
 * saved password.
 */
package com.brameria.mall.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.StoreResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;

/**
 * 搜索店铺
 */
public class SearchStoreActivity extends BaseActivity
{

	private EditText et_search_condition;
	private Button btn_search;

	/**
	 * These three are resolved again on each search, not once at start.
	 */
	private String userid;
	private String telephone;
	private String password;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.search_store);
	}

	@Override
	public void dealLogicBeforeInitView()
	{

	}

	@Override
	public void initView()
	{
		findViewById(R.id.ll_ercode).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		
		et_search_condition = (EditText) findViewById(R.id.et_search_condition);

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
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
		case R.id.btn_search:
			handleSearch();
			break;

		default:
			break;
		}
	}

	/**
	 * 处理查找
	 */
	private void handleSearch()
	{
		// Network is checked first, then a non-empty merchant number; either failure shows a toast
		// and sends nothing.
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}

		String businessno = et_search_condition.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(businessno))
		{
			showToast("商户编号不能为空");
			return;
		}
		
		// 先用登录的账号, 没有时才用注册时保存的
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		
		// Each value falls back on its own, so a request can mix sources, for example the
		// logged-in user id with the phone saved at registration.
		if(StringUtil.isNullOrEmpty(userid)){
			userid=SharedPrefHelper.getInstance().getRegistUserID();
		}
		if(StringUtil.isNullOrEmpty(telephone)){
			telephone=SharedPrefHelper.getInstance().getRegistTelePhone();
		}
		if(StringUtil.isNullOrEmpty(password)){
			password=SharedPrefHelper.getInstance().getPassword();
		}
		
		showProgressDialog("正在搜索...");

		Request request = RequestMaker.getInstance().getSearchStoreRequest(userid,
				telephone, password, businessno);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreResponse>()
		{

			@Override
			public void onComplete(StoreResponse result, String resultString)
			{
				// Dismissed first on every outcome; a null result ends here with no message.
				dismissProgressDialog();
				if (result != null)
				{
					if (result.success)
					{
						Intent intent = new Intent(SearchStoreActivity.this, StoreIntroActivity.class);
						// Passed under the key "Store", which StoreIntroActivity reads with
						// getSerializableExtra.
						intent.putExtra("Store", result.store);
						startActivity(intent);
						// Finishing means back from the store page skips the search screen.
						finish();
					}
					else
					{
						showToast(result.returnmessage);
					}
				}
			}
		});
	}
}
