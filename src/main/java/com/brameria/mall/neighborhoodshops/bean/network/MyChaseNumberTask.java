package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 追号任务列表
 * 
 *
 */
public class MyChaseNumberTask implements Serializable{
	
	/**
	 * Count and money columns arrive as strings; parse them before adding up.
	 */
	private static final long serialVersionUID = -4595800556274592715L;


	/**id*/
	public String id;
	/**日期*/
	public String dateTime;
	/**彩种id*/
	public String lotteryId;
	/**彩种名字*/
	public String lotteryName;
	/**总期数	int(4)	否	isuseCount*/
	public String isuseCount;
	/**标题*/
	public String title;
	/**总金额	decimal(10,2)	否	sumMoney*/
	public String sumMoney;
	/**中奖是否中止	int(1)	否	int(1)	否	stopWhenWinMoney*/
	public String stopWhenWinMoney;
	/**追号完成数	int(4)	否	completeCount*/
	public String completeCount;
	/**已撤销数	int(4)	否	quashCount*/
	public String quashCount;
	/**流水号*/
	public String serialNumber;
	/**记录条数*/
	public String recordCount;

}
