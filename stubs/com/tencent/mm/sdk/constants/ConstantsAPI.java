// Stand-in for the old WeChat SDK (com.tencent.mm.sdk jar, not served by any registry): request
// and answer type codes.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	/** Type of PayReq and PayResp. */
	int COMMAND_PAY_BY_WX = 5;
}
