package com.dradenor.zms.engine_stream;

import android.view.Surface;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.avsource.ZmsAudioPlayer;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.ICreatePreviewCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.ICreatePushStreamCallback;
import com.dradenor.zms.callback.ICreateRecordStreamCallback;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.PushStreamOptions;
import com.dradenor.zms.constants.RecordStreamOptions;
import com.dradenor.zms.constants.ZmsEngineConfig;

/**
 * 视频引擎，主 SDK 入口类，用于创建和管理视频会话
 */
public final class ZmsEngine extends ZmsObject {
    /**
     * Every other member of this engine is native, so this constructor is its only Java-side
     * setup. Each create method pairs with a release method of the same kind, for example
     * createPushStream with releasePushStream and createPreview with releasePreview. The Async
     * variants return nothing and deliver through their callback instead. The three
     * createStreamAVSource overloads choose their source from the argument type: a separate video
     * and audio source, a pull stream or a push stream.
     */
    public ZmsEngine(ZmsRunningEvent ev) {
        // The running-event listener goes to ZmsObject as given. This class declares no fields of
        // its own to hold it.
        super(ev);
    }

    /**
     * 创建 音频播放器
     * @return ZmsAudioPlayer
     */
    public native ZmsAudioPlayer createAudioPlayer();
    /**
     * 释放 音频播放器
     * @param audioPlayer audioPlayer
     */
    public native void releaseAudioPlayer(ZmsAudioPlayer audioPlayer);

    /**
     * 创建 音频编码器
     * @param inputType 源流地址
     * @return ZmsAudioEncoder
     */
    public native ZmsAudioEncoder createAudioEncoder(String inputType);
    /**
     * 释放 音频编码器
     * @param audioEncoder audioEncoder
     */
    public native void releaseAudioEncoder(ZmsAudioEncoder audioEncoder);

    /**
     * 创建 音频混音器
     * @param outputName 指定路径
     * @param type 混音器类型
     * @return ZmsAudioMixer
     */
    public native ZmsAudioMixer createAudioMixer(String outputName,int type);
    /**
     * 释放 音频混音器
     * @param audioMixer audioMixer
     */
    public native void releaseAudioMixer(ZmsAudioMixer audioMixer);

    /**
     * 创建 拉流可播可写对象
     * @param name 拉流流地址
     * @param options PullStreamOptions
     * @return 返回拉流对象
     */
    public native ZmsEngineInputStream createPullStream(String name, PullStreamOptions options);
    /**
     * 异步创建 拉流可播可写对象
     * @param name 拉流流地址
     * @param options 拉流参数
     * @param cb 异步回调
     */
    public native void createPullStreamAsync(String name, PullStreamOptions options, ICreatePullStreamCallback cb);

    /**
     * 释放 拉流可播可写对象
     * @param inputStream inputStream
     */
    public native void releasePullStream(ZmsEngineInputStream inputStream);

    /**
     * 创建 视频本地录制对象
     * @param recordObj 录制流名称
     * @param options 录制参数
     * @return 本地录制对象
     */
    public native ZmsEngineRecordStream createRecordStream(String recordObj, RecordStreamOptions options);
    /**
     * 异步创建 视频本地录制对象
     * @param recordObj 录制流名称
     * @param options 录制参数
     * @param cb 异步回调
     */
    public native void createRecordStreamAsync(String recordObj, RecordStreamOptions options, ICreateRecordStreamCallback cb);

    /**
     * 释放 视频本地录制对象
     * @param recordStream 本地录制对象
     */
    public native void releaseRecordStream(ZmsEngineRecordStream recordStream);

    /**
     * 创建 推流对象
     * @param pushObj 推流名称
     * @param options 推流参数
     * @return 推流对象
     */
    public native ZmsEngineOutputStream createPushStream(String pushObj,PushStreamOptions options);
    /**
     * 异步创建 推流对象
     * @param pushObj 推流名称
     * @param options 推流参数
     * @param cb 异步回调
     */
    public native void createPushStreamAsync(String pushObj, PushStreamOptions options, ICreatePushStreamCallback cb);
    /**
     * 释放 推流对象
     * @param pushStream 推流对象
     */
    public native void releasePushStream(ZmsEngineOutputStream pushStream);

    /**
     * AV Source 的创建
     * @param videoSource 视频 AV Source
     * @param audioSource 音频 AV Source
     * @return StreamAVSource
     */
    public native StreamAVSource createStreamAVSource(ZmsVideoSource videoSource, ZmsAudioSource audioSource);

    /**
     * 由拉流对象创建 Source
     */
    public native StreamAVSource createStreamAVSource(ZmsEngineInputStream inputStream);

    /** 由推流对象创建 Source*/
    public native StreamAVSource createStreamAVSource(ZmsEngineOutputStream outputStream);

    /**
     * AV Render 的创建
     * @param surface view.getSurface()
     * @return StreamVideoRender
     */
    public native StreamVideoRender createStreamAVRender(Surface surface);

    /**
     * AVSource and AVRender 的创建
     * @param sfMode 显示界面的布局及窗口个数模式
     */
    public native StreamVideoRender createStreamAVWithRenders(SurfaceMode sfMode);

    /**
     * NTP 时钟校准服务
     * @return NTP 时间偏移
     */
    public native long getNtpOffset();

    /**
     *
     * 获取拉流对象
     * @param streamName 拉流名称名称
     * @param options 拉流参数
     * @return 拉流对象
     */
    public native ZmsEngineInputStream startPlayerPlay(String streamName, PullStreamOptions options);


    /**
     * 启动视频播放/预览服务
     * @param streamName 拉流名称名称
     * @param options 参数，详见 PullStreamOptions。
     * @return 拉流对象
     */
    public native ZmsEngineInputStream startPlay(String streamName,PullStreamOptions options);

    /**
     * 创建预览
     * @param source 数据源
     * @param render 渲染对象
     * @param enableHardwareDecoder 是否使用硬件解码
     * @return 预览对象
     */
    public native ZmsEnginePreview createPreview(StreamAVSource source,StreamVideoRender render,boolean enableHardwareDecoder);
    /**
     * 异步创建预览
     * @param source 数据源
     * @param render 渲染对象
     * @param enableHardwareDecoder 是否使用硬件解码
     * @param cb 异步接口回调
     */
    public native void createPreviewAsync(StreamAVSource source,
                                          StreamVideoRender render,
                                          boolean enableHardwareDecoder,
                                          ICreatePreviewCallback cb);

    /**
     * 释放预览对象
     * @param pLivePreview 预览对象，详见 {@link ZmsEnginePreview}
     */
    public native void releasePreview(ZmsEnginePreview pLivePreview);

    /**
     * 创建 M3U8 缓存服务
     * @return ZmsM3u8Cache
     */
    public native ZmsM3u8Cache createM3u8Cache();

    /**
     * 销毁 M3U8 缓存服务
     * @param m3u8Cache m3u8Cache
     */
    public native void releaseM3u8Cache(ZmsM3u8Cache m3u8Cache);

    /**
     * 初始化 SDK
     * @param app_key sdk appkey
     * @param app_secret sdk app 密钥
     * @param info SDK 参数，详见 {@link ZmsEngineConfig}
     */
    public native void initEngine(String app_key, String app_secret, ZmsEngineConfig info);

    /** 释放视频引擎*/
    public native void releaseEngine();
}
