/*
 * Turns per-match result picks into bet text, writing one group of marks per match and then the
 * separator. The picks come either from flat lists of slot states or from DtMatch flags. A null
 * separator becomes one space, and a null list gives an empty string.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import com.brameria.mall.neighborhoodshops.bean.network.DtMatch;

import java.util.List;

public class FootballCommonUtils {

	/**
	 * Slot states in the flat lists; CHECKED and LOCKED both count as picked.
	 */
	public static final int UNCHECKED = -1;
	public static final int CHECKED = 1;
	public static final int LOCKED = 2;

	/**
	 * Reads the list three slots at a time and marks them 3, 1 and 0, writing a dash when none is
	 * picked, e.g. [1,-1,2,-1,-1,-1] with " " gives "30 - ". The size must be a multiple of 3, or
	 * subList throws IndexOutOfBoundsException.
	 */
	public static String getStringFromList(List<Integer> list,
			String spaceString) {
		String betString = "";
		if (spaceString == null) {
			spaceString = " ";
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i += 3) {
				List<Integer> itemList = list.subList(i, i + 3);
				if (itemList.get(0) == UNCHECKED && itemList.get(1) == UNCHECKED && itemList.get(2) == UNCHECKED) {
					betString += "-";
				}
				if (itemList.get(0) == CHECKED || itemList.get(0) == LOCKED) {
					betString += "3";
				}
				if (itemList.get(1) == CHECKED || itemList.get(1) == LOCKED) {
					betString += "1";
				}
				if (itemList.get(2) == CHECKED || itemList.get(2) == LOCKED) {
					betString += "0";
				}
				betString += spaceString;
			}
		}
		return betString;
	}

	public static String getStringFromDtMatchList(List<DtMatch> list,
			String spaceString) {
		String betString = "";
		if (spaceString == null) {
			spaceString = " ";
		}
		if (list != null) {
			for (DtMatch dtMatch : list) {
				// Same marks as getStringFromList, taken from each match's win, flat and lose
				// flags.
				if (!dtMatch.isWinChecked() && !dtMatch.isFlatChecked() && !dtMatch.isLoseChecked()) {
					betString += "-";
				}
				if (dtMatch.isWinChecked()) {
					betString += "3";
				}
				if (dtMatch.isFlatChecked()) {
					betString += "1";
				}
				if (dtMatch.isLoseChecked()) {
					betString += "0";
				}
				betString += spaceString;
			}
		}
		return betString;
	}

	/**
	 * Reads groups of four slots marked 0, 1, 2 and 3, and writes only the separator for an empty
	 * group, e.g. [1,-1,-1,2] gives "03 ". The size must be a multiple of 4.
	 */
	public static String get4ChangJQCStringFromList(List<Integer> list,
			String spaceString) {
		String betString = "";
		if (spaceString == null) {
			spaceString = " ";
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i += 4) {
				List<Integer> itemList = list.subList(i, i + 4);
				if (itemList.get(0) == CHECKED || itemList.get(0) == LOCKED) {
					betString += "0";
				}
				if (itemList.get(1) == CHECKED || itemList.get(1) == LOCKED) {
					betString += "1";
				}
				if (itemList.get(2) == CHECKED || itemList.get(2) == LOCKED) {
					betString += "2";
				}
				if (itemList.get(3) == CHECKED || itemList.get(3) == LOCKED) {
					betString += "3";
				}
				betString += spaceString;
			}
		}
		return betString;
	}

}
