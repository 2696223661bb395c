/*
 * Records an upload that has already finished, so it is stored without going through the normal
 * add path. process builds an UploadTask3 from the source item and the given paths, inserts it as
 * a finished row through the content resolver, and then sends message 102 with the new row id,
 * state 110 and both paths. It then inserts a row for the same file into the album backup table.
 * Both inserts go to URIs built from the account name of an UploadTaskProviderHelper created with
 * localPath.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.localfile.model.MediaFileItem;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileItem;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

/**
 * 记录已成功上传的数据
 */
public final class FinishedUploadProcessor extends Processor {
    /**
     * Passed into buildFinishedUri, so it selects the URI that the finished row is inserted
     * through.
     */
    private final boolean replaceExisting;

    private final UploadFileItem source;

    private final String localPath;

    private final String remoteUrl;

    public FinishedUploadProcessor(UploadFileItem source, boolean replaceExisting,
                                   String localPath, String remoteUrl) {
        this.source = source;
        this.replaceExisting = replaceExisting;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public void process() {
        // The task only supplies column values and receives the row id; unlike in
        // StartUploadProcessor, it is never handed to UploadTaskAdder.
        UploadTask2 task = new UploadTask3(BaseApplication.getInstance(), source.sourcePath,
                source.targetPath, localPath, remoteUrl, source.taskType,
                source.thumbName);
        UploadTaskProviderHelper helper = new UploadTaskProviderHelper(localPath);
        //保存任务
        ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        ContentValues taskValues = new ContentValues();
        taskValues.put("type", task.type);
        taskValues.put("state", 110);
        taskValues.put("local_url", task.localPath);
        taskValues.put("remote_url", task.remoteUrl);
        taskValues.put("size", task.size);
        // offset_size gets the same value as size, so the stored offset equals the full file
        // length.
        taskValues.put("offset_size", task.size);
        // When transmitterType is null or empty, the column is not written at all.
        if (!TextUtils.isEmpty(task.transmitterType)) {
            taskValues.put("transmitter_type", task.transmitterType);
        }
        Uri uri = resolver.insert(
                TransferContract.UploadTasks.buildFinishedUri(helper.accountName, replaceExisting), taskValues);
        // insert may return null; task.id is then not set here, and the message below carries
        // whatever id the task already held.
        if (uri != null) {
            task.id = (int) ContentUris.parseId(uri);
        }

        // 通知传输界面任务新建成功
        Bundle data = new Bundle(2);
        data.putString("local_url", task.localPath);
        data.putString("remote_url", task.remoteUrl);
        // This is sent after the insert so it can include the id parsed from the row URI; 110 is
        // the same state value stored in the row.
        MessageUtil.sendMsg(102,
                task.id, 110, data);

        ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();

        // 插入相册文件自动备份表
        MediaFileItem mediaFileItem = MediaFileItem.create(source.sourcePath, source.targetPath);
        ContentValues values = new ContentValues(4);
        values.put("local_url", mediaFileItem.getFilePath());
        values.put("remote_url", mediaFileItem.getRemoteUrl());
        values.put("size", mediaFileItem.getFileSize());
        values.put("date", mediaFileItem.getFileLastModifiedTime());
        // The returned URI is not checked.
        contentResolver.insert(TransferContract.AlbumBackupTasks.buildUri(helper.accountName), values);
    }
}
