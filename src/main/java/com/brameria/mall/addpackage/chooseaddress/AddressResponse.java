/*
 * Address-list response: the status fields plus the parsed addresses, null when the server sent no
 * list.
 */
package com.brameria.mall.addpackage.chooseaddress;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class AddressResponse extends BaseResponse {
	private static final long serialVersionUID = -4127329701702074540L;
	public List<Address> dataList;
}
