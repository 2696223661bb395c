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

public interface IUploadTaskManager {
    void add2UploadList(IUploadInfoGenerator info, IUploadProcessorFactory factory, ResultCallback callback);
    int getAllActiveTaskSize();
    int getAllProcessingTaskSize();
    ArrayList<UploadTask3> getAllUploadTasks();
    ArrayList<UploadTask3> getFailedTasks();
    ArrayList<UploadTask3> getPausedTasks();
    ArrayList<UploadTask3> getRunningTasks();
    ArrayList<UploadTask3> getSuccessTasks();
    UploadTask3 getTaskByID(int id);
    ArrayList<UploadTask3> getUploadState(List<Integer> ids);
    HashMap<Uri, UploadTask3> getUploadStateByPath(ArrayList<Uri> paths);
    UploadTask3 getUploadTaskByRemoteUrl(String remoteUrl);
    int pauseAllTasks();
    void pauseTask(int taskId);
    void pauseTasks(List<Integer> ids, ResultCallback callback);
    HashSet<String> queryAllUrlsByType(FilterType filterType);
    void reUpload(List<Integer> ids, ResultCallback callback);
    void reUpload(long... ids);
    void removeTask(List<Integer> ids, boolean delFileFlag, ResultCallback callback);
    void resumeToPending(int taskId);
    void resumeToPending(ArrayList<Integer> ids, ResultCallback callback);
    void resumeToRunning(int taskId);
    void resumeToRunning(List<Integer> ids, ResultCallback callback);
    void startAllTasks();
    void startScheduler();
}
