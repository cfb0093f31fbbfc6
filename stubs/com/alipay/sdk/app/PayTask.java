// Stand-in for the Alipay SDK's PayTask (billing; old jar not served by any registry): pays
// nothing. pay() answers Alipay's "cancelled" status 6001, unless a test's own call set paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/** For tests only: true makes pay() answer 9000 (paid). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Answer in Alipay's form resultStatus={..};result={..};memo={..}. */
	public String pay(String payInfo) {
		if (paidForTest) {
			return "resultStatus={9000};result={" + payInfo + "&success=\"true\"};memo={}";
		}
		return "resultStatus={6001};result={};memo={用户取消}";
	}
}
