// Stand-in for the Miaodou Bluetooth door SDK (vendor SDK, not served by any registry): one door
// key, made by MiaodouKeyAgent.makeVirtualKey.
package com.hzblzx.miaodou.sdk.core.model;

public class MDVirtualKey {
	public final String userId;
	public final String lockName;
	public final String communityId;
	public final String lockId;

	public MDVirtualKey(String userId, String lockName, String communityId, String lockId) {
		this.userId = userId;
		this.lockName = lockName;
		this.communityId = communityId;
		this.lockId = lockId;
	}
}
