/*
 * Retries an upload by deleting the task row with the earlier task's id and then adding a freshly
 * built task for the same source item. The delete runs before the add, so both rows never exist
 * side by side. The new task goes through UploadTaskAdder exactly as in StartUploadProcessor.
 */
package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileItem;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

import java.util.ArrayList;

/**
 * 重试
 */
public final class RetryUploadProcessor extends Processor {
    private final boolean replaceExisting;

    private final UploadFileItem source;

    private final String localPath;

    private final String remoteUrl;
    /**
     * Only this object's id is used, to choose the row to delete.
     */
    private UploadTask2 taskInfo = null;

    public RetryUploadProcessor(UploadFileItem source, boolean replaceExisting,
                                String localPath, String remoteUrl, UploadTask2 taskInfo) {
        this.taskInfo = taskInfo;
        this.source = source;
        this.replaceExisting = replaceExisting;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public void process() {
        // 把原来的任务删掉，再重新加入
        UploadTaskAdder taskAdder = new UploadTaskAdder(localPath);
        ArrayList<Integer> ids = new ArrayList<Integer>(1);
        // taskInfo is the task to retry, given to the constructor.
        ids.add(taskInfo.id);
        // The helper is keyed by the adder's processorId rather than by localPath.
        new UploadTaskProviderHelper(taskAdder.processorId).deleteTasks(BaseApplication.getInstance()
                .getContentResolver(), false, ids);

        // The inherited addTaskListener receives the outcome of the add.
        taskAdder.addTask(new UploadTask3(BaseApplication.getInstance(), source.sourcePath,
                source.targetPath, localPath, remoteUrl, source.taskType,
                source.thumbName), replaceExisting, addTaskListener);
    }
}
