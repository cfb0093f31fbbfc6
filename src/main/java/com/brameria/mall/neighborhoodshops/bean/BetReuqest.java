/*
 * Serializable request bean for placing a lottery bet. The constructor fills it once with user
 * credentials, lottery number, multiple, total money and the list of tickets.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;

import java.io.Serializable;
import java.util.List;

public class BetReuqest implements Serializable {
	private static final long serialVersionUID = 8417946764641735644L;
	public String userid;
	public String telephone;
	public String password;
	public String lotterynum;
	public String multiple;
	/**
	 * This is a primitive int, so the total has no fractional part, unlike the string-typed
	 * multiple above.
	 */
	public int totalmoney;
	public List<Ticket> list;// 购买彩票信息集合

	/**
	 * Stores every argument as given, with no checks. The ticket list is kept by reference, so
	 * later changes the caller makes to that list show up in this request.
	 */
	public BetReuqest(String userid, String telephone, String password, String lotterynum, String multiple,
			int totalmoney, List<Ticket> list) {
		super();
		this.userid = userid;
		this.telephone = telephone;
		this.password = password;
		this.lotterynum = lotterynum;
		this.multiple = multiple;
		this.totalmoney = totalmoney;
		this.list = list;
	}

	@Override
	public String toString() {
		return "BetReuqest [userid=" + userid + ", telephone=" + telephone + ", password=" + password + ", lotterynum="
				+ lotterynum + ", multiple=" + multiple + ", totalmoney=" + totalmoney + ", list=" + list + "]";
	}
	
	

}
