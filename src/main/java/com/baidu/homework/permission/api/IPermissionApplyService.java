/*
 * A router service for runtime permissions: it checks permissions and reports the granted and
 * denied lists to callbacks, or opens the system settings page with a request code or a callback.
 */
package com.baidu.homework.permission.api;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Setting;
import com.dradenor.router.IServiceProvider;

import java.util.List;

public interface IPermissionApplyService extends IServiceProvider {
    void checkPermission(Action<List<String>> granted, Action<List<String>> denied, String... permission);

    void startSystemSettingPageForResult(final Activity activity, final int expectedRequestCode);

    void startSystemSettingPageForResult(final Setting.Action action);
}
