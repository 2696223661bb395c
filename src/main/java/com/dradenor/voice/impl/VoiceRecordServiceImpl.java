/*
 * Record service registered with ARouter; init does nothing, and createRecorder hands its three
 * configs to a RecorderFactory.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.voice.api.IVoiceRecordService;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

import evaluate.engine.RecorderFactory;
import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;

@Route(path = "/voice/voiceIVoiceRecordService")
public class VoiceRecordServiceImpl implements IVoiceRecordService {

    @Override
    public IAudioRecorder createRecorder(CloudConfig cloudConfig, AsrCloudConfig cloudConfigSpare, RequestConfig encodeConfig) {
        // A new factory is built on every call, and its recorder is returned without checks.
        RecorderFactory factory = new RecorderFactory();
        return factory.createRecorderWithConfig(cloudConfig, cloudConfigSpare, encodeConfig);
    }

    @Override
    public void init(Context context) {

    }

}
