package com.baidu.library;

/**
 * Holds task creation parameters; every field stays null or 0 until the caller sets it.
 */
public class TaskCreateInfo {
    public String token = null;         //bduss 或者 sessionid
    public String localPath = null;     //本地存储的路径和文件名
    public String pid = null;
    public long fsid = 0;               //文件的fsid
    public long fileSize = 0;           //fsid 对应文件的size
    public String extraInfo = null;     //额外的参数，可能是json格式
}
