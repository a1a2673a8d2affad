/*
 * Stand-in for com.hjq.permissions (XXPermissions, not served here): the answer to a request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or (all == true) every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never: the system won't ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
