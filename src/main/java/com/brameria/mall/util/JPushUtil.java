/*
 * Registers the current user's JPush alias (pushname) with a tag set made of the user's pushtag
 * plus any extra tags passed in. Using a HashSet drops duplicate tags before the set is sent.
 */
package com.brameria.mall.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brameria.mall.application.SoftApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description/解释: 添加极光推送推送别名和推送标签
 */
public class JPushUtil {
	public static void setPushAliasAndTags(Context context, List<String> tag){
		Set<String> attentionList = new HashSet<String>();
		attentionList.add(SoftApplication.softApplication.getUserInfo().pushtag);
		// A null list is allowed and registers only the user's own tag.
		if (tag!=null) {
			for (String key : tag) {
				attentionList.add(key);
			}
		}
		LogUtil.log("jpush", Log.INFO, "attentionList:"+attentionList.toString());
		JPushInterface.setAliasAndTags(context, SoftApplication.softApplication.getUserInfo().pushname, attentionList);
	}
}
