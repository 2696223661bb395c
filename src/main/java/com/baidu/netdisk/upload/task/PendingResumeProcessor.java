/*
 * Processor step that, when run, creates an UploadTaskDispatcher for the stored account and
 * session and asks it to move the held task back to pending by its taskId.
 */
package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.upload.base.Processor;

/**
 * 将任务恢复成等待执行状态
 */
public final class PendingResumeProcessor extends Processor {

    private final String accountId;
    private final String sessionId;
    private UploadTask2 currentTask;

    public PendingResumeProcessor(final String accountId, final String sessionId, final UploadTask2 currentTask) {
        this.accountId = accountId;
        this.sessionId = sessionId;
        this.currentTask = currentTask;
    }

    @Override
    public final void process() {
        new UploadTaskDispatcher(accountId, sessionId).resumeToPending(currentTask.taskId);
    }
}
