package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 上传任务数据加载器
 * 从数据库数据创建任务
 */
public abstract class UploadTaskLoader {
	
	/**
	 * 内容解析器
	 */
    public ContentResolver resolver;
    
    public String key;
    
    public String label;
    
    /**
     * 构造方法
     */
    public UploadTaskLoader(ContentResolver resolver, String key, String label) {
        // Arguments are stored as given, without checks. Subclasses supply the query (projection,
        // selection, uri) and turn each row into a task through createTask or fillTask.
        super();
        this.resolver = resolver;
        this.key = key;
        this.label = label;
    }
    
    /**
     * 获取project set
     * @return 查询列
     */
    public abstract String[] getProjection();
    /**
     * 获取where
     * @return 查询条件
     */
    public abstract String getSelection();
    /**
     * 获取数据库url
     * @return 数据库uri
     */
    public abstract Uri getContentUri();
    /**
     * 获取通知uri
     * @return 通知uri
     */
    public abstract Uri getNotifyUri();
   
    /**
     * 根据数据新建任务
     * @param context
     * @param c 数据库数据
     * @return 新的任务
     */
    public abstract UploadTask2 createTask(Context context, Cursor c);
    
    /**
     * 填充任务数据
     * @param task 任务
     * @param c 数据库数据
     */
    public abstract void fillTask(UploadTask2 task, Cursor c);
    
}
