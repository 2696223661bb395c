/*
 * Answers two logging on/off questions by asking NlogSwitch.INSTANCE whether switch 1 or switch 5
 * is enabled, so each call reflects the switch's current state.
 */
package com.syronix.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.nlog.api.INlogSwitchService;

import sdk.stat.nlog.config.NlogSwitch;

@Route(path = "/nlog/nlogSwitchService")
public class NlogSwitchServiceImpl implements INlogSwitchService {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean enablePerformanceLog() {
        return NlogSwitch.INSTANCE.isEnabled(1);
    }

    @Override
    public boolean enableInterceptLog() {
        return NlogSwitch.INSTANCE.isEnabled(5);
    }

}
