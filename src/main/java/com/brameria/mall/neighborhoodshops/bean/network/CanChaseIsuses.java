/*
 * One draw period that can still be followed with chased bets, identified by its id and its period
 * name, both as strings.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 可以追号的期列表（返回值bean）
 */
public class CanChaseIsuses implements Serializable {

	private static final long serialVersionUID = -4551497984297877491L;
	/**
	 * 期ID
	 */
	public String isuseId;

	/**
	 * 期期数
	 */
	public String isuseName;

	@Override
	public String toString() {
		return "CanChaseIsuses [isuseId=" + isuseId + ", isuseName=" + isuseName + "]";
	}

}
