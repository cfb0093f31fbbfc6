// Stand-in for the JPush 2 push SDK (not served by any registry): answer to setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** code 0 = set. */
	void gotResult(int code, String alias, Set<String> tags);
}
