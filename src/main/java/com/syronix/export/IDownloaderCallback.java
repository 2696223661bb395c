/*
 * Receives the outcome of an IDownloader call as a single success flag.
 */
package com.syronix.export;

public interface IDownloaderCallback {

    void downloaderCallback(boolean isOK);

}
