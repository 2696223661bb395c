/*
 * Restarts the app by handing the relaunch to a service and then ending the current process.
 * restartApp starts KillSelfService with the package name and a 2000 ms delay, then calls
 * ProcessUtil.killProcess. The service's onStartCommand posts a delayed task on its Handler that
 * fetches the package's launch intent, starts it in a cleared new task and stops the service.
 */
package com.syronix.iot.union.apprestartlib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.union.lib.common.process.ProcessUtil;

public class ServiceRestartImpl implements IRestartProduct {

    @Override
    public void restartApp(Context context) {
        Intent startIntent = new Intent(context, KillSelfService.class);
        startIntent.putExtra("PackageName", context.getPackageName());
        // The delay travels as an int extra; onStartCommand reads it back with getIntExtra and
        // widens it to long for postDelayed.
        startIntent.putExtra("Delayed", 2000);
        context.startService(startIntent);

        // The service is started first, because no code in this process runs after the kill.
        ProcessUtil.killProcess(false);
    }

    public static class KillSelfService extends Service {

        public Handler handler = new Handler();

        public String packageName;

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removing callbacks drops a relaunch still pending when the service is destroyed.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(final Intent intent, int flags, int startId) {
            // Falls back to 2000 ms when the extra is missing.
            long delayed = intent.getIntExtra("Delayed", 2000);
            packageName = intent.getStringExtra("PackageName");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Relaunch the app in a fresh task once the delay has passed.
                    Intent intent = getPackageManager()
                            .getLaunchIntentForPackage(packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(intent);
                    // Stopping the service after the launch ends its work and leads to onDestroy
                    // clearing the handler.
                    stopSelf();
                }
            }, delayed);

            return super.onStartCommand(intent, flags, startId);
        }
    }
}
