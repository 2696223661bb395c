/*
 * Loads the native engine libraries once, when the class is first initialized, and ties each
 * instance to the native engine: both constructors attach it and finalization detaches it. Which
 * engine library loads depends on two ZmsUtils flags read at class-initialization time, so those
 * flags must be set before this class is first used.
 */
package com.dradenor.zms;

import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.Objects;

public class ZmsObject {
    static {
        if (ZmsUtils.use_player_branch || ZmsUtils.playback_use_new_branch_player) {
            System.loadLibrary("zms_engine_jni");
            ZmsUtils.printLog("SDK_USE:old ==zms_engine_jni");
        } else {
            System.loadLibrary("zms_engine_jni_new");
            ZmsUtils.printLog("SDK_USE:new ==zms_engine_jni_new");
        }
        System.loadLibrary("liteavsdk");
        ZmsUtils.has_loaded_so = true;
    }
    private final long native_resources;
    public ZmsObject() {
        native_resources = 0;
        zmsEngineAttach();
    }
    @Override
    public void finalize() {
        zmsEngineDetach();
    }

    private native void zmsEngineAttach();
    private native void zmsEngineAttach(ZmsRunningEvent engineInit);

    private native void zmsEngineDetach();

    public String getClassName() {
        String className = getClass().getSimpleName();
        // getSimpleName returns an empty string for anonymous classes, so the superclass's simple
        // name is used instead.
        if (className.isEmpty())
            className = Objects.requireNonNull(getClass().getSuperclass()).getSimpleName();
        return className;
    }

    public void printStackTrace() {
        // Logs one line per frame of the calling thread's current stack.
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackElements) {
            ZmsUtils.printLog("StackTrace" + element.toString());
        }
    }

    public ZmsObject (ZmsRunningEvent zmsContext) {
        native_resources = 0;
        zmsEngineAttach(zmsContext);
    }
}
