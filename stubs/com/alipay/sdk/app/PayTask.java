// Stand-in for the Alipay SDK's PayTask (billing; old jar not served by any registry): pays
// nothing. pay() answers Alipay's "cancelled" status 6001.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answer in Alipay's form resultStatus={..};result={..};memo={..}. */
	public String pay(String payInfo) {
		return "resultStatus={6001};result={};memo={用户取消}";
	}
}
