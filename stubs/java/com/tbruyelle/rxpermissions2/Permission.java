// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served): the result
// of one request.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Has no name field, unlike RxPermissions' Permission.
     */
    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
