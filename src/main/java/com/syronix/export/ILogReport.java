package com.syronix.export;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * tables is varargs and nullable, so it may be null or empty.
 */
public interface ILogReport {
    /**
     * 上传日志
     *
     * @param tag    日志标签
     * @param msg    日志文本
     * @param tables 表名数组
     */
    void onLogReport(@NonNull String tag, @NonNull String msg, @Nullable String... tables);
}
