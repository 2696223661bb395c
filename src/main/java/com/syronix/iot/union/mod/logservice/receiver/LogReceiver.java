/*
 * Broadcast receiver that only logs each received intent's action under the tag LogReceiver; a
 * null action prints as null.
 */
package com.syronix.iot.union.mod.logservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ext.union.lib.global.logging.common.entry.LogHelper;

public class LogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper.print("LogReceiver", "" + intent.getAction());
    }
}
