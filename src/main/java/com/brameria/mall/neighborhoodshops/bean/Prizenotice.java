/*
 * Serializable lottery draw notice with lottery type, lottery number, issule and drawn ball
 * numbers, all kept as strings.
 */
package com.brameria.mall.neighborhoodshops.bean;

import java.io.Serializable;

public class Prizenotice implements Serializable {
	private static final long serialVersionUID = -1032439691785640753L;
	public String lotterytype;
	public String lotterynum;
	public String issule;
	// 开奖号码
	public String ball;

	@Override
	public String toString() {
		// Prints all four fields in declaration order, and null fields show as "null".
		return "Prizenotice [lotterytype=" + lotterytype + ", lotterynum=" + lotterynum + ", issule=" + issule
				+ ", ball=" + ball + "]";
	}

}
