package com.syronix.export;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Every Activity argument here may be null, and implementations must tolerate that.
 * showReloginDialog always needs a non-null callback, and syncH5LoginStatus's param may be null.
 */
public interface ILogin {
    /**
     * 判断出登录状态
     *
     * @return
     */
    boolean getLoginStatus();


    /**
     * 打开登录页面
     *
     * @param activity
     * @param from
     * @param requestCode
     */
    void login(@Nullable Activity activity, @Nullable String from, int requestCode);


    /**
     * 显示H5登录弹窗
     *
     * @param activity
     * @param callback
     */
    void showReloginDialog(@Nullable Activity activity, @NonNull IExportCallback callback);

    /**
     * 同步登录H5
     *
     * @param activity
     * @param cached
     * @param param
     */
    boolean syncH5LoginStatus(@Nullable Activity activity, boolean cached, @Nullable JSONObject param);
}
