/*
 * Receives an error code, extra text and per-task running states.
 */
package com.baidu.library;

public interface TaskInfoCallback {
    public void onTaskInfo(ErrorCode errCode, String extendInfo, TaskRunningInfo[] taskInfo);
};
