/*
 * Web page screen that takes its URL and title from one of three sources named by the fromwhere
 * extra: the application's current banner, a serialized HotData, or a serialized OpenDoorBanner.
 * setTurnUrl and setTopTitle only pass on what dealLogicBeforeInitView stored, so that method has
 * to run first. doActivity handles a JSON message from the page by opening a product details
 * screen, a shop home screen, or both.
 */
package com.brameria.mall.addpackage.home;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.neighborhoodshops.activity.ProductDetaileActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.newfuncition.util.activity.WebViewActivity;
import com.brameria.mall.opendoor.OpenDoorBanner;

public class ExplositionWebActivity extends WebViewActivity {
	
	private String url = "";
	private String title = "";
	private HotData hotData;
	private OpenDoorBanner banner;
	private String fromwhere;

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		fromwhere = intent.getStringExtra("fromwhere");
		// fromwhere must be present; an unrecognised value leaves url and title as empty strings.
		if (fromwhere.equals("headads")) {
			url = softApplication.getCurrentBanner3().hrefurl;
			title = softApplication.getCurrentBanner3().title;
			
		}else if (fromwhere.equals("explosition")) {
			hotData = (HotData) intent.getExtras().getSerializable("hotData");
			url = hotData.hrefurl;
			title = hotData.title;
			
		}else if (fromwhere.equals("opendoor")) {
			banner = (OpenDoorBanner) intent.getExtras().getSerializable("banner");
			url = banner.hrefurl;
			title = banner.title;
			
		}
		
	}
	

	@Override
	public void setTurnUrl() {
		setUrl(url);
	}

	@Override
	public void setTopTitle() {
		this.setTitle(title);
	}


	@Override
	public void doActivity(String info) {
		JSONObject body = JSONObject.parseObject(info);
		String prodnum = body.getString("prodnum");
		String shopnum = body.getString("shopnum");
		// Both keys may be present, in which case two screens are started, the shop screen last.
		if (prodnum!=null) {
			Intent intent = new Intent(this, ProductDetaileActivity.class);
			Product product = new Product();
			product.prodnum = prodnum;
			intent.putExtra("p", product);
			startActivity(intent);
		}
		
		if (shopnum!=null) {
			Intent intent = new Intent(this, BusinessHomeActivity.class);
			intent.putExtra("shopnum", shopnum);
			startActivity(intent);
		}
		
	}
	
}
