/*
 * Contract for restarting the app, given an Android Context.
 */
package com.syronix.iot.union.apprestartlib;

import android.content.Context;

public interface IRestartProduct {
    void restartApp(Context context);
}
