/*
 * Declares one entry point that opens the common share screen from a
 * CoreShareWebAction.CommonShareBean.
 */
package com.syronix.export;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syronix.action.core.CoreShareWebAction;

/**
 * The activity may be null, but the bean and the IShareCallback that receives the outcome are
 * non-null.
 */
public interface IShare {

    /**
     * 通用的分享界面
     *
     * @param activity
     * @param commonShareBean
     * @param iShareCallback
     */
    void commonShare(@Nullable Activity activity, @NonNull CoreShareWebAction.CommonShareBean commonShareBean, @NonNull IShareCallback iShareCallback);
}
