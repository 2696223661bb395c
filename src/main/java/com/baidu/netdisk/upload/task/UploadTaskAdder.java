/*
 * Inserts an upload task through UploadTaskProviderHelper for this processor id, copies the new
 * row id back onto the task, and then notifies the listener.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentUris;
import android.net.Uri;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

/**
 * 上传任务添加类
 */
public final class UploadTaskAdder {

    public final String processorId;

    public UploadTaskAdder(final String processorId) {
        this.processorId = processorId;
    }

    /**
     * 添加新上传任务
     *
     * @param uploadTask         待添加任务
     * @param isAddInterruptTask 插入任务时传给数据库的标志
     * @param listener           添加任务回调
     */
    public final void addTask(final UploadTask2 uploadTask, final boolean isAddInterruptTask, final Processor.OnAddTaskListener listener) {
        //添加到数据库
        final UploadTaskProviderHelper providerHelper = new UploadTaskProviderHelper(processorId);
        final Uri returnUri = providerHelper.insertTask(BaseApplication.getInstance().getContentResolver(), uploadTask, isAddInterruptTask);

        NetDiskLog.d("UploadProcessorHelper", "【Upload-SDK】 addTask 传输器添加新任务");

        // A null insert result leaves taskId unchanged; otherwise the id is the last segment of
        // the returned uri, narrowed to int.
        if (null != returnUri) {
            long taskId = ContentUris.parseId(returnUri);
            uploadTask.taskId = (int) taskId;
        }

        // The listener runs whether or not the insert returned a uri.
        if (null != listener) {
            listener.onAddTask();
        }
    }
}
