/*
 * Downloads a photo from a URL into a per-app folder under the external files directory, then adds
 * it to the system media store. downloadPhoto first makes sure the folder exists, then hands the
 * target path to Net.download. On success it shows a toast, passes the file to insertImage through
 * TaskUtils and informs the listener; on failure it toasts the error text. isExistPhoto and
 * getRandomPhotoName build names and paths with the same getPhotoPath(type) rule, so callers can
 * check or pick a name before downloading.
 */
package com.baidu.homework.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.dradenor.lib.R;

import java.io.File;
import java.io.OutputStream;
import java.util.Random;

/**
 * 下载图片工具类
 */
public class DownloadPhotoUtil {
    /**
     * Only this value adds the live/pictures subfolder; any other type saves straight into the
     * package folder.
     */
    public static final int DOWNLOAD_TYPE_LIVE_GROUP_CHAT_PHOTO = 1;
    private static final String LIVE_PHOTO_PATH = "live/pictures";

    private static final String PHOTO_SUFFIX = ".jpg";

    public static void downloadPhoto(Context context, String url, String fileName, final int type,
                                     final OnDownloadStatusListener listener) {
        // If the folder can't be made, no request is sent and only onDownloadInitError fires, with
        // no toast.
        if (initDownloadDirectory(type)) {
            // fileName is joined as given, so the caller picks it, for example from
            // getRandomPhotoName.
            Net.download(context, url, getPhotoPath(type) + File.separator + fileName,
                    new Net.SuccessListener<File>() {
                        @Override
                        public void onResponse(File response) {
                            DialogUtil.showToast(InitApplication.getApplication().getString(R.string.live_download_photo_yet_exist_or_download_success_hint));
                            // The media-store step is handed off before the listener is told, so
                            // onDownloadSuccess does not wait on gallery registration.
                            insertImageInternal(response);
                            if (listener != null) {
                                listener.onDownloadSuccess(response);
                            }
                        }
                    },
                    new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            // The toast text comes from the error code's info; the listener gets
                            // no details.
                            DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                            if (listener != null) {
                                listener.onDownloadError();
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onDownloadInitError();
            }
        }
    }

    /**
     *
     * @return [external files dir]/[package name]/, followed by live/pictures for the live group chat type
     */
    private static String getPhotoPath(int type) {
        StringBuilder builder = new StringBuilder(InitApplication.getApplication().
                getExternalFilesDir(null) + File.separator +
                InitApplication.getApplication().getPackageName() + File.separator);

        // For type 1 the result is base/package/live/pictures with no trailing separator, which is
        // why callers add one before the name.
        if (type == DOWNLOAD_TYPE_LIVE_GROUP_CHAT_PHOTO) {
            builder.append(LIVE_PHOTO_PATH);
        }
        return builder.toString();
    }

    public static String getRandomPhotoName() {
        // The time and the random int are added as numbers before ".jpg" is appended: 1000 plus 25
        // gives "1025.jpg". Math.abs(Integer.MIN_VALUE) stays negative, so the sum can fall below
        // the time.
        return System.currentTimeMillis() + Math.abs(new Random().nextInt()) + PHOTO_SUFFIX;
    }

    /**
     * Resolves a media content URI to a file path by reading the DATA column of its first row.
     */
    private static String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(column_index);
        cursor.close();
        return imagePath;
    }

    /**
     * Succeeds when the folder already exists or mkdirs creates it; any exception counts as
     * failure.
     */
    private static boolean initDownloadDirectory(int type) {
        boolean isInitSuccess = true;
        try {
            File fileDirectory = new File(getPhotoPath(type));
            if (!fileDirectory.exists()) {
                isInitSuccess = fileDirectory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInitSuccess = false;
        }
        return isInitSuccess;
    }

    public static void insertImage(File imagFile) {
        try {
            Context context = InitApplication.getApplication();
            // Copies the file into the media store and returns the new entry's URI string, or null
            // if the insert did not happen.
            String scanImageStr = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    imagFile.getPath(), imagFile.getName(), imagFile.getName());
            if (scanImageStr != null) {
                File file = new File(getRealPathFromURI(Uri.parse(scanImageStr), InitApplication.getApplication()));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The broadcast carries the URI returned by Target26AdaptatUtil for the resolved
                // media file, not the downloaded file.
                Uri contentUriFile = Target26AdaptatUtil.fileProviderUri(context, file, intent);
                intent.setData(contentUriFile);
                context.sendBroadcast(intent);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(imagFile.getPath());
                // The new row gets empty ContentValues, so no name or MIME type is set for it.
                Uri insertUri = bitmap == null ? null : context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                if (insertUri != null) {
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(insertUri)) {
                        // The image is stored as JPEG at quality 100; a file that can't be decoded
                        // gets no media row.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            // Every failure is only printed; the caller and the listener never learn about it.
            t.printStackTrace();
        }
    }

    private static void insertImageInternal(final File saveFile) {
        TaskUtils.doRapidWork(new Worker() {
            @Override
            public void work() {
                insertImage(saveFile);
            }
        });
    }

    /**
     * Null or empty names return false at once; otherwise it checks the same path downloadPhoto
     * would write to.
     */
    public static boolean isExistPhoto(String fileName, int type) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean isExist = false;
        try {
            String filePath = getPhotoPath(type) + File.separator + fileName;
            File licenseFile = new File(filePath);
            isExist = licenseFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExist;
    }

    /**
     * onDownloadInitError means the folder step failed and no request was sent; the other two
     * follow the network result.
     */
    public interface OnDownloadStatusListener {
        void onDownloadSuccess(File photoFile);
        void onDownloadError();
        void onDownloadInitError();
    }
}
