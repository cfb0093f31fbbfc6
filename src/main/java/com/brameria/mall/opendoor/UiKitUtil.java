/*
 * Static helpers that show a short or long Toast from either a string resource or text. The
 * resource variants resolve the id and delegate to the text variants.
 */
package com.brameria.mall.opendoor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class UiKitUtil {
	public static void showShortToast(Context context, int strId) {
		String string = context.getString(strId);
		showShortToast(context, string);
	}

	public static void showShortToast(Context context, CharSequence string) {
		// TextUtils.isEmpty covers both null and zero length, so nothing is shown for empty text,
		// including an empty resource string.
		if (!TextUtils.isEmpty(string)) {
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context context, int strId) {
		String string = context.getString(strId);
		showLongToast(context, string);
	}

	public static void showLongToast(Context context, CharSequence string) {
		if (!TextUtils.isEmpty(string)) {
			Toast.makeText(context, string, Toast.LENGTH_LONG).show();
		}
	}
}
