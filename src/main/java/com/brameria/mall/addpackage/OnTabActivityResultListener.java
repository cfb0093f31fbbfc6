/*
 * Callback through which a tab host hands activity results to its current child page.
 */
package com.brameria.mall.addpackage;

import android.content.Intent;

/**
 * 标签页(ActivityGroup)的子页面实现此接口: 父页面收到 onActivityResult 后转给当前子页面
 */
public interface OnTabActivityResultListener {

	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
