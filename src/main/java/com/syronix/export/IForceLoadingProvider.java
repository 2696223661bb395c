/*
 * Lets a host drive the loading UI around resource download and unzip. It supplies the loading
 * view, receives progress, error codes, show and hide events and unzip results, and decides on
 * extra retries after a download error. The error codes are negative, so they cannot be mistaken
 * for a byte count or a success value.
 */
package com.syronix.export;

import android.view.View;

public interface IForceLoadingProvider {

    int NETWORK_ERROR = -1;	//网络错误
    int HASH_ERROR = -2;
    int UN_TAR_ERROR = -3;	//解压失败
    int BS_PATCH_ERROR = -4;
    int DISABLE_DOWNLOAD_CACHES = -5;
    int RENAME_FILE_ERROR = -6;
	//文件已下载完成
	int FILE_DOWNLOAD_FINISHED = -7;

	//不可用空间
	int NO_ENOUGH_SPACE = -8;

    int WRITE_TO_DISK_ERROR = -9;
    /**
     * Catch-all code, set apart at -20 from the -1 to -9 range of specific failures.
     */
    int OTHER_ERROR = -20;

    void reload();
    void progressChanged(long totalToLoad, long loaded);
    View getLoadingView();
    void errorHandler(int errorCode, String msg);
    void showLoadingEvent();
    void hideLoadingEvent();
	void unzipFinishedEvent(String bizName, int unzipErrorCode);
	void unzipFinishedEventAllInIOThread(String bizName, int unzipErrorCode);
    void downloadEvent(View.OnClickListener positiveListener, View.OnClickListener negativeListener);

	/**
	 * 下载失败时，业务层特有的重试的判定，如果http自带的限制不满足时，把重试逻辑抛给业务层处理
	 * @param errorCode
	 * @param msg
	 * @return
	 */
	boolean shouldRetryOnResourceDownloadErrorInIOThread(int errorCode, String msg, IForceLoadingProvider iForceLoadingProvider);
}
