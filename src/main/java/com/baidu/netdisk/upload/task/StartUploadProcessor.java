/*
 * Starts a normal upload: it builds an UploadTask3 from the source item and the given paths and
 * passes it to UploadTaskAdder. After that it sends message 102 with the task id, state 104 and no
 * bundle.
 */
package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileItem;

/**
 * 正常上传任务
 */
public final class StartUploadProcessor extends Processor {
    private final boolean replaceExisting;

    private final UploadFileItem source;

    private final String localPath;

    private final String remoteUrl;

    public StartUploadProcessor(UploadFileItem source, boolean replaceExisting,
                                String localPath, String remoteUrl) {
        this.source = source;
        this.replaceExisting = replaceExisting;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public void process() {
        UploadTask2 task = new UploadTask3(BaseApplication.getInstance(), source.sourcePath,
                source.targetPath, localPath, remoteUrl, source.taskType,
                source.thumbName);
        UploadTaskAdder taskAdder = new UploadTaskAdder(localPath);
        // The message below is sent only after addTask returns, so it reads task.id as it stands
        // after the add.
        taskAdder.addTask(task, replaceExisting, addTaskListener);

        // 通知传输界面任务新建成功
        MessageUtil.sendMsg(102,
                task.id, 104, null);
    }
}
