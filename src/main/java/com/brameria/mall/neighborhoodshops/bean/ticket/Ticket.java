/*
 * Base type for a serializable bet. Subclasses read the selection either from ballSelectMap, whose
 * int arrays are indexed by number with 1 marking a choice (SSQNormalTicket also uses 2), or from
 * list. They turn it into display and bet strings, and pricing uses singlePrice and ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.neighborhoodshops.bean.network.DtMatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class Ticket implements Serializable {

	private static final long serialVersionUID = -5887246839759303642L;

	/**
	 * 选号列表，保存数字格式，如：1，2，3，4，5
	 */
	public List<Integer> list = new LinkedList<Integer>();

	/**
	 * 球的选中map
	 */
	public Map<String, int[]> ballSelectMap = new HashMap<String, int[]>();

	/**
	 * 单注价格
	 */
	public int singlePrice;

	/**
	 * Number of bets. Several subclasses multiply it by singlePrice in getBetMoney, and
	 * SanDZu6Ticket uses it to choose its separator.
	 */
	public int ticketCount;

	/**
	 * 玩法类型
	 */
	public int playMethod;

	/**
	 * 足球列表
	 */
	public List<DtMatch> footballList = new ArrayList<DtMatch>();

	public boolean isExtra1 = false;

	public String lotterynum;

	/**
	 * 获取用于显示的选号字符串
	 */
	public abstract String getBetString(String split);

	/**
	 * 是否有蓝球
	 */
	public abstract boolean isHasBlueBall();

	/**
	 * 获取用于显示的蓝球字符串
	 */
	public abstract String getBlueBallString(String split);

	/**
	 * 获取用户投注的号码
	 */
	public abstract String getBetNumber();

	/**
	 * 总投注额
	 */
	public abstract int getBetMoney();

}
