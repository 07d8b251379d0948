// Stand-in for the MPermissions library (com.zhy.m.permission, not served here): the interface of
// the checked-in <Target>$$PermissionProxy classes, which route a request code to the target's
// annotated methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
