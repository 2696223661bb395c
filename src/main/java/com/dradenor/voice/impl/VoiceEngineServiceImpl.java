/*
 * Engine service registered with ARouter under the path below; it adds no logic of its own and
 * passes each call to the evaluate manager singleton or to the config checker.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.voice.api.ConfigCheckResult;
import com.baidu.homework.voice.api.IVoiceEngine;
import com.baidu.homework.voice.api.IVoiceEngineService;

import app.base.voice.check.RequestConfigChecker;
import evaluate.engine.VoiceEvaluateManager;
import voice.evaluate.zyb.config.RequestConfig;

@Route(path = "/voice/voiceIVoiceEngineService")
public class VoiceEngineServiceImpl implements IVoiceEngineService {

    /**
     * Needs no setup, so the context is ignored.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public IVoiceEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception {
        // Any exception from startEvaluate reaches the caller unchanged.
        return VoiceEvaluateManager.getInstance().startEvaluate(requestConfig);
    }

    @NonNull
    @Override
    public ConfigCheckResult checkRequestConfig(@NonNull String engineType, @NonNull RequestConfig requestConfig) {
        return RequestConfigChecker.INSTANCE.check(engineType, requestConfig);
    }

}
