// Stand-in for the JPush SDK (push service, not served on Maven Central): called members only.
package cn.jpush.android.api;

import java.util.Set;

/** Answer of {@link JPushInterface#setAliasAndTags}: code 0 means success. */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
