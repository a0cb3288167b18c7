// Stand-in for XXPermissions' OnPermissionCallback (not served): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * onDenied is abstract here, while XXPermissions gives it an empty default.
 */
public interface OnPermissionCallback {

    /** permissions: those granted; all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: at least one was denied for good (no more asking). */
    void onDenied(List<String> permissions, boolean never);
}
