/*
 * Reports a finished share attempt with its success flag and channel.
 */
package com.syronix.export;

/**
 * 分享后的回调
 */
public interface IShareCallback {
    void shareCallback(boolean success, int channel);
}
