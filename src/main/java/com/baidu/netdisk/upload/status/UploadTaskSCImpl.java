/*
 * Receives one upload task's transfer callbacks and turns them into writes to that task's row and
 * into status messages. Progress writes offset_size and rate straight to the processing Uri.
 * Success, failure, pause and start each read the row's local and remote paths through
 * queryTaskCursor, then send a type 102 message with the task id, the new state and a Bundle of
 * the paths. Success and failure also change the stored state through UploadTaskProviderHelper,
 * and failure may change other tasks too.
 */
package com.baidu.netdisk.upload.status;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.base.utils.FileType;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;
import com.baidu.netdisk.upload.task.UploadTaskDispatcher;
import com.baidu.netdisk.upload.transmitter.statuscallback.ITransferStatusCallback;

import org.json.JSONObject;

public final class UploadTaskSCImpl implements ITransferStatusCallback {
  /**
   * TAG
   */
  private final static String TAG = "UploadTaskSCImpl";
  /**
   * task' _id
   */
  private final int taskId;
  /**
   * ContentResolver to query task from
   */
  private final ContentResolver contentResolver;

  /**
   * provider helper
   */
  private final UploadTaskProviderHelper providerHelper;

  /**
   * ContentValues for update only
   */
  private final ContentValues updateValues;

  /**
   * uri to update task progress on
   */
  private Uri processingUri;
  /**
   * 所属账号名称
   */
  private final String accountName;
  
  /**
   * processingUri and the helper are built once from accountName, so every write from this
   * callback targets that account's table.
   */
  public UploadTaskSCImpl(ContentResolver contentResolver, String accountName, int taskId) {
    this.contentResolver = contentResolver;
    this.taskId = taskId;
    this.accountName = accountName;
    this.providerHelper = new UploadTaskProviderHelper(this.accountName);
    this.processingUri = TransferContract.UploadTasks.buildProcessingUri(accountName);
    this.updateValues = new ContentValues();
  }

  /**
   * 发送任务状态消息
   * 
   * @param localUrl
   *            本地路径
   * @param remoteUrl
   *            远程路径
   * @param status
   *            数据状态
   * @param extra
   *            附加的参数
   * @param extraInfo
   *            附加的信息
   */
  private void sendStatusMessage(String localUrl, String remoteUrl, int status, int extra,
      String extraInfo) {
    // extra is -1 from onPause and onStart and the error code from onFailed; it is stored under
    // extra_info_num beside the paths and the description.
    final Bundle bundle = new Bundle(3);
    bundle.putString("local_url", localUrl);
    bundle.putString("remote_url", remoteUrl);
    bundle.putInt("extra_info_num", extra);
    bundle.putString("extra_info", extraInfo);
    MessageUtil.sendMsg(102, taskId, status, bundle);
  }

  /**
   * Columns come back in projection order (0 type, 1 local_url, 2 remote_url), which the callbacks
   * read by index; the caller closes the cursor.
   */
  private Cursor queryTaskCursor() {
    final Uri taskUri = ContentUris.withAppendedId(TransferContract.UploadTasks
        .buildUri(accountName), taskId);
    final Cursor cursor = contentResolver.query(taskUri, new String[] {
        "type", "local_url", "remote_url" }, null,
        null, null);
    return cursor;
  }

  @Override
  public int onUpdate(long totalBytes, long progress) {
    NetDiskLog.d(TAG, "size " + totalBytes + " rate " + progress);
    // Clearing first drops a rate left from an earlier call, so a progress of 0 or less leaves the
    // stored rate unchanged; for example (4096, 0) writes only offset_size 4096.
    updateValues.clear();
    updateValues.put("offset_size", totalBytes);
    if(progress > 0){
      updateValues.put("rate", progress);
    }
    return UploadTaskProviderHelper.updateById(contentResolver, processingUri, taskId, updateValues);
  }

  @Override
  public void onSuccess(String mesage) {
    NetDiskLog.d(TAG, "【Upload-SDK】 onSuccess content " + mesage);
    String fsId = getFsidInfo(mesage);
    int isDir = getIsDirInfo(mesage);
    int category = getCategoryInfo(mesage);
    // The row is marked 110 before it is read, so the state is stored even when the lookup below
    // finds nothing.
    providerHelper.markTaskCompleted(contentResolver, taskId, fsId, isDir, category);
    final Cursor cursor = queryTaskCursor();
    if (cursor == null) {
      NetDiskLog.d(TAG, "【Upload-SDK】 onSuccess cursor == null");
      return;
    }
    try {
      if (!cursor.moveToFirst()) {
        NetDiskLog.d(TAG, "【Upload-SDK】 onSuccess !cursor.moveToFirst()");
        return;
      }
      String localUrl = cursor.getString(1);
      String remoteUrl = cursor.getString(2);

      Bundle args = new Bundle(2);
      args.putString("local_url", localUrl);
      args.putString("remote_url", remoteUrl);
      args.putString("upload_resp_data", mesage);
      // Every success sends 102. An image path also sends 107 with the task id, and an image or
      // video also sends 108 with 1 in place of the id, each with state 110 and the same Bundle.
      MessageUtil.sendMsg(
          102, taskId, 
          110, args);
      if (FileType.isImage(localUrl)) {
        MessageUtil.sendMsg(107, 
            taskId, 110, args);
      }
      if (FileType.isImage(localUrl) || FileType.isVideo(localUrl)) {
        MessageUtil.sendMsg(108,
            1, 110, args);
      }
    } catch (Exception e) {
      NetDiskLog.w(TAG, "【Upload-SDK】 onSuccess", e);
    } finally {
      cursor.close();
    }
  }
  
