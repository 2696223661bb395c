/*
 * Collects OAID results for any number of callers while starting the lookup flow only on the move
 * from state 0 to 1, which this class never undoes. request and preRequestPermission hop onto the
 * request pool, then addCallbackAndStart queues the callback under the object lock and, from state
 * 0, moves to 1 and calls start, which reads and caches a device id on the background and request
 * pools before an OaidRequest reports back to onComplete. onComplete either hands off to a
 * PermissionHelper, which later calls completeWith, or goes straight to notifyComplete, which
 * stores the result, sets state 2 and drains the queue. Later callers get the stored result at
 * once.
 */
package oaid.permission;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.homework.base.InitApplication;
import com.syronix.threadpool.TaskExecutor;
import com.dradenor.base.ObserverList;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.OaidRequestClient;
import com.dradenor.oaid.OaidResult;
import com.dradenor.oaid.impl.PermissionStatistics;

import app.report.LogFacade;

public class OaidManager implements OaidProvider, OaidCallack {
    /**
     * Tag passed to LogFacade.debug for this class's messages.
     */
    public static final String TAG = "v";
    /**
     * 当前 OAID 请求状态：0 空闲、1 请求中、2 已完成
     */
    public int state = 0;
    /**
     * 最终结果
     */
    public OaidResult result;
    /**
     * 权限申请助手
     */
    public PermissionHelper permissionHelper;
    /**
     * 所有等待结果的回调
     */
    public final ObserverList<OaidCallack> callbacks = new ObserverList<>();
    /**
     * OAID 请求线程池
     */
    public final TaskExecutor requestExecutor;
    /**
     * 后台任务线程池
     */
    public final TaskExecutor backgroundExecutor;

    /**
     * Both pools come from the caller: requestExecutor runs the public entry points and
     * OaidRequest work, backgroundExecutor runs device-id reads and the start steps.
     */
    public OaidManager(TaskExecutor requestExecutor, TaskExecutor backgroundExecutor) {
        this.requestExecutor = requestExecutor;
        this.backgroundExecutor = backgroundExecutor;
    }

    /**
     * 缓存设备 ID 后请求 OAID
     */
    private void prepareAndRequest(Context context){
        // Synchronous path: the id read, the cache write and the request start all happen in one
        // background task; this object's onComplete receives the OaidRequest result.
        String deviceId = DeviceIds.getDeviceId(context);
        OaidCache.saveDeviceId(context, deviceId);
        new OaidRequest(requestExecutor).request(context, this);
    }

    private void doRequest(Context context){
        new OaidRequest(requestExecutor).request(context, this);
    }

    /**
     * 缓存 deviceId 后发起 OAID 请求
     */
    private void cacheAndRequest(Context context, String deviceId) {
        // Second step of the async path, run on the request pool with the id read on the
        // background pool; the OaidRequest itself is posted back to the background pool.
        OaidCache.saveDeviceId(context, deviceId);
        backgroundExecutor.execute(() -> doRequest(context));
    }

    /**
     * 读取 deviceId，再在请求线程池中缓存并发起请求
     */
    private void readDeviceIdAndStore(Context context) {
        // First step of the async path: the id is read on the background pool, then caching moves
        // to the request pool.
        String deviceId = DeviceIds.getDeviceId(context);
        requestExecutor.execute(() -> cacheAndRequest(context, deviceId));
    }

    /**
     * 加入回调，必要时触发实际的 OAID 请求流程
     */
    private void requestWithCallback(Context context, OaidCallack callback) {
        // Runs on the request pool, reached from request().
        addCallbackAndStart(context, callback);
    }

    /**
     * Reached from addCallbackAndStart on the 0 to 1 transition. OaidCache.asyncInit picks the
     * three-hop path (background, request, background) over the single background task; both end
     * in OaidRequest.request with this object as callback.
     */
    public final void start(Context context) {
        if (OaidCache.asyncInit) {
            startAsync(context);
        } else {
            backgroundExecutor.execute(() -> prepareAndRequest(context));
        }
    }

    public final void startAsync(Context context) {
        backgroundExecutor.execute(() -> readDeviceIdAndStore(context));
    }

