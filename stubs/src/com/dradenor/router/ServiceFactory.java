/* STAND-IN of the vendor service router's lookup (not served): it finds only the permission check service stand-in. */
package com.dradenor.router;

import com.baidu.homework.permission.api.IPermissionCheckService;

public class ServiceFactory {
    public static <T> T f(Class<T> type) {
        return type == IPermissionCheckService.class ? type.cast(new IPermissionCheckService()) : null;
    }

    public static <T> T getService(Class<T> type) {
        return f(type);
    }
}
