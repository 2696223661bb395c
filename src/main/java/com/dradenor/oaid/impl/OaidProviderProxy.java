/*
 * Collapses all OAID requests into a single OaidProviderImpl query and caches its answer for later
 * callers. fetchOaid moves state from 0 to 1 and queues callbacks until dispatchResult stores the
 * result, sets state to 2 and completes every queued callback. Nothing shown resets state, so
 * later calls read the cache. The query reports back through onComplete on this object. A limited
 * first answer may be held back while permission is requested, and onFinalResult then delivers the
 * outcome. preRequestPermission only takes effect if it runs before any fetch has started.
 */
package com.dradenor.oaid.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.homework.base.InitApplication;
import com.syronix.threadpool.TaskExecutor;
import com.dradenor.base.ObserverList;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.OaidResult;

import java.util.Iterator;

import app.log.init.Logger;
import lib.core.oaid.impl.NoOpOaidCallback;
import lib.core.oaid.impl.OaidCert;
import lib.core.oaid.impl.OaidPermissionRequester;
import lib.core.oaid.impl.OaidSdk;

public class OaidProviderProxy implements OaidProvider, OaidCallack {
    public static final String TAG = "OaidProviderProxy";
    /**
     * Set only by preRequestPermission while state is 0. It is cleared once a result is
     * dispatched. While it is non-null, a limited first result triggers a permission request
     * instead of being delivered.
     */
    public OaidPermissionRequester permissionHelper;
    public final TaskExecutor serialExecutor;
    public final TaskExecutor workExecutor;
    /**
     * Callbacks waiting while state is 1; dispatchResult empties it after completing each one.
     */
    public final ObserverList<OaidCallack> callbacks = new ObserverList<>();
    // 0 = idle, 1 = requesting, 2 = result available
    public int state = 0;
    /**
     * Non-null once state is 2; fetchOaid then answers from it without a new query.
     */
    public OaidResult result = null;

    public OaidProviderProxy(TaskExecutor serialExecutor, TaskExecutor taskExecutor) {
        this.serialExecutor = serialExecutor;
        this.workExecutor = taskExecutor;
    }

    /**
     * Sync-init path: loads the certificate, initializes OaidSdk and starts the query on the same
     * thread.
     */
    private void requestOaid(Context context) {
        OaidSdk.init(context, OaidCert.load(context));
        new OaidProviderImpl(this.serialExecutor).request(context, this);
    }

    private void requestOaidDirect(Context context) {
        new OaidProviderImpl(this.serialExecutor).request(context, this);
    }

    /**
     * SDK initialization runs on serialExecutor, and the query is then handed back to
     * workExecutor.
     */
    private void saveAndRequest(Context context, String str) {
        OaidSdk.init(context, str);
        this.workExecutor.execute(() -> requestOaidDirect(context));
    }

    /**
     * The certificate is loaded on the work thread before the hop, which keeps that load off
     * serialExecutor.
     */
    private void prepareRequest(Context context) {
        final String cert = OaidCert.load(context);
        this.serialExecutor.execute(() -> saveAndRequest(context, cert));
    }

    private void enqueueRequest(Context context, OaidCallack oaidCallack) {
        fetchOaid(context, oaidCallack);
    }

    /**
     * When asyncInit is true, the work goes work → serial → work (load cert, init SDK, query).
     * Otherwise init and query run in one workExecutor task.
     */
    public final void startRequest(final Context context) {
        if (OaidSdk.asyncInit) {
            startRequestAsync(context);
        } else {
            this.workExecutor.execute(() -> requestOaid(context));
        }
    }

    public final void startRequestAsync(final Context context) {
        this.workExecutor.execute(() -> prepareRequest(context));
    }

    /**
     * Example: a supported but unlimited result returns false and is delivered directly, even when
     * a helper exists.
     */
    public final boolean isPermissionRetryNeeded(OaidResult oaidResult) {
        return this.permissionHelper != null && oaidResult.isSupported() && oaidResult.isLimited() && oaidResult.isSupportRequestOAIDPermission();
    }

    /**
     * The result is cached and state set to 2 before notifying. A callback that calls fetchOaid
     * again therefore gets the cached result immediately instead of being queued.
     */
    public final synchronized void dispatchResult(@NonNull OaidResult oaidResult) {
        this.result = oaidResult;
        this.state = 2;
        Iterator<OaidCallack> it = this.callbacks.iterator();
        while (it.hasNext()) {
            it.next().onComplete(this.result);
        }
        this.callbacks.clear();
    }

    /**
     * Only the first caller in state 0 starts a query; concurrent callers in state 1 just wait in
     * callbacks for the same result.
     */
    public final synchronized void fetchOaid(Context context, @NonNull OaidCallack oaidCallack) {
        if (this.state == 2) {
            oaidCallack.onComplete(this.result);
            return;
        }
        this.callbacks.addObserver(oaidCallack);
        if (this.state == 0) {
            this.state = 1;
            startRequest(context);
        }
    }

    /**
     * When permission is requested, state stays 1 and callbacks stay queued, so nothing is
     * delivered until a later result arrives.
     */
    @Override
    public void onComplete(@NonNull OaidResult oaidResult) {
        if (isPermissionRetryNeeded(oaidResult)) {
            PermissionStatistics.report(PermissionStatistics.PermissionStep.OAID_REQUEST_FIRST);
            this.permissionHelper.requestPermission();
            return;
        }
        this.permissionHelper = null;
        dispatchResult(oaidResult);
    }

    /**
     * isPermissionRetryNeeded is not checked here, so a result that is still limited is passed to
     * the callers.
     */
    public void onFinalResult(OaidResult oaidResult) {
        dispatchResult(oaidResult);
        PermissionStatistics.report(PermissionStatistics.PermissionStep.OAID_REQUEST_FINAL);
        this.permissionHelper = null;
    }

    /**
     * The helper is installed only if no fetch has begun. The fetch is then started with a no-op
     * callback, so callers that register later share its result.
     */
    @Override
    public void preRequestPermission(Activity activity, String str, String str2) {
        if (activity == null) {
            Logger.log(TAG, "activity is null");
            return;
        }
        this.serialExecutor.execute(() -> {
            if (this.state != 0) {
                Logger.log(TAG, "MAKE preRequestPermission INVOKED FIRST!!");
                if (InitApplication.isQaOrDebug()) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, "must invoke preRequestPermission firstly", 0).show());
                }
            } else {
                this.permissionHelper = new OaidPermissionRequester(activity, str, str2, this, this.serialExecutor);
                Logger.log(TAG, "start request oaid permission state");
                fetchOaid(activity.getApplicationContext(), new NoOpOaidCallback());
            }
        });
    }

    /**
     * fetchOaid runs on serialExecutor, the same executor that performs preRequestPermission's
     * state check.
     */
    @Override
    public void request(final Context context, @NonNull final OaidCallack oaidCallack) {
        this.serialExecutor.execute(() -> enqueueRequest(context, oaidCallack));
    }

    @Override
    public void init(Context context) {
    }
}
