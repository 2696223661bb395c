package com.baidu.netdisk.download

import android.content.Context

import androidx.annotation.Keep

import com.baidu.netdisk.external.operation.ITransmitterCallBack

@Keep
interface IDownloadFile {
    /**
     * 初始化
     *
     * @param context 上下文
     */
    fun initDownload(context: Context, callback: ITransmitterCallBack<*>?)

    /**
     * 底层使用的状态监控回调
     *
     */
    fun setDownloadStateCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?)

    /**
     * 底层使用的速度监控回调
     *
     * @param callback 返回下载的速度
     */
    fun setDownloadSpeedCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?)

    /**
     * 反初始化
     *
     * @param context 上下文
     */
    fun uninitDownload(context: Context)

    /**
     * 设置下载配置
     *
     * @param config 配置
     */
    fun setDownloadConfig(config: NetdiskDownloadConfig)

    /**
     * 添加下载任务
     *
     * @param downloadTask 下载内容
     */
    fun addDownloadTask(downloadTask: UserDownloadTask, callback: ITransmitterCallBack<UserDownloadTask>)

    /**
     * 开始下载
     *
     * @param taskId 下载任务ID
     * @param callback ITransmitterCallBack<Unit>
     */
    fun startDownloadTask(taskId: Int, callback: ITransmitterCallBack<*>?)

    /**
     * 开始所有下载
     *
     * @param callback ITransmitterCallBack<List<UserDownloadResult>>
     */
    fun startAllDownloadTask(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadResult>>)

    /**
     * 暂停下载
     *
     * @param taskId 下载任务ID
     * @param callback ITransmitterCallBack<Unit>
     */
    fun pauseDownloadTask(taskId: Int, callback: ITransmitterCallBack<*>?)

    /**
     * 暂停所有下载
     *
     * @param callback 回调下载结果
     */
    fun pauseAllDownloadTask(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadResult>>)

    /**
     * 通过id删除下载
     *
     * @param taskId 下载id
     * @param withFile 是否同时删除文件
     */
    fun deleteDownloadTask(taskId: Int, withFile: Boolean, callback: ITransmitterCallBack<*>?)

    /**
     * 通过类型删除下载
     *
     * @param downloadStatus 下载状态
     * @param withFile 是否删除文件
     * @param callback 回调删除结果
     */
    fun deleteAllDownloadTask(downloadStatus: DownloadStatus, withFile: Boolean, callback: ITransmitterCallBack<List<UserDownloadResult>>)

    /**
     * 获取指定类型的下载ID列表
     *
     * @param downloadStatus 下载状态
     */
    fun getDownloadTaskIds(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<NetdiskDownloadListResult>)

    /**
     * 通过id获取下载信息
     *
     * @param taskId 下载任务ID
     * @param callback 回调下载信息对象
     */
    fun getDownloadTaskInfo(taskId: Int, callback: ITransmitterCallBack<UserDownloadInfo>)

    /**
     * 获取指定下载类型详细信息集合
     *
     * @param downloadStatus 下载状态
     */
    fun getDownloadTaskInfos(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadInfo>>)

    /**
     * 获取所有网盘下载任务的下载总速度
     *
     * @param callback 回调下载速度
     */
    fun getTotalDownloadSpeed(callback: ITransmitterCallBack<Int>)

    /**
     * 资源清理
     *
     */
    fun cleanDownloadSdk(callback: ITransmitterCallBack<*>?)
}
