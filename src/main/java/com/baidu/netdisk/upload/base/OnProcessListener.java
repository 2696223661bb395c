package com.baidu.netdisk.upload.base;

/**
 * Callback that reports a count while item tasks are loaded.
 */
public interface OnProcessListener {

    void onItemTaskLoadProcess(int processcount);

}
