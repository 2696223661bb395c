/*
 * Reads and writes rows of one account's upload task table through a ContentResolver. Each method
 * builds ContentValues and a selection on _id or state against a Uri that
 * TransferContract.UploadTasks builds from the stored account name. The single-row updates share
 * the static updateById. State 100 is set on insert and on reset, 104 replaces 105 when paused
 * tasks start, and 110 marks completion. Single updates swallow IllegalStateException and return
 * -1, while the two batch methods return null when the batch throws or the id list is empty.
 */
package com.baidu.netdisk.upload.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.task.UploadTask2;
import com.baidu.netdisk.upload.task.UploadTask3;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务表的读写辅助类
 */
public final class UploadTaskProviderHelper {
  
  /**
   * which account
   */
  public String accountName;
  
  /**
   * Each method reads accountName when it builds its Uri, so the name given here selects whose
   * table is touched.
   */
  public UploadTaskProviderHelper(String name) {
    accountName = name;
  }
  
  /**
   * Updates the one row whose _id equals rowId and returns the provider's count of changed rows;
   * the id goes in as a bound argument.
   */
  public static int updateById(
      ContentResolver cr, 
      Uri contentUri, 
      long rowId, 
      ContentValues values) {
    String selection = "_id=?";
    String[] selectionArgs = new String[] {String.valueOf(rowId)};
    
    return cr.update(contentUri, values, selection, selectionArgs);
  }
  
  /**
   * 将状态为 100 的任务写入给出的错误码并清零速率
   */
  public int markPendingTasks(ContentResolver cr, int netType) {
    
    // netType is written into extra_info_num, not into state, for every row still in state 100,
    // and their rate is set to 0.
    ContentValues values = new ContentValues();
    values.put("extra_info_num", netType);
    values.put("rate", 0);
    int count = -1;
    try {
      count = cr.update(TransferContract.UploadTasks
          .buildProcessingUri(accountName), values, "state=?", new String[] {"100"});
    } catch (IllegalStateException e) {
      NetDiskLog.e("UploadTaskProviderHelper", "ignore", e);
    }
    return count;
  }
  
  /**
   * errCode becomes the new state. errType is written only when non-zero, so 0 keeps the stored
   * extra_info_num; for example (106, 7) writes state 106, extra_info_num 7 and rate 0.
   */
  public int updateTaskState(ContentResolver cr, long id, int errCode, int errType) {
    ContentValues values = new ContentValues();
    values.put("state", errCode);
    
    if (errType != 0) {
      values.put("extra_info_num", errType);
    }
    
    // Rate is zeroed only for states 100, 110, 105 and 106; any other state keeps the current
    // rate.
    if (errCode == 100
        || errCode == 110 || errCode == 105
        || errCode == 106) {
      values.put("rate", 0);
    }
    int count = -1;
    try {
      count = updateById(cr, 
          TransferContract.UploadTasks.buildProcessingUri(accountName),
          id, values);
    } catch (IllegalStateException e) {
      NetDiskLog.e("UploadTaskProviderHelper", "ignore", e);
    }
    return count;
  }
  
  public int markTaskCompleted(
      ContentResolver cr, long taskId, String fsId, int isDir, int category) {
    
    ContentValues values = new ContentValues();
    values.put("state", 110);
    
    // An empty fsId, or an isDir or category of -1, means the value is unknown, so that column
    // keeps its stored value.
    if (!TextUtils.isEmpty(fsId)) {
      values.put("fs_id", fsId);
    }
    if (isDir != -1) {
      values.put("is_dir", isDir);
    } 
    if (category != -1) {
      values.put("category", category);
    }
    
    values.put("rate", 0);
    
    int count = -1;
    try {
      count = updateById(cr, 
          TransferContract.UploadTasks.buildProcessingUri(accountName), 
          taskId, values);
    } catch (IllegalStateException e) {
      NetDiskLog.e("UploadTaskProviderHelper", "ignore", e);
    }
    return count;
  }
  
