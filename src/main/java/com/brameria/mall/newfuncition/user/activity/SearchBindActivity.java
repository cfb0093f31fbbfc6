/*
 * Entry screen for finding a shop to bind to: one button opens the nearby-shop list, another opens
 * the store search screen, and back closes it.
 */
package com.brameria.mall.newfuncition.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.login.activity.SearchStoreActivity;
import com.brameria.mall.nearby.adapter.NearbyBusinessListAdapter;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.widget.XListView;

import java.util.List;

/**
 * 搜索绑定
 * 
 */

public class SearchBindActivity extends BaseActivity {

	int page = 1;
	private double latitude;
	private double longitude;
	private List<NearbyBusiness> businesseList;
	private NearbyBusinessListAdapter adapter;
	private XListView listView;
	private ProgressDialog progressDialog;
	private String userid;
	private String telephone;
	private String password;
	private String city = "北京";
	private FragmentActivity activity;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_search_bind);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.bt_search_near).setOnClickListener(this);
		findViewById(R.id.bt_search_img).setOnClickListener(this);
		findViewById(R.id.bt_search_no).setOnClickListener(this);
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
		case R.id.bt_search_near:
			// Child screens are started without finish(), so pressing back on them returns here.
			startActivity(new Intent(SearchBindActivity.this, BindNearShopListActivity.class));
			break;
		// This button is registered in initView(), but its click does nothing.
		case R.id.bt_search_img:
			break;
		case R.id.bt_search_no:
			startActivity(new Intent(SearchBindActivity.this, SearchStoreActivity.class));
			break;
		}
	}

}
