// Stand-in for the JPush SDK JPushInterface (written for this project, not the SDK's code): there
// is no push server here, so setAliasAndTags only records the alias and answers the
// callback on the main looper as the service does on success (code 0).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	/** The alias last set (readable by tests). */
	public static String lastAlias;

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		lastAlias = alias;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, tags);
				}
			});
		}
	}
}
