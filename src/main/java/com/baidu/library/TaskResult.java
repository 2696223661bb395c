/*
 * Holds an error code and the numeric id of one task.
 */
package com.baidu.library;

public class TaskResult {
    public ErrorCode errCode = null; //错误码
    public int taskId = 0;

}
