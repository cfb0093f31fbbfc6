/*
 * Shows the full notice list with rows identical to OpenDoorListAdapter; setOrderList only
 * forwards its list to setDataList.
 */
package com.brameria.mall.opendoor;

import android.content.Context;

import java.util.List;

/**
 * 全部物业通知列表适配器, 每行与开门首页的物业通知一样显示
 */
public class OpenDoorTipsAdapter extends OpenDoorListAdapter {

	public OpenDoorTipsAdapter(Context context) {
		super(context);
	}

	public void setOrderList(List<OpenDoorInfo> orderList) {
		setDataList(orderList);
	}
}
