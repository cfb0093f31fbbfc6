/*
 * Thin wrapper over the inherited dbUtils handle that stores and reads UserInfo rows, following
 * the same pattern as StoreDao. Every method lets DbException propagate. Lookups by key use the
 * @Id field id, and find returns whichever row the library reads first.
 */
package com.brameria.mall.login.dao;

import android.content.Context;

import com.brameria.mall.framework.dao.BaseDao;
import com.brameria.mall.login.bean.UserInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class UserInfoDao extends BaseDao {

	public UserInfoDao(Context context) {
		super(context);
	}

	/**
	 * 添加用户信息
	 * 
	 * @param bean
	 * @throws DbException
	 */
	public void insertToDB(UserInfo bean) throws DbException {
		dbUtils.save(bean);
	}

	/**
	 * 批量添加用户信息
	 * 
	 * @param beans
	 * @throws DbException
	 */
	public void insertToDB(List<UserInfo> beans) throws DbException {
		dbUtils.saveAll(beans);
	}

	/**
	 * 查询所有
	 * 
	 * @throws DbException
	 */
	public List<UserInfo> findAll() throws DbException {
		return dbUtils.findAll(UserInfo.class);
	}

	/**
	 * 查询第一条
	 * 
	 * @throws DbException
	 */
	public UserInfo find() throws DbException {
		return dbUtils.findFirst(UserInfo.class);
	}

	/**
	 * 根据指定id查询（可用）
	 * 
	 * @throws DbException
	 */
	public boolean isExist(String newId) throws DbException {
		// findById matches UserInfo's @Id field id, not userid, so pass the value stored in id.
		UserInfo bean = dbUtils.findById(UserInfo.class, newId);
		return bean != null;
	}

	/**
	 * 删除所有
	 * 
	 * @throws DbException
	 */
	public boolean deleteAll() throws DbException {
		dbUtils.deleteAll(UserInfo.class);
		// Reaching this line means the delete threw nothing; failures show up as DbException,
		// never as a false return.
		return true;
	}

	/**
	 * 根据title模糊查找，并按type筛选
	 * 
	 * @throws DbException
	 */
	public List<UserInfo> findByName(String likeWhat, int type) throws DbException {
		// likeWhat gets % on both sides for a substring match; for example, "ab" becomes %ab%, and
		// the type argument must match exactly.
		List<UserInfo> list = dbUtils.findAll(Selector.from(UserInfo.class).where("title", "like", "%" + likeWhat + "%").and("type", "=", type));
		return list;
	}

}
