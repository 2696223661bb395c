package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.baidu.netdisk.base.utils.MessageUtil;

import java.io.File;

/**
 * 普通上传任务
 * 上传文件内容
 */
public abstract class LocalUploadTask extends UploadTask2{
	/**
	 * 上下文
	 */
	public Context context;
	
	public LocalUploadTask(Context context, String localPath, String remoteUrl) {
		super(localPath, remoteUrl);
		this.lastUpdateTime = 0;
		this.context = context;
		File localFile = new File(this.localPath);
		// fileSize is set only for an existing regular file. Otherwise it keeps the value set by
		// super.
		if (localFile.exists() && localFile.isFile()) {
			this.fileSize = localFile.length();
		}
	}
	public LocalUploadTask(Context context, Cursor c) {
		super(c);
		// Unlike the path constructor, this one does not read the file size from disk.
		this.lastUpdateTime = 0;
		this.context = context;
	}
	private void sendStatus(int status) {
		Bundle data = new Bundle(2);
		data.putString("local_url", this.localPath);
		data.putString("remote_url", this.remoteUrl);
		MessageUtil.sendMsg(102, this.type, status, data);
	}
	
	@Override
    public final void cancel() {
		// The status is set before sendStatus so that listeners receive 105.
		this.status = 105;
		
    	// The inner task has no cancel of its own; it is dropped so that nothing runs it again.
    	this.uploadTask = null;
		sendStatus(this.status);
    }
	
	@Override
	public final void start(ContentResolver resolver) {
		this.status = 104;
		this.uploadTask = createUploadTask(resolver);
		this.uploadTask.reset();
		sendStatus(this.status);
	}
	
	@Override
    public final void pause() {
        // As in cancel, the inner task has no pause of its own and is only dropped.
        this.uploadTask = null;
        
        // The status is set to 10 before the message reports it.
        this.status = 10;
        sendStatus(this.status);
    }

	
}
