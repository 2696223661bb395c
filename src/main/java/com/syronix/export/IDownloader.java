/*
 * Download operations a host supplies: systemDownload takes a file type, a mineType and an
 * external storage file name, and saveFileToGalaxy takes only a URL. Both report through
 * IDownloaderCallback.
 */
package com.syronix.export;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IDownloader {

    void systemDownload(@Nullable Context context,int fileType,@Nullable String mineType,@NonNull String downloadUrl, @NonNull String extStorageFileName, @NonNull IDownloaderCallback callback);

    void saveFileToGalaxy(@Nullable Activity activity, @NonNull String downloadUrl, @NonNull IDownloaderCallback callback);

}
