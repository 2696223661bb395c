package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.baidu.homework.base.ICallback;

import java.util.List;

/**
 * Description:应用市场上架相关公共功能
 */
public class AppMarketUtil {

    private static final String XIAOMI_PACKAGENAME = "com.xiaomi.market";
    private static final String TENCENT_PACKAGENAME = "com.tencent.android.qqdownloader";

    /**
     * 调用应用市场（优先使用小米或腾讯应用市场，没有可用市场时回调 callback）
     * @param context
     * @param appKey
     */
    public static void openMarketApp(@NonNull Context context, String appKey, ICallback callback) {
        String marketUrl = "market://details?id=" + appKey;
        Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(localIntent,
                PackageManager.MATCH_DEFAULT_ONLY);

        // No store is installed: the callback runs if one was given, and nothing is started.
        if (0 == list.size()) {
            if (null != callback) {
                callback.call();
            }
            return;
        }

        for (int i = 0; i < list.size(); ++i) {
            final ResolveInfo info = list.get(i);
            // The first matching store in query order is targeted explicitly by package and
            // activity name.
            if (XIAOMI_PACKAGENAME.equals(info.activityInfo.packageName)
                    || TENCENT_PACKAGENAME.equals(info.activityInfo.packageName)) {
                localIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                context.startActivity(localIntent);

                return;
            }
        }

        // No preferred store was found, so the system resolves the plain intent itself.
        context.startActivity(localIntent);
    }
}
