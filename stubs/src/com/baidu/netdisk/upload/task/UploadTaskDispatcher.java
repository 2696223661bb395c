// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.task;

import android.net.Uri;
import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.localfile.utility.FilterType;
import com.baidu.netdisk.upload.base.IUploadInfoGenerator;
import com.baidu.netdisk.upload.base.ResultCallback;
import com.baidu.netdisk.upload.chunk.convert.UploadResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** The vendor upload engine's task queue: it keeps no task, so queries answer empty and requests succeed. */
public final class UploadTaskDispatcher {
    public UploadTaskDispatcher(String accountId, String sessionId) {}
    public void add2UploadList(IUploadInfoGenerator info, IUploadProcessorFactory factory, ResultCallback callback) {
        if (callback != null) callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT));
    }
    public int getAllActiveTaskSize() {
        return 0;
    }
    public int getAllProcessingTaskSize() {
        return 0;
    }
    public ArrayList<UploadTask3> getAllUploadTasks() {
        return new ArrayList<>();
    }
    public ArrayList<UploadTask3> getFailedTasks() {
        return new ArrayList<>();
    }
    public ArrayList<UploadTask3> getPausedTasks() {
        return new ArrayList<>();
    }
    public ArrayList<UploadTask3> getRunningTasks() {
        return new ArrayList<>();
    }
    public ArrayList<UploadTask3> getSuccessTasks() {
        return new ArrayList<>();
    }
    public UploadTask3 getTaskByID(int id) {
        return null;
    }
    public ArrayList<UploadTask3> getUploadState(List<Integer> ids) {
        return new ArrayList<>();
    }
    public HashMap<Uri, UploadTask3> getUploadStateByPath(ArrayList<Uri> paths) {
        return new HashMap<>();
    }
    public UploadTask3 getUploadTaskByRemoteUrl(String remoteUrl) {
        return null;
    }
    public int pauseAllTasks() {
        return 0;
    }
    public void pauseTask(int taskId) {
    }
    public void pauseTasks(List<Integer> ids, ResultCallback callback) {
        if (callback != null) callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT));
    }
    public HashSet<String> queryAllUrlsByType(FilterType filterType) {
        return new HashSet<>();
    }
    public void reUpload(List<Integer> ids, ResultCallback callback) {
        if (callback != null) callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT));
    }
    public void reUpload(long... ids) {
    }
    public void removeTask(List<Integer> ids, boolean delFileFlag, ResultCallback callback) {
        if (callback != null) callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT));
    }
    public void resumeToPending(int taskId) {
    }
    public void resumeToPending(ArrayList<Integer> ids, ResultCallback callback) {
        if (callback != null) callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT));
    }
    public void resumeToRunning(int taskId) {
    }
    public void resumeToRunning(List<Integer> ids, ResultCallback callback) {
        if (callback != null) callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT));
    }
    public void startAllTasks() {
    }
    public void startScheduler() {
    }
}
