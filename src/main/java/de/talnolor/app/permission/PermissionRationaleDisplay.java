/*
 * Decides whether permissions need explaining, shows the explanation and reports back.
 */
package de.talnolor.app.permission;

public interface PermissionRationaleDisplay {

    boolean shouldShowRationale(PermissionResultMap results);

    void showRationale(PermissionResultMap results, BooleanCallback runAfter);

}
