/*
 * Hosts the nearby-business fragment in nearLayout. On a fresh start it adds a new fragment under
 * the tag "nearByBusinessFragment"; after recreation it looks that tag up instead, reusing the
 * fragment the manager restored rather than adding a second one.
 */
package com.brameria.mall.nearby.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.brameria.mall.R;

/**
 * 周边商家
 */
public class NearbyBusinessActivity extends FragmentActivity {
	public NearByBusinessFragment fragment;//页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_business_activity);
		if (savedInstanceState == null) {
		fragment = new NearByBusinessFragment();
		 FragmentTransaction ft = getSupportFragmentManager().beginTransaction();  
		   ft.add(R.id.nearLayout, fragment, "nearByBusinessFragment").commit(); 
		} else {
			fragment = (NearByBusinessFragment) getSupportFragmentManager().findFragmentByTag("nearByBusinessFragment");
		}
		}
}
