/*
 * Upload task built either from a database row or from explicit arguments, holding the local and
 * remote paths plus per-row upload options. The cursor constructor reads each optional column only
 * when the projection has it, and otherwise leaves the Java default. createTransmitter later turns
 * these fields into a configured UploadTransmitterImpl and keeps it on the task.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.Transmitter;
import com.baidu.netdisk.upload.UploadConfig2;
import com.baidu.netdisk.upload.UploadTransmitter;
import com.baidu.netdisk.upload.status.UploadTaskSCImpl;
import com.baidu.netdisk.upload.transmitter.UploadTransmitterImpl;
import com.baidu.netdisk.upload.transmitter.ratecaculator.queue.RateCalculator;
import com.baidu.netdisk.upload.transmitter.wifisetting.WifiSettingPolicy;

/**
 * 文件上传任务
 */
public class UploadTask3 extends LocalUploadTask {

    public final String localPath;

    /**
     * Override flag: 0 makes createTransmitter set noOverride on the transmitter, and any other
     * value leaves overriding allowed.
     */
    public int needOverride;

    public final String remotePath;
    public int quality;
    public int extraInfoNum;
    public String uploadId;
    public long rate;
    public String fsId;
    public int isDir;
    public int category;

    public UploadTask3(final Context context, final Cursor cursor, final String localPath, final String remotePath) {

        super(context, cursor);

        this.localPath = localPath;
        this.remotePath = remotePath;

        // This default of 1 applies when the cursor has no need_override column, so such rows do
        // not get noOverride.
        this.needOverride = 1;

        // getColumnIndex returns -1 for a column missing from the projection, so each read below
        // is guarded by a non-negative index check.
        int columnIndex = cursor.getColumnIndex("need_override");
        if (columnIndex >= 0) {
            needOverride = cursor.getInt(columnIndex);
        }
        // The same extra_info_num column fills the base-class extraInfoCount here and extraInfoNum
        // further down.
        columnIndex = cursor.getColumnIndex("extra_info_num");
        if (columnIndex >= 0) {
            extraInfoCount = cursor.getInt(columnIndex);
        }
        int quality = cursor.getColumnIndex("quality");
        if (quality >= 0) {
            this.quality = cursor.getInt(quality);
        }
        int uploadIdIndex = cursor.getColumnIndex("upload_id");
        if (uploadIdIndex >= 0) {
            uploadId = cursor.getString(uploadIdIndex);
        }
        int fsIdIndex = cursor.getColumnIndex("fs_id");
        if (fsIdIndex >= 0) {
            fsId = cursor.getString(fsIdIndex);
        }
        int isDirIndex = cursor.getColumnIndex("is_dir");
        if (isDirIndex >= 0) {
            isDir = cursor.getInt(isDirIndex);
        }
        int extraInfo = cursor.getColumnIndex("extra_info_num");
        if (extraInfo >= 0) {
            extraInfoNum = cursor.getInt(extraInfo);
        }
        int categoryIndex = cursor.getColumnIndex("category");
        if (categoryIndex >= 0) {
            category = cursor.getInt(categoryIndex);
        }

        // The projection of UploadTaskLoader2 has no rate column, so tasks it creates keep rate at
        // 0.
        int rate = cursor.getColumnIndex("rate");
        if (rate >= 0) {
            this.rate = cursor.getLong(rate);
        }
    }

    /**
     * Builds a task not yet read from the database; fields not passed here, such as uploadId and
     * fsId, start as null or 0.
     */
    public UploadTask3(final Context context, final String processorId, final String uploadUrl, final String localPath,
                       final String remotePath, final int needOverrite, final int quality) {
        super(context, processorId, uploadUrl);
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.needOverride = needOverrite;
        this.quality = quality;
    }

    /**
     * Each call builds a fresh transmitter and replaces the one already stored on the task.
     */
    @Override
    public final Transmitter createTransmitter(final ContentResolver resolver) {
        //配置策略
        final UploadConfig2.Builder builder = new UploadConfig2.Builder();
        builder.autoRetry = true;
        builder.wifiDetectionSwitcher = new WifiSettingPolicy();
        builder.rateCalculator = new RateCalculator();
        // The callback captures taskId at this moment, so the id must already be set, as
        // UploadTaskAdder does after insertion.
        builder.statusCallback = new UploadTaskSCImpl(resolver, localPath, taskId);
        final UploadConfig2 config = builder.build();

        final UploadTransmitter transmit = new UploadTransmitterImpl(taskId, localUrl, remoteUrl, size, config, resolver,
                TransferContract.UploadTasks.buildUri(localPath), localPath, remotePath, uploadId);
        // Example: needOverride 0 gives noOverride true, and the default 1 gives false.
        transmit.noOverride = this.needOverride == 0;
        transmitter = transmit;
        return transmit;
    }
}
