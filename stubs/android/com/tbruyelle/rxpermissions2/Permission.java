// Stand-in for RxPermissions2 (not served on Maven Central): called members only.
package com.tbruyelle.rxpermissions2;

/** The answer for one asked permission. */
public class Permission {

    public final String name;
    public final boolean granted;
    /** Denied, and Android would show a rationale (the user did not tick "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