    /**
     * 判断结果是否需要申请权限（限制状态下）
     */
    public final boolean needsPermissionRequest(OaidResult result) {
        // All four must hold: a helper from preRequestPermission, and a result that is supported,
        // limited and allows a permission request. Example: supported, limited and request-allowed
        // all true but no earlier preRequestPermission gives false, so the result goes straight
        // out.
        return permissionHelper != null
                && result.isSupported()
                && result.isLimited()
                && result.isSupportRequestOAIDPermission();
    }

    /**
     * 通知所有回调获取结果
     */
    public final synchronized void notifyComplete(@NonNull OaidResult result) {
        // Runs under the same lock as addCallbackAndStart, so no callback can be queued between
        // the drain and the state change and be missed; callbacks are invoked while the lock is
        // held.
        this.result = result;
        // 状态已完成
        state = 2;
        // 消费并清空回调队列
        for (OaidCallack callback : callbacks) {
            callback.onComplete(this.result);
        }
        // After the clear, a later call only replaces result and keeps state at 2; no queued
        // callback hears of it, but later callers get the newer result.
        callbacks.clear();
    }

    /**
     * 添加回调并启动 OAID 获取流程（如果尚未开始）
     */
    public final synchronized void addCallbackAndStart(Context context, @NonNull OaidCallack callback) {
        // State trace: a caller at 0 is queued, moves state to 1 and triggers start; callers at 1
        // are only queued; callers at 2 get the stored result at once on the calling thread
        // without being queued.
        if (state == 2) {
            callback.onComplete(result);
        } else {
            callbacks.addObserver(callback);
            if (state == 0) {
                state = 1;
                start(context);
            }
        }
    }


    //-------------------------
    // OaidCallack 回调
    //-------------------------

    /**
     * OAID 获取完成：如需申请权限则启动权限申请流程，否则通知所有回调
     */
    @Override
    public void onComplete(@NonNull OaidResult result) {
        // The permission branch leaves state at 1 and the callbacks queued; they are released only
        // when the helper calls completeWith.
        if (needsPermissionRequest(result)) {
            PermissionStatistics.report(PermissionStatistics.PermissionStep.OAID_REQUEST_FIRST);
            permissionHelper.startRequest();
        } else {
            // Dropping the helper here means a later onComplete cannot re-enter the permission
            // flow.
            permissionHelper = null;
            notifyComplete(result);
        }
    }

    /**
     * 权限申请流程结束后，返回最终结果
     */
    public void completeWith(OaidResult finalResult) {
        // Reached from PermissionHelper with either the post-grant result or a default
        // OaidResultData on abort, cancel, denial or timeout.
        notifyComplete(finalResult);
        PermissionStatistics.report(PermissionStatistics.PermissionStep.OAID_REQUEST_FINAL);
        permissionHelper = null;
    }

    /**
     * 初始化权限引导对象，用于主动请求授权流程
     */
    @Override
    public void preRequestPermission(Activity context, String title, String content) {
        // A null activity returns before anything is queued, so state and helper are untouched.
        if (context == null) {
            LogFacade.debug(TAG, "activity is null");
            return;
        }
        // Only accepted while idle. Once a request has started or finished, the call is logged and
        // ignored, with a toast in QA or debug builds. Like request(), it runs on the request pool.
        requestExecutor.execute(() -> {
            if (state != 0) {
                LogFacade.debug(TAG, "MAKE preRequestPermission INVOKED FIRST!!");
                if (InitApplication.isQaOrDebug()) {
                    context.runOnUiThread(() -> Toast.makeText(context, "must invoke preRequestPermission firstly" , Toast.LENGTH_SHORT).show());
                }
                return;
            }
            // The helper is stored before addCallbackAndStart so the onComplete it triggers sees
            // it in needsPermissionRequest.
            permissionHelper = new PermissionHelper(context, title, content, this, requestExecutor);
            LogFacade.debug(TAG, "start request oaid permission state");
            Activity activity = context;
            // The application context, not the activity, drives the lookup; the NoopCallback is
            // queued like any other caller.
            addCallbackAndStart(activity.getApplicationContext(), new NoopCallback());
        });
    }

    @Override
    public void setClient(OaidRequestClient client) {
        // do nothing
    }

    @Override
    public void request(Context context, @NonNull OaidCallack callback) {
        // Returns at once; the callback runs later on whichever thread calls notifyComplete, or on
        // the request pool if a result is already stored.
        requestExecutor.execute(() -> requestWithCallback(context, callback));
    }
}
