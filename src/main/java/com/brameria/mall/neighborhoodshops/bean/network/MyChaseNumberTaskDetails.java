package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 
 * 追号任务详情
 *
 */
public class MyChaseNumberTaskDetails implements Serializable{

	/**
	 * Ids are 36-character strings; multiple and money must be parsed before use.
	 */
	private static final long serialVersionUID = -2562288838921332476L;
	/**id*/
	public String id;
	/**	方案id	 string(36)	否	string(36)	否	schemeID */
	public String schemeID;
	/**追号任务id	string(36)	否	string(36)	否	chaseTaskID */
	public String chaseTaskID;
	/**期号id	string(36)	否	string(36)	否	isuseId */
	public String isuseId;
	/**玩法id	string(2)	否	string(2)	否	playTypeId */
	public String playTypeId;
	/**期号名称	string(50)	否	string(50)	否	isuseName */
	public String isuseName;
	/**玩法名称	string(50)	否	string(50)	否	playTypeName */
	public String playTypeName;
	/**下注内容	string(1000)	否	string(1000)	否	lotteryNumber */
	public String lotteryNumber;
	/**倍数	int(4)	否	int(4)	否	multiple */
	public String multiple;
	/**下注金额	decimal(10,2)	否	decimal(10,2)	否	money */
	public String money;
	/**撤销状态	int(1)	否	int(1)	否	quashStatus */
	public String quashStatus;
	/**日期	string(14)	否	string(14)	否	dateTime */
	public String dateTime;
	
}
