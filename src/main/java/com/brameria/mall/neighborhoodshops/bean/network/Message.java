/*
 * Serializable message entry holding an id, effective date, text, read flag, serial number and
 * record count, all as strings.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

public class Message  implements Serializable{

	private static final long serialVersionUID = -6559179560911396357L;

	public String Id;/* 消息id*/

	public String dateTime ;/* 生效日期*/

	public String content;/* 正文内容*/

	public String isRead;/* 是否读*/

	public String serialNumber;/* 流水号 */

	public String recordCount;/* 记录条数 */

}
