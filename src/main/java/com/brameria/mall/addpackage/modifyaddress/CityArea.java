/*
 * Plain serializable holder for one selectable delivery area: its id and display name.
 */
package com.brameria.mall.addpackage.modifyaddress;

import java.io.Serializable;

public class CityArea implements Serializable{
	private static final long serialVersionUID = -6555321359688426L;
	public String areaid;
	public String araename;
}
