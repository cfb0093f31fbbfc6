/*
 * Dialog whose content is inflated from the given layout inside the constructor, using the given
 * theme.
 */
package com.brameria.mall.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框: 以布局文件为内容, 样式由调用者指定(一般为R.style.Theme_dialog).
 * 构造后即可通过findViewById取得布局中的控件.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int layoutRes, int themeRes) {
		super(context, themeRes);
		setContentView(layoutRes);
	}
}
