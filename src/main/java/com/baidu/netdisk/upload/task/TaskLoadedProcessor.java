/*
 * Runs once a task has been loaded. It tells scheduler observers that the upload task data
 * changed, gives the task id to the inherited process listener, and sends message 102 with state
 * 110 and the task's paths, in the same form as FinishedUploadProcessor.
 */
package com.baidu.netdisk.upload.task;

import android.os.Bundle;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.base.OnProcessListener;
import com.baidu.netdisk.upload.base.Processor;

public final class TaskLoadedProcessor extends Processor {
    private UploadTask2 taskInfo = null;

    public TaskLoadedProcessor(UploadTask2 taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public void process() {
        // Without a task given to the constructor nothing is notified and nothing is sent.
        if (taskInfo == null) {
            return;
        }

        // No observer is excluded, and false means the change is not sent on to a sync adapter.
        BaseApplication.getInstance().getContentResolver().notifyChange(
                TransferContract.UploadTasks.SCHEDULER_CONTENT_URI, null, false);

        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        OnProcessListener listener = processListener;
        if (listener != null) {
            listener.onItemTaskLoadProcess(taskInfo.id);
        }

        // 通知传输界面任务新建成功
        Bundle data = new Bundle(2);
        data.putString("local_url", taskInfo.localPath);
        data.putString("remote_url", taskInfo.remoteUrl);
        MessageUtil.sendMsg(102,
                taskInfo.id, 110, data);
    }
}
