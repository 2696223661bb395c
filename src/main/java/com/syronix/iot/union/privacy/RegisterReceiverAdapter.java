/*
 * Wraps the four Context.registerReceiver overloads so that each IntentFilter first passes through
 * PackageActionFilter, and the filter it returns is the one registered. The numeric suffix of each
 * method is its parameter count. When filtering yields null, nothing is registered and null is
 * returned, the same result registerReceiver gives when no sticky broadcast matches.
 */
package com.syronix.iot.union.privacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.security.PackageActionFilter;

@Keep
public class RegisterReceiverAdapter {

    @Nullable
    public static IntentFilter convertFilter(@NonNull IntentFilter filter) {
        // Builds a PackageActionFilter around the caller's filter and returns its filtered result;
        // callers treat null as "do not register".
        PackageActionFilter stageFilter = new PackageActionFilter(filter);
        IntentFilter nFilter = stageFilter.getFilteredIntentFilter();
        return nFilter;
    }

    /**
     * receiver may be null, in which case Context.registerReceiver only returns the current sticky
     * Intent matching the filter.
     */
    public static Intent registerReceiver3(Context context, @Nullable BroadcastReceiver receiver, IntentFilter filter) {
        IntentFilter nFilter = convertFilter(filter);
        // When registration is skipped, the receiver never gets broadcasts, and the caller cannot
        // tell this apart from an ordinary null result.
        if (nFilter == null) {
            return null;
        }
        return context.registerReceiver(receiver, nFilter);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Intent registerReceiver4(Context context, @Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        IntentFilter nFilter = convertFilter(filter);
        if (nFilter == null) {
            return null;
        }
        return context.registerReceiver(receiver, nFilter, flags);
    }

    @Nullable
    public static Intent registerReceiver5(Context context, BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        IntentFilter nFilter = convertFilter(filter);
        if (nFilter == null) {
            return null;
        }
        // broadcastPermission and scheduler pass through unchanged; only the filter is replaced.
        return context.registerReceiver(receiver, nFilter, broadcastPermission, scheduler);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Intent registerReceiver6(Context context, BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        IntentFilter nFilter = convertFilter(filter);
        if (nFilter == null) {
            return null;
        }
        return context.registerReceiver(receiver, nFilter, broadcastPermission, scheduler, flags);
    }
}
