/*
 * Exposes one hook that opens a debugging screen; callers may pass no activity.
 */
package com.syronix.export;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface ILaunchDebugPage {

    /**
     * 跳转到安卓真机调试页面
     *
     * @param activity
     */
    void startDebugPage(@Nullable Activity activity);

}
