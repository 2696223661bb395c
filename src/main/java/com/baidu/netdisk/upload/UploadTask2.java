/*
 * Base for an upload job. Subclasses supply prepare, initState, upload and run, while the base
 * keeps the block and failure counters and uses its config to decide whether to wait for Wi-Fi.
 */
package com.baidu.netdisk.upload;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;

public abstract class UploadTask2 {

    public int type;

    public UploadConfig2 config;

    public int sentBlockCount;

    public int failedCount;

    public long uploadedSize;

    public long fileSize;

    public boolean finished;

    public long lastUpdateTime;

    public UploadTask2(int type, UploadConfig2 config) {
        this.sentBlockCount = 0;
        this.failedCount = 0;
        this.finished = false;
        this.lastUpdateTime = 0;
        this.type = type;
        this.config = config;
    }

    public abstract void prepare();

    public abstract void initState();

    public abstract void upload();

    /**
     * Clears both counters, then calls prepare before initState. uploadedSize, fileSize and
     * finished are not touched here.
     */
    public void reset() {
        sentBlockCount = 0;
        failedCount = 0;
        prepare();
        initState();
    }

    /**
     * True only when detection is enabled and the device is not on Wi-Fi. With detection off it
     * never waits.
     */
    public final boolean shouldWaitForWifi() {
        return config.isWifiDetectionEnabled() && !ConnectivityState.isWifi(BaseApplication.getInstance());
    }

    public abstract void run();

}
