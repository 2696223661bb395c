/*
 * Java front end to a native record and preview engine, obtained as a process-wide singleton
 * through getInstance. The static block picks one of two native libraries from ZmsUtils flags
 * before any native method runs. Every public operation is posted to a single-thread executor, so
 * init, record, preview, camera and release run one at a time in call order on that thread.
 * hasInit and audioDeviceRecordPresenter are touched only there. Init wraps the caller's callback,
 * builds a fresh AudioDeviceRecordPresenter and hands both to native code with a timestamped .mp4
 * path.
 */
package com.dradenor.zms.oral;

import android.content.Context;
import android.view.Surface;

import com.dradenor.zms.utils.ZmsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ZybRecordEngine implements IZybRecordEngine {

    /**
     * Public so the audio classes and the callback wrapper share the native log.
     */
    public static native void nativePrintLog(String msg);

    private static native void nativeInitJVM(Context context);

    private static native void nativeCreateMediaEngine();

    private static native void nativeInitRecorderSDK(String filepath, ZybRecordEngine.RecorderConfig recorderConfig, IZybRecordEngineCallBack callBack, AudioDeviceRecordPresenter audioDeviceRecordPresenter);

    private static native void nativeReleaseRecorderSDK();

    private static native void nativeStartPreview(Surface surface);

    private static native void nativeStartRecord();

    private static native void nativeStopPreview();

    private static native void nativeStopRecord();

    private static native void nativeSwitchCamera();

    private static final String TAG = "ZybRecordEngine:";
    /**
     * Read and written only on the executor thread, which keeps start and stop from reaching
     * native code before init.
     */
    private boolean hasInit = false;

    private static ZybRecordEngine engineInstance;

    private AudioDeviceRecordPresenter audioDeviceRecordPresenter;

    /**
     * A single worker thread gives the ordering the native calls rely on, e.g. init finishes
     * before a startRecord queued after it.
     */
    private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Native JVM setup runs once per process, using the double-checked flag in ZmsUtils.
     * getInstance only constructs with a non-null context.
     */
    private ZybRecordEngine(Context context) {
        if (!ZmsUtils.isJvmInitialized) {
            synchronized (ZmsUtils.jvmInitLock) {
                if (!ZmsUtils.isJvmInitialized && context != null) {
                    nativeInitJVM(context.getApplicationContext());
                    ZmsUtils.isJvmInitialized = true;
                }
            }
        }
        nativeCreateMediaEngine();
        this.context = context.getApplicationContext();
    }

    private ZybRecordEngineCallBack recordEnginecallBack = null;

    static {
        if(ZmsUtils.use_player_branch || ZmsUtils.playback_use_new_branch_player) {
            System.loadLibrary("zms_engine_jni");
        }else {
            System.loadLibrary("zms_engine_jni_new");
        }
    }

    /**
     * Returns null if no instance exists yet and the context is null. Basic app info is registered
     * only when the instance is first created.
     */
    public static ZybRecordEngine getInstance(Context context) {
        if (engineInstance == null) {
            synchronized (ZybRecordEngine.class) {
                if (engineInstance == null && context != null) {
                    engineInstance = new ZybRecordEngine(context);
                    AppUtils.registBasicAPPInfo(context);
                }
            }
        }
        return engineInstance;
    }


    /**
     * Default values used when the caller leaves a field unset.
     */
    public static class RecorderConfig {
        public String filepath = "";           // 录像文件路径
        public int videoWidth = 1280;          //视频宽度
        public int videoHeight = 720;          //视频高度
        public int videoFps = 15;              //视频帧率
        public int audioSamplerate = 48000;    //音频采样率
        public int audioChannels = 1;          //音频通道数
        public String lessonid = "1";             //课程id
        public String uid = "1";             //用户id
        public String logPath = "/data/user/0/com.syronix.airclass/files/zms_oral_record";
    }

    /**
     * A second init without an intervening release logs and returns false. initRecorderSDK
     * discards that result.
     */
    private boolean initRecorderInternal(ZybRecordEngine.RecorderConfig recorderConfig, IZybRecordEngineCallBack callBack) {
        if (!hasInit) {
            hasInit = true;
        } else {
            nativePrintLog(TAG + "already initiation！");
            return false;
        }
        // An empty lesson id is replaced with "1", which changes the caller's config object.
        if("".equals(recorderConfig.lessonid)){
            recorderConfig.lessonid = "1";
        }

        if (recordEnginecallBack != null) {
            recordEnginecallBack = null;
        }
        recordEnginecallBack = new ZybRecordEngineCallBack(callBack);

        // Any presenter from an earlier session is stopped before a new one is created for the
        // native side.
        if(audioDeviceRecordPresenter != null){
            audioDeviceRecordPresenter.release();
            audioDeviceRecordPresenter = null;
        }
        audioDeviceRecordPresenter = new AudioDeviceRecordPresenter();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The file name is recorder- plus a 14-digit yyyyMMddHHmmss local timestamp plus .mp4,
        // under recorderConfig.filepath.
        nativeInitRecorderSDK(recorderConfig.filepath + "/recorder-" + format.format(new Date())  + ".mp4", recorderConfig, recordEnginecallBack, audioDeviceRecordPresenter);
        nativePrintLog(AppUtils.getBasicInfo().toString());
        nativePrintLog(TAG + "uid: " + recorderConfig.uid + " lessonid: " + recorderConfig.lessonid + " logpath: " + recorderConfig.logPath);
        return true;
    }

    private void releaseRecorderInternal() {
        nativePrintLog(TAG + "releaseRecorderSDK begin! ----> internal begin");

        // Cleared first so that a later init is accepted even though native release runs
        // afterwards.
        hasInit = false;
        if(audioDeviceRecordPresenter != null){
            audioDeviceRecordPresenter.release();
            audioDeviceRecordPresenter = null;
        }
        nativeReleaseRecorderSDK();
    }

    private void stopRecordInternal() {
        if (!hasInit) {
            nativePrintLog(TAG + "no initiation！");
            return;
        }
        nativePrintLog(TAG + "stopRecord begin! ----> internal begin");
        nativeStopRecord();
        nativePrintLog(TAG + "stopRecord end! <---- internal end");
    }

    private Context context;

    private void startRecordInternal() {
        if (!hasInit) {
            nativePrintLog(TAG + "no initiation！");
            return;
        }
        nativePrintLog(TAG + "startRecord begin! ----> internal begin");
        nativeStartRecord();
        nativePrintLog(TAG + "startRecord end! <---- internal end");
    }

    @Override
    public boolean initRecorderSDK(ZybRecordEngine.RecorderConfig recorderConfig, IZybRecordEngineCallBack callBack) {
        // Returns true as soon as the task is queued; it does not report whether init succeeded.
        executorService.execute(() -> initRecorderInternal(recorderConfig, callBack));
        return true;
    }

    @Override
    public void releaseRecorderSDK() {
        nativePrintLog(TAG + "releaseRecorderSDK begin!");
        executorService.execute(() -> releaseRecorderInternal());
    }

    @Override
    public void startRecord(IZybRecordEngineCallBack callBack) {
        nativePrintLog(TAG + "startRecord begin!");
        executorService.execute(() -> startRecordInternal());
    }

    @Override
    public void stopRecord(IZybRecordEngineCallBack callBack) {
        nativePrintLog(TAG + "stopRecord begin!");
        executorService.execute(() -> stopRecordInternal());
    }

    @Override
    public void startPreview(Surface surface, IZybRecordEngineCallBack callBack) {
        nativePrintLog(TAG + "startPreview begin!");
        // The surface is captured and used later on the executor thread, so it must still be valid
        // when the task runs.
        executorService.execute(() -> {
            nativePrintLog(TAG + "startPreview begin! ----> internal begin");
            nativeStartPreview(surface);
            nativePrintLog(TAG + "startPreview end! <---- internal end");
        });
    }

    @Override
    public void stopPreview() {
        nativePrintLog(TAG + "stopPreview begin!");
        executorService.execute(() -> {
            nativePrintLog(TAG + "stopPreview begin! ----> internal begin");
            nativeStopPreview();
            nativePrintLog(TAG + "stopPreview end! <---- internal end");
        });
    }

    @Override
    public void switchCamera() {
        nativePrintLog(TAG + "switch camera!");
        executorService.execute(() -> {
            nativePrintLog(TAG + "switch camera! ----> internal begin");
            nativeSwitchCamera();
            nativePrintLog(TAG + "switch camera! ----> internal end");
        });
    }
}
