// Stand-in for the old WeChat SDK (com.tencent.mm.sdk jar, not served by any registry): a request
// sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
