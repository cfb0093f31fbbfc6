/*
 * Reuses SearchLabelAdapter for home-page search history with no overrides; the constructor only
 * passes the Context up to it.
 */
package com.brameria.mall.addpackage.home;

import android.content.Context;

import com.brameria.mall.neighborhoodshops.adapter.SearchLabelAdapter;

/**
 * 首页搜索历史关键字, 每行一个(与店内搜索历史同样显示)
 */
public class HomeSearchLabelAdapter extends SearchLabelAdapter {

	public HomeSearchLabelAdapter(Context context) {
		super(context);
	}
}
