// Stand-in for the vendor base library's request tracker hook (not served).
package com.baidu.homework.base;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.common.InputBase;

public interface ITrackerCallback {
    void reqSucc(Activity activity, InputBase inputBase, String urlPath);

    void reqFail(Activity activity, InputBase inputBase);

    void reqStart(Activity activity, InputBase inputBase);
}
