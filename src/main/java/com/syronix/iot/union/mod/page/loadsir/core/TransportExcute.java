/*
 * Single-method callback that receives a Context together with a View to act on.
 */
package com.syronix.iot.union.mod.page.loadsir.core;

import android.content.Context;
import android.view.View;

public interface TransportExcute {
    void order(Context context, View view);
}
