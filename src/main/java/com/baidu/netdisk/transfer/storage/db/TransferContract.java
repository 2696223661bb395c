package com.baidu.netdisk.transfer.storage.db;

import android.net.Uri;

public class TransferContract {
    public static Uri baseContentUri;

    /**
     * 上传任务表的 Uri：按账号区分，processing 为进行中的任务
     */
    public static class UploadTasks {
        public static final Uri SCHEDULER_CONTENT_URI = base().buildUpon().appendPath("upload").appendPath("scheduler").build();

        private static Uri base() {
            return baseContentUri != null ? baseContentUri : Uri.parse("content://com.baidu.netdisk.transfer");
        }

        private static Uri.Builder upload(String accountName) {
            return base().buildUpon().appendPath("upload").appendQueryParameter("bduss", accountName);
        }

        public static Uri buildUri(String accountName) {
            return upload(accountName).build();
        }

        public static Uri buildProcessingUri(String accountName) {
            return upload(accountName).appendPath("processing").build();
        }

        public static Uri buildProcessingUri(String accountName, boolean sort) {
            return upload(accountName).appendPath("processing").appendQueryParameter("sort", String.valueOf(sort)).build();
        }

        public static Uri buildDeleteUri(String accountName, boolean deleteRemoteFile) {
            return upload(accountName).appendPath("delete").appendQueryParameter("delete_remote", String.valueOf(deleteRemoteFile)).build();
        }
    }
}
