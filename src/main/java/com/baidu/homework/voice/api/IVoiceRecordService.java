/*
 * A router service that builds an audio recorder from three configs: the online rollout config,
 * the speech recognition config and the request config.
 */
package com.baidu.homework.voice.api;

import com.dradenor.router.IServiceProvider;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;

public interface IVoiceRecordService extends IServiceProvider {

    /**
     * @param cloudConfig     灰度管控等线上配置
     * @param asrCloudConfig  Asr配置
     * @param requestConfig   接口请求的概览配置
     */
    IAudioRecorder createRecorder(CloudConfig cloudConfig,  AsrCloudConfig asrCloudConfig, RequestConfig requestConfig);

}
