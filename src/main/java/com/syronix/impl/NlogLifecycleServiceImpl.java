/*
 * Forwards pause and resume notices for a Fragment or a Context to NlogManager.INSTANCE, so each
 * screen reports its visibility changes through one shared manager; init does no setup.
 */
package com.syronix.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.nlog.api.INlogLifecycleService;

import sdk.stat.nlog.core.NlogManager;

@Route(path = "/nlog/nlogLifecycleService")
public class NlogLifecycleServiceImpl implements INlogLifecycleService {

    @Override
    public void init(Context context) {

    }

    /**
     * Java picks the Fragment or Context overload from the argument's static type.
     */
    @Override
    public void onPause(Fragment f) {
        NlogManager.INSTANCE.onPause(f);
    }

    @Override
    public void onResume(Fragment f) {
        NlogManager.INSTANCE.onResume(f);
    }

    @Override
    public void onPause(Context context) {
        NlogManager.INSTANCE.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        NlogManager.INSTANCE.onResume(context);
    }
}
