/* Stand-in for the JPush SDK (cn.jpush.android.api): a plain stand-in; the service can't be had here. */
package cn.jpush.android.api;

import java.util.Set;

/** Result of setting tags or an alias; code 0 means success. */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