  /**
   * Looks for fs_id at the top level first, then inside info, so {"info":{"fs_id":123}} gives
   * "123". Malformed JSON or a missing key gives null, which markTaskCompleted skips.
   */
  private static String getFsidInfo(String mesage) {
    try {
      NetDiskLog.d(TAG, "【Upload-SDK】 getFsidInfo");
      JSONObject object = new JSONObject(mesage);
      if(object.has("fs_id")) {
        return String.valueOf(object.getLong("fs_id"));
      } else if(object.has("info")) {
        JSONObject info = object.getJSONObject("info");
        if(info != null && info.has("fs_id")) {
          NetDiskLog.d(TAG, "【Upload-SDK】 getFsidInfo " + String.valueOf(info.getLong("fs_id")));
          return String.valueOf(info.getLong("fs_id"));
        }
      }
    } catch (Exception e) {
      NetDiskLog.d(TAG, "【Upload-SDK】 getFsidInfo e " + e.getMessage());
    }
    return null;
  }
  
  /**
   * Same lookup order as getFsidInfo; -1 on any failure tells markTaskCompleted to leave is_dir
   * alone.
   */
  private static int getIsDirInfo(String mesage) {
    try {
      NetDiskLog.d(TAG, "【Upload-SDK】 getIsDirInfo");
      JSONObject object = new JSONObject(mesage);
      if(object.has("isdir")) {
        return object.getInt("isdir");
      } else if(object.has("info")) {
        JSONObject info = object.getJSONObject("info");
        if(info != null && info.has("isdir")) {
          NetDiskLog.d(TAG, "【Upload-SDK】 getIsDirInfo " + info.getInt("isdir"));
          return info.getInt("isdir");
        }
      }
    } catch (Exception e) {
      NetDiskLog.d(TAG, "【Upload-SDK】 getIsDirInfo e " + e.getMessage());
    }
    return -1;
  }
  
  /**
   * Same lookup order; -1 leaves category unchanged.
   */
  private static int getCategoryInfo(String mesage) {
    try {
      NetDiskLog.d(TAG, "【Upload-SDK】 getCategoryInfo");
      JSONObject object = new JSONObject(mesage);
      if(object.has("category")) {
        return object.getInt("category");
      } else if(object.has("info")) {
        JSONObject info = object.getJSONObject("info");
        if(info != null && info.has("category")) {
          NetDiskLog.d(TAG, "【Upload-SDK】 getCategoryInfo " + info.getInt("category"));
          return info.getInt("category");
        }
      }
    } catch (Exception e) {
      NetDiskLog.d(TAG, "【Upload-SDK】 getCategoryInfo e " + e.getMessage());
    }
    return -1;
  }

  @Override
  public void onFailed(int errorCode, String descp) {
    final Cursor cursor = queryTaskCursor();
    if (cursor == null) {
      return;
    }

    try {
      if (!cursor.moveToFirst()) {
        return;
      }
      cursor.getInt(0);
      String localUrl = cursor.getString(1);
      String remoteUrl = cursor.getString(2);

      // Error 15011 puts the task back to state 100 instead of 106. Below, every row in state 100,
      // this one included, then gets 15011 in extra_info_num.
      int newState = 106;
      if (errorCode == 15011) {
        newState = 100;
      }
      providerHelper.updateTaskState(contentResolver, taskId, newState, errorCode);
      
      // For 15008 a dispatcher is built from the current account, and all tasks are paused only
      // when getSpaceState returns true.
      if(errorCode == 15008) {
        UploadTaskDispatcher dispatcher = new UploadTaskDispatcher(AccountUtils.getInstance().getBduss(), AccountUtils.getInstance().getUid());
        if (AccountUtils.getInstance().getSpaceState()) {
          dispatcher.pauseAllTasks();
          NetDiskLog.d(TAG, "【Upload-SDK】 暂停等待中的任务。。。");
        }
      }

      // 将等待中的任务写入该错误码
      if (errorCode == 15011) {
        int taskCount = providerHelper.markPendingTasks(contentResolver, errorCode);
        NetDiskLog.d(
            TAG,
            new StringBuilder("【Upload-SDK】 等待任务错误码置为等待网络").append(" error: ")
            .append(errorCode).append(" task size: ").append(taskCount).toString());
      }

      // The message carries newState, so a 15011 failure is reported as 100 rather than 106.
      sendStatusMessage(localUrl, remoteUrl, newState, errorCode, descp);
    } catch (Exception e) {
      NetDiskLog.w(TAG, "onSuccess", e);
    } finally {
      cursor.close();
    }
  }

  @Override
  public void onPause() {
    final Cursor cursor = queryTaskCursor();
    if (cursor == null) {
      return;
    }
    try {
      if (!cursor.moveToFirst()) {
        return;
      }
      String localUrl = cursor.getString(1);
      String remoteUrl = cursor.getString(2);
      // Pause and start only send a message; neither writes the row's state.
      sendStatusMessage(localUrl, remoteUrl, 105, -1, null);
    } catch (Exception e) {
      NetDiskLog.w(TAG, "onPause " + e.getMessage());
    } finally {
      cursor.close();
    }
  }

  @Override
  public void onStart() {
    final Cursor cursor = queryTaskCursor();
    if (cursor == null) {
      return;
    }

    try {
      if (!cursor.moveToFirst()) {
        return;
      }
      String localUrl = cursor.getString(1);
      String remoteUrl = cursor.getString(2);

      sendStatusMessage(localUrl, remoteUrl, 104, -1, null);
    } catch (Exception e) {
      NetDiskLog.w(TAG, "onStart " + e.getMessage());
    } finally {
      cursor.close();
    }
  }
}
