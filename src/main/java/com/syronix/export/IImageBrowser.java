package com.syronix.export;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * imageUrls must never be null, but activity may be, so implementations must handle a missing
 * activity.
 */
public interface IImageBrowser {
    /**
     * 自定义图片浏览器
     * @param activity {@link Activity}
     * @param imageUrls {@link String[]}
     * @param defaultPosition {@link int}
     * @param jumpMode {@link int}
     */
    void JumpToImageBrowser(@Nullable Activity activity, @NonNull String[] imageUrls, int defaultPosition, int jumpMode);
}
