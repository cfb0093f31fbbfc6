/*
 * Thin wrapper over the dbUtils handle inherited from BaseDao that stores and reads Store rows.
 * Every method lets DbException propagate to the caller. isExist looks rows up by the @Id field
 * businessno, and find returns whichever row the library reads first.
 */
package com.brameria.mall.login.dao;

import android.content.Context;

import com.brameria.mall.framework.dao.BaseDao;
import com.brameria.mall.login.bean.Store;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class StoreDao extends BaseDao {

	public StoreDao(Context context) {
		super(context);
	}

	/**
	 * 添加门店
	 * 
	 * @param bean
	 * @throws DbException
	 */
	public void insertToDB(Store bean) throws DbException {
		dbUtils.save(bean);
	}

	/**
	 * 批量添加门店
	 * 
	 * @param beans
	 * @throws DbException
	 */
	public void insertToDB(List<Store> beans) throws DbException {
		dbUtils.saveAll(beans);
	}

	/**
	 * 查询所有
	 * 
	 * @throws DbException
	 */
	public List<Store> findAll() throws DbException {
		return dbUtils.findAll(Store.class);
	}

	/**
	 * 查询第一条
	 * 
	 * @throws DbException
	 */
	public Store find() throws DbException {
		return dbUtils.findFirst(Store.class);
	}

	/**
	 * 根据指定id查询（可用）
	 * 
	 * @throws DbException
	 */
	public boolean isExist(String newId) throws DbException {
		// findById matches the @Id column, which for Store is businessno, so newId must be a
		// merchant number.
		Store bean = dbUtils.findById(Store.class, newId);
		return bean != null;
	}

	/**
	 * 删除所有
	 * 
	 * @throws DbException
	 */
	public boolean deleteAll() throws DbException {
		dbUtils.deleteAll(Store.class);
		// Reaching this line means the delete threw nothing; failures show up as DbException,
		// never as a false return.
		return true;
	}

	/**
	 * 根据title模糊查找，并按type筛选
	 * 
	 * @throws DbException
	 */
	public List<Store> findByName(String likeWhat, int type) throws DbException {
		// likeWhat is wrapped in % on both sides for a substring match; for example, "abc" becomes
		// the pattern %abc%, combined with an exact type match.
		List<Store> list = dbUtils.findAll(Selector.from(Store.class).where("title", "like", "%" + likeWhat + "%").and("type", "=", type));
		return list;
	}

}
