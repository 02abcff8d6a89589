/*
 * Maps permission names to grant flags and adds helpers that treat a missing or false entry as not
 * granted.
 */
package de.talnolor.app.permission;

import java.util.HashMap;

public class PermissionResultMap extends HashMap<String,Boolean> {
    public PermissionResultMap() {
        super();
    }

    public PermissionResultMap(int capacity) {
        super(capacity);
    }

    public boolean isGranted(String permission) {
        // containsKey stops a missing key's null from being unboxed.
        return containsKey(permission) && get(permission);
    }

    public boolean allGranted() {
        // An empty map reports false, so at least one entry is needed; for example {A:true,
        // B:false} goes true, then false.
        boolean granted = !isEmpty();
        for (String permission : keySet()) {
            granted = granted && isGranted(permission);
        }
        return granted;
    }

    @Override
    public String toString() {
        String description = "<PermissionCheckResultMap; ";
        if (isEmpty()) {
            description += "EMPTY";
        } else {
            for (String permission : keySet()) {
                description += permission + ": " + get(permission) + "; ";
            }
        }
        return description + ">";
    }
}
