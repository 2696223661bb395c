// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.task.find;

public interface IFindResultListener {
    void onResult(ScanResult2 result);
    void onError();
}
