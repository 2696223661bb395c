/*
 * Wraps a pulled playback stream whose operations, from start, stop and seeking to mute flags,
 * definition switching and QoS statistics, are native methods with no Java body. The only
 * Java-side logic bridges a GL texture id to an Android Surface. createSurface builds a
 * SurfaceTexture around the id, returns a Surface that frames can be drawn into, and calls the
 * native surfaceUpdate for each new frame. updateSurfaceTexture latches the newest frame into the
 * texture. Both share the surfaceTexture field, so updateSurfaceTexture does nothing until
 * createSurface has run.
 */
package com.dradenor.zms.engine_stream;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.constants.InputStreamQosStats;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.Map;

/**
 * 拉流对象
 */
public final class ZmsEngineInputStream extends ZmsObject {
    /** 获取流的名称 */
    public native String getStreamName();
    /** 启动流*/
    public native boolean start();
    /** 停止流*/
    public native boolean stop();
    /** 暂停流*/
    public native void pause();
    /** 恢复流，对已暂停的流进行恢复*/
    public native void resume();
    /** 静音拉取音频数据*/
    public native void mutePullAudio(boolean bFlag);
    /** 是否静音拉取音频数据*/
    public native boolean isPullMuteAudio();
    /** 静音拉取视频数据*/
    public native void mutePullVideo(boolean bFlag);
    /** 是否静音拉取视频数据*/
    public native boolean isPullMuteVideo();
    /** 是否正在播放中*/
    public native boolean isPlaying();
    /** 获取时长*/
    public native long getDuration();
    /** 获取播放位置*/
    public native long getCurrentPosition();
    /** 跳转播放*/
    public native void seekTo(long position);
    /** 获取声音大小*/
    public native int getAudioLevel();
    /** 设置播放音量*/
    public native void setPlayVolume(int volume);
    /** 切换清晰度为 newDefinition*/
    public native void switchDefinition(ZmsEngineStreamDefinition newDefinition);
    /** 切换多语言音频rid*/
    public native void switchAudioRid(String lang);
    /** 是否是H265格式*/
    public native boolean isHevc();
    /** 是否是硬解码*/
    public native boolean isHw();
    /** 获取音频编码 AAC，G722*/
    public native String getAudioEncoderType();
    /**修改CdnUrl*/
    public native void setCdnUrl(String url);
    /**获取质量统计信息*/
    public native InputStreamQosStats getInputStreamQosStats();
    /** 获取流的时间*/
    public native long getCurrentTimeStamp();
    /** 获取流的utc时间*/
    public native long getCurrentUtcTimeStamp();
    /** 异步获取流的时间*/
    public native void getCurrentTimeStampAsync(ICurrentTimeStampCallback cb);
    /** 设置播放速度*/
    public native void setSpeed(float speed);
    /** NTP 时钟校准服务*/
    public native long getNtpOffset();

    /**
     * 串流切换
     * @param definition 预约定义
     */
    public native void setStreamDefinition(ZmsEngineStreamDefinition definition);

    /**
     * 串流模式
     * @param mode 切换方式
     */
    public native void setStreamMode(ZmsEngineStreamMode mode);

    /**
     * 设置监听开关，支持更新开关配置
     * @param switcher 开关
     * @param updateParam 更新参数
     */
    public native void setMonitoringSwitch(boolean switcher ,int updateParam);

    /** 更新输入流配置*/
    public native void updateOptions(PullStreamOptions param);

    /** 更新AI所需的时间轴偏移信息*/
    public native void updateAiPositionMap(final Map<Long, Long> map);

    /** surfaceTexture*/
    private SurfaceTexture surfaceTexture = null;

    /**
     * Start of the current frame-count window in wall-clock milliseconds; set by createSurface and
     * again each time the listener logs.
     */
    public long timeMillis = 0;

    /**
     * Native hook called from the frame listener once for every frame that becomes available on
     * the SurfaceTexture.
     */
    private native void surfaceUpdate();


    /**
     * Frames counted in the current window; logged and set back to zero once the window passes
     * 1000 ms.
     */
    public int index = 0;

    /**
     * 基于纹理 id 创建 Surface，每有新帧到达时通知 native 层，并约每秒打印一次帧计数
     */
    private Surface createSurface(int texId) {
        surfaceTexture = new SurfaceTexture(texId);
        timeMillis = System.currentTimeMillis();
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {

                // The log and reset happen before the increment, so the printed value counts the
                // frames since the previous reset: at a steady 30 fps about 30 is printed each
                // second.
                if (System.currentTimeMillis() - timeMillis > 1000l) {
                    ZmsUtils.printLog("surfaceTexture onFrameAvailable SurfaceUpdate index:" + String.valueOf(ZmsEngineInputStream.this.index));
                    timeMillis = System.currentTimeMillis();
                    ZmsEngineInputStream.this.index = 0;
                }
                ZmsEngineInputStream.this.index++;


                surfaceUpdate();
            }
        });

        // The Surface wraps the same SurfaceTexture, so frames drawn into it fire the listener
        // above.
        return new Surface(surfaceTexture);
    }

    private void updateSurfaceTexture() {
        try {
            // updateTexImage has to run on the thread whose GL context owns the texture; any
            // exception is logged and swallowed so the caller keeps running.
            if (surfaceTexture != null) {
                surfaceTexture.updateTexImage();
            }
        } catch (Exception e) {
            ZmsUtils.printLog("surfaceTexture updateSurfaceTexture Exception:" + e.toString());
            e.printStackTrace();
        }
    }
}
