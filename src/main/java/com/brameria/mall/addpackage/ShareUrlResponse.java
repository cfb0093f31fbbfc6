/*
 * Data holder for a share reply: link, text, picture and title, along with the base status fields.
 */
package com.brameria.mall.addpackage;

import com.brameria.mall.framework.bean.BaseResponse;

public class ShareUrlResponse extends BaseResponse {

	private static final long serialVersionUID = 2501491346363307391L;
	public String shareurl;
	public String content;
	public String picture;
	public String title;


}
