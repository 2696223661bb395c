// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.database.Cursor;
import com.baidu.netdisk.upload.Transmitter;

/** A stored upload task: its row values, and the transmitter that runs it. */
public abstract class UploadTask2 {
    public int taskId;
    public int type;
    public int taskType;
    public String transmitterType;
    public int status;
    public int extraInfoCount;
    public String localPath;
    public String localUrl;
    public String remoteUrl;
    public String fileName;
    public String name;
    public String taskLocalPath;
    public String taskRemotePath;
    public long size;
    public long fileSize;
    public long offsetSize;
    public long createTime;
    public long lastUpdateTime;
    public com.baidu.netdisk.upload.UploadTask2 uploadTask;
    public Transmitter transmitter;

    public UploadTask2(String localPath, String remoteUrl) {
        this.localPath = localPath;
        this.localUrl = localPath;
        this.remoteUrl = remoteUrl;
        this.taskLocalPath = localPath;
        this.taskRemotePath = remoteUrl;
        this.fileName = localPath == null ? null : new java.io.File(localPath).getName();
        this.name = fileName;
    }

    public UploadTask2(Cursor c) {
        this(column(c, "local_url"), column(c, "remote_url"));
        int i = c.getColumnIndex("_id");
        if (i >= 0) taskId = c.getInt(i);
        i = c.getColumnIndex("state");
        if (i >= 0) status = c.getInt(i);
        i = c.getColumnIndex("size");
        if (i >= 0) size = fileSize = c.getLong(i);
        i = c.getColumnIndex("offset_size");
        if (i >= 0) offsetSize = c.getLong(i);
        i = c.getColumnIndex("date");
        if (i >= 0) createTime = c.getLong(i);
    }

    private static String column(Cursor c, String name) {
        int i = c.getColumnIndex(name);
        return i >= 0 ? c.getString(i) : null;
    }

    public abstract Transmitter createTransmitter(ContentResolver resolver);

    protected com.baidu.netdisk.upload.UploadTask2 createUploadTask(ContentResolver resolver) {
        return createTransmitter(resolver);
    }

    public abstract void cancel();

    public abstract void start(ContentResolver resolver);

    public abstract void pause();
}
