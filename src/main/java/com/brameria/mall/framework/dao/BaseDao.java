/*
 * Opens an xUtils DbUtils handle on one fixed database file when constructed and exposes it
 * through a public field that callers and subclasses use directly.
 */
package com.brameria.mall.framework.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class BaseDao {
	public DbUtils dbUtils;

	public BaseDao(Context context) {
		dbUtils = DbUtils.create(context, "banxiaoshi46.db");
	}

	class MyDbUpdateListener implements DbUtils.DbUpgradeListener {

		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

		}
	}

}
