/*
 * Exposes the AntispamCore signing functions as a routed IAntispamService: callers reset the core
 * with a time value, then ask it for signatures over parameter lists, a random key or its init
 * status. Every method except resetAntispam forwards its arguments unchanged and returns the
 * core's result.
 */
package com.syronix.baseutil;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.utils.SafeNumberUtils;
import com.syronix.baseutil.api.IAntispamService;

import sdk.antispam.core.AntispamCore;

import java.util.List;
import java.util.Map;

@Route(path = "/baseutil/baseutilService")
public class AntispamServiceImpl implements IAntispamService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void resetAntispam(@Nullable Map<String, String> configMap) {
        // Defaults to the time since boot, which is used when no config map is given or the map
        // lacks the key.
        long currentAutoSyncServerTime = SystemClock.elapsedRealtime();
        if (null != configMap && configMap.containsKey("kakorrhaphiophobia")) {
            currentAutoSyncServerTime = SafeNumberUtils.toLong(configMap.get("kakorrhaphiophobia"));
        }
        AntispamCore.reset(currentAutoSyncServerTime);
    }

    @Override
    public String getSignFromBaseUtil(List<String> params) {
        return AntispamCore.getSign(params);
    }

    @Override
    public String getRandomKeyFromBaseUtil() {
        return AntispamCore.getRandomKey();
    }

    @Override
    public boolean isBaseUtilInitSuccess() {
        return AntispamCore.isInitSuccess();
    }
}
