package com.syronix.nlog.api;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

/**
 * The returned pair may be null, so check it before reading first or second.
 */
public interface IReferrerService {
    /**
     * 获取 referrer・拉起参数
     * @param context
     * @return Pair<referrer 类型，referrer 值>
     */
    @Nullable
    Pair<String, String> getReferrerParams(Context context);
}