  public int deleteTasks(ContentResolver cr, boolean isDeleteRemoteFile, List<Integer> taskIdlist) {
    
    // Ids are joined into the SQL text, so [3, 7] gives the selection _id IN (3,7) with no bound
    // arguments; isDeleteRemoteFile only shapes the delete Uri.
    String idString = TextUtils.join(",", taskIdlist);
    String selection = "_id"
        + " IN ("
        + (idString + ")");
    
    return cr.delete(
        TransferContract.UploadTasks.buildDeleteUri(accountName, isDeleteRemoteFile), 
        selection, null);
  }
  
  public Uri insertTask(ContentResolver cr, UploadTask2 task, boolean sort) {
    
    ContentValues values = new ContentValues();
    values.put("type", task.type);
    values.put("state", 100);
    values.put("local_url", task.localPath);
    values.put("remote_url", task.remoteUrl);
    values.put("size", task.size);
   
    // Only UploadTask3 carries need_override and quality; a plain UploadTask2 row omits those
    // columns.
    if(task instanceof UploadTask3) {
      values.put("need_override", ((UploadTask3)task).needOverride);
      values.put("quality", ((UploadTask3)task).quality);
    }

    if (!TextUtils.isEmpty(task.transmitterType)) {
      values.put("transmitter_type", task.transmitterType);
    }
    // date is the insert time in epoch milliseconds; sort only changes which processing Uri is
    // built.
    values.put("date", System.currentTimeMillis());
    
    return cr.insert(
        TransferContract.UploadTasks.buildProcessingUri(accountName,sort), values);
  }
  
  /**
   * 将给出的任务重置为等待
   * @param failedTasks
   * @return
   */
  public ContentProviderResult[] resetTasksToWaiting(ArrayList<Integer> failedTasks) {
    ContentProviderResult[] result=null;
    Uri uri = TransferContract.UploadTasks.buildProcessingUri(accountName);
    ArrayList<ContentProviderOperation> operation = new ArrayList<ContentProviderOperation>();
    // Each pass puts the same keys and values, so one ContentValues instance serves every
    // operation.
    ContentValues values = new ContentValues();
    for (Integer taskId : failedTasks) {
      values.put("state", 100);
      values.put("rate", 0);
      operation.add(ContentProviderOperation
          .newUpdate(uri)
          .withValues(values)
          .withSelection(
              "_id" + "=" + taskId, null)
          .build());
    }
    if (!operation.isEmpty()) {
      try {
          // All updates go to the application's resolver as one batch under
          // BaseContract.contentAuthority; the result array holds one entry per operation, in list
          // order.
          result = BaseApplication.getInstance().getContentResolver()
            .applyBatch(BaseContract.contentAuthority, operation);
      } catch (OperationApplicationException e) {
        NetDiskLog.e("UploadTaskProviderHelper", e.getMessage(), e);
      } catch (RemoteException e) {
        NetDiskLog.e("UploadTaskProviderHelper",e.getMessage(), e);
      }
      operation.clear();
    }
    return result;
  }
  
  /**
   * 将已暂停(105)的任务置为运行(104)
   * @param unPausedTask
   */
  public ContentProviderResult[] startPausedTasks(List<Integer> unPausedTask) {
    ContentProviderResult[] result=null;
    Uri uri = TransferContract.UploadTasks.buildProcessingUri(accountName);
    ArrayList<ContentProviderOperation> operation = new ArrayList<ContentProviderOperation>();
    ContentValues values = new ContentValues();
    for (Integer taskId : unPausedTask) {
      values.put("state", 104);
      // The state=105 clause means only rows still paused move to 104; an id in another state
      // matches no row.
      operation.add(ContentProviderOperation.newUpdate(uri).withValues(values)
          .withSelection("_id" + "=" + taskId + " AND state=105",
              null).build());
    }
    if (!operation.isEmpty()) {
      try {
         result = BaseApplication.getInstance().getContentResolver()
            .applyBatch(BaseContract.contentAuthority, operation);
      } catch (OperationApplicationException e) {
        NetDiskLog.e("UploadTaskProviderHelper", e.getMessage(), e);
      } catch (RemoteException e) {
        NetDiskLog.e("UploadTaskProviderHelper", e.getMessage(), e);
      }
      operation.clear();
    }
    return result;
  }
}
