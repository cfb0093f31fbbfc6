/*
 * Hosts a BusinessDetailFragment in the nearLayout container and tags it with a fromPage argument
 * of attentive. The business it concerns is stored on the application by the followed-shops list
 * before that list starts this activity.
 */
package com.brameria.mall.newfuncition.attention.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.brameria.mall.R;
import com.brameria.mall.nearby.activity.BusinessDetailFragment;

public class AttentiveFragmentActivity extends FragmentActivity {
	public BusinessDetailFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nearby_business_activity);

		fragment = new BusinessDetailFragment();
		Bundle args = new Bundle();
		args.putString("fromPage", "attentive");
		fragment.setArguments(args);
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		// The fragment is added, not replaced, and the transaction is committed at once during
		// onCreate.
		beginTransaction.add(R.id.nearLayout, fragment).commit();
		
	}
}
