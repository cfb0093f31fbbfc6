/*
 * Process-wide mutable static fields; the activity list starts empty.
 */
package com.brameria.mall.addpackage.evaluation.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 8; //最多选择图片张数
	public static List<Activity> activityList = new ArrayList<Activity>();
}
