// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

import android.content.ContentProvider;

public abstract class BaseContentProvider extends ContentProvider {
    public abstract void initProvider();
}
