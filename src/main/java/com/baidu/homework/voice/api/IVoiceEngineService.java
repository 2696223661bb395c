/*
 * A router service that checks a RequestConfig for a named entrance and builds an evaluation
 * engine from it; building an engine may throw.
 */
package com.baidu.homework.voice.api;

import androidx.annotation.NonNull;

import com.dradenor.router.IServiceProvider;

import voice.evaluate.zyb.config.RequestConfig;

public interface IVoiceEngineService extends IServiceProvider {
    IVoiceEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception;

    @NonNull
    ConfigCheckResult checkRequestConfig(@NonNull String entrance, @NonNull RequestConfig requestConfig);

}
