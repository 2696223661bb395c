package com.baidu.library;

/**
 * Running state of a task
 */
public class TaskRunningInfo {
    public ErrorCode errCode = null;       //错误码
    public TaskStatus status = null;       //任务状态
    public int taskId = 0;
    public long fsid = 0;
    public long fileSize = 0;               //文件大小，单位：字节
    /**
     * Progress is downloadSize over fileSize, e.g. 512 of 2048 bytes is 25%; guard fileSize 0.
     */
    public long downloadSize = 0;           //已经下载的大小，单位：字节
    public int downloadSpeed = 0;           //下载的速度，单位：字节
    public String extraInfo = null;         //预留字段，可能是json格式
};
