/*
 * Serializable description of one lottery issue: its ids and name, its start and end times, and
 * the previous issue's name and winning number. It also holds a list of issues that can be chased
 * and a list of matches.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 彩种信息
 * 
 */
public class IsusesInfo implements Serializable{

	private static final long serialVersionUID = 9073261853498071179L;
	
	public String lotteryId;
	public String isuseId;
	public String isuseName;
	public String starttime;
	public String endtime;
	public String lastIsuseName;
	public String lastWinNumber;
	public ArrayList<CanChaseIsuses>  canChaseIsusesList;
	public ArrayList<DtMatch> matchList;
	
	
	
	@Override
	public String toString() {
		// Prints both lists through their elements' toString; a list left unset prints as null.
		return "IsusesInfo [lotteryId=" + lotteryId + ", isuseId=" + isuseId
				+ ", isuseName=" + isuseName + ", starttime=" + starttime
				+ ", endtime=" + endtime + ", lastIsuseName=" + lastIsuseName
				+ ", lastWinNumber=" + lastWinNumber + ", canChaseIsusesList="
				+ canChaseIsusesList + ", matchList=" + matchList + "]";
	}
	
	
}
