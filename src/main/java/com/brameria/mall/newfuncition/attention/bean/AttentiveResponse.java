/*
 * Holds the server's attention list as strings next to the base response fields; the list starts
 * empty rather than null, and toString prints it.
 */
package com.brameria.mall.newfuncition.attention.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AttentiveResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public List<String> attentionlist = new ArrayList<String>();

	@Override
	public String toString() {
		return " AttentiveResponse" + " tag [" + this.attentionlist.toString() + "]";
	}
}
