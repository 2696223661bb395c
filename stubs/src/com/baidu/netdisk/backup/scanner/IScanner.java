// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.scanner;

import com.baidu.netdisk.backup.task.find.IFindResultListener;

public interface IScanner {
    void invalidate();
    boolean isScanComplete();
    boolean isScanning();
    void setFindListener(IFindResultListener listener);
    void startScan();
    void stopScan();
}
