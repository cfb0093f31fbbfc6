// Stand-in for the old WeChat SDK (com.tencent.mm.sdk jar, not served by any registry): the link
// to WeChat, made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** True when the request went out (its answer then comes to the wxapi entry activity). */
	boolean sendReq(BaseReq req);

	/** In the wxapi entry activity: hands the answer carried by intent to handler.onResp. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
