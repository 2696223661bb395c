/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): the application context. */
package com.dradenor.zms.utils;

import android.content.Context;

import e.z.l.g.u.appcontext.ApplicationHolder;

public class ContextUtils {
    public static Context getApplicationContext() {
        return ApplicationHolder.INSTANCE.getApplication();
    }
}
