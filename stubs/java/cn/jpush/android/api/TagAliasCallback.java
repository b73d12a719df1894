// Stand-in for the JPush SDK TagAliasCallback (written for this project, not the SDK's code):
// the answer to JPushInterface.setAliasAndTags; code 0 means success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
