/*
 * Loader for upload tasks that supplies the provider uris, the column list, the sort order and the
 * way a cursor row becomes or refreshes an UploadTask3. createTask builds new tasks from rows, and
 * updateTask refreshes only the changing state of a task that already exists.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.netdisk.transfer.storage.db.TransferContract;

/**
 * 上传任务加载器
 */
public final class UploadTaskLoader2 extends UploadTaskLoader {

    private final String defaultRack;

    public UploadTaskLoader2(final ContentResolver resolver, final String processorId, final String defaultRack) {
        super(resolver, processorId, defaultRack);
        this.defaultRack = defaultRack;
    }

    @Override
    public final Uri getDeletedTaskUri() {
        return TransferContract.DeletedUploadTasks.buildUri(key);
    }

    @Override
    public final Uri getTaskUri() {
        return TransferContract.UploadTasks.buildSchedulerUri(key);
    }

    /**
     * 获取查询用的数据表列
     *
     * @return projection 数据表列
     */
    @Override
    public final String[] getProjection() {
        // Lists every column the UploadTask3 cursor constructor reads except rate; updateTask also
        // depends on state and offset_size being here.
        return new String[]{
                "_id",
                "local_url",
                "transmitter_type",
                "state",
                "type",
                "size",
                "offset_size",
                "remote_url",
                "date",
                "priority",
                "need_override",
                "extra_info_num",
                "quality",
                "upload_id",
                "fs_id",
                "is_dir",
                "category"
        };
    }

    /**
     * 获取数据库排序字段
     *
     * @return 返回用于数据库排序的字段
     */
    @Override
    public final String getSortOrder() {
        // Highest priority comes first; among priority 1 rows the newest date leads, while other
        // rows all sort on the constant 0. Example: (priority 1, date 9), (1, 5), (0, 7) sort in
        // that order.
        return "priority DESC,CASE WHEN priority=1 THEN date ELSE 0 END DESC";
    }

    @Override
    public final UploadTask2 createTask(final Context context, final Cursor cursor) {
        // The loader's key becomes the task's localPath, and defaultRack becomes its remotePath.
        return new UploadTask3(context, cursor, key, defaultRack);
    }

    @Override
    public final void updateTask(final UploadTask2 uploadTask, final Cursor cursor) {

        // These two columns are read without an index check, so the cursor must come from this
        // projection.
        int state = cursor.getInt(cursor.getColumnIndex("state"));
        long offsetSize = cursor.getLong(cursor.getColumnIndex("offset_size"));

        int quality = cursor.getColumnIndex("quality");
        // The casts need an UploadTask3, which is what createTask builds; any other task type
        // throws ClassCastException.
        if (quality >= 0) {
            ((UploadTask3) uploadTask).quality = cursor.getInt(quality);
        }

        int uploadIdIndex = cursor.getColumnIndex("upload_id");
        if (uploadIdIndex >= 0) {
            ((UploadTask3) uploadTask).uploadId = cursor.getString(uploadIdIndex);
        }
        uploadTask.state = state;
        uploadTask.offsetSize = offsetSize;
    }
}
