/*
 * Controls one preview that pairs a source with a renderer; every member is native and covers
 * start and stop, render rate and size, swapping or tearing down the renderer, and capturing a
 * picture to a file.
 */
package com.dradenor.zms.engine_stream;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.InvokeResult;

/**
 * 预览对象
 */
public final class ZmsEnginePreview extends ZmsObject {
    /** 是否预览*/
    public native boolean isPreviewed();
    /** 停止预览*/
    public native boolean stop();
    /** 启动预览*/
    public native boolean start();
    /** 设置渲染频率*/
    public native boolean setRenderFrequency(int fps);
    /** 设置渲染宽高 参数:width 宽, height 高, keepRatio 是否保持比例*/
    public native void setRenderSize(int width, int height, boolean keepRatio);
    /** 更换渲染器*/
    public native boolean changeVideoRender(StreamVideoRender csAVRender);
    /** 停止渲染*/
    public native boolean stopRender();
    /** 析构渲染 参数:forceDestroyRender 强制析构渲染*/
    public native boolean renderDestory(boolean forceDestroyRender);
    /** 本地图片捕获*/
    public native int capturePicture(String file, int width, int height, InvokeResult invokeResult);
    /**
     * Same capture as capturePicture with an extra setRender flag passed to native code, which
     * returns an int status and also receives the InvokeResult.
     */
    public native int capturePictureWithRender(String file, int width, int height, boolean setRender, InvokeResult invokeResult);
}
