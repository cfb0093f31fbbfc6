package com.brameria.mall.neighborhoodshops.bean;

import java.io.Serializable;

/**
 * Serializable pair of telecom and area strings for phone recharge, and toString prints both
 * fields.
 */
public class PhoneRecharge implements Serializable {
	private static final long serialVersionUID = 2885317732481628115L;
	public String telecom;
	public String area;

	@Override
	public String toString() {
		return "PhoneRecharge [telecom=" + telecom + ", area=" + area + "]";
	}

}
