package com.baidu.netdisk.transmit

import android.net.Uri

import androidx.annotation.AnyThread
import androidx.annotation.Keep

import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.UploadConfig

@Keep
interface IUploadFile {

    /**
     * <h1>设置上传配置</h1>
     *
     * @param config 上传配置对象
     */
    @AnyThread
    fun setUploadConfig(config: UploadConfig)

    /**
     * <h1>开始上传文件</h1>
     * - 将文件上传到开发者指定的网盘路径;
     * - 异步回调，在 callback.onResult 中会获得结果;
     * - 上传进度监听参考 setUploadProcessCallback 接口。
     * - 暂停、删除上传文件，参考 pauseUpload / deleteUpload 接口。
     *
     * @param uri     本地待上传的一个或多个文件/目录集合uri
     * @param path 上传至网盘的目标路径
     * @param isExclusiveSpace 是否独占空间
     * @param callback 回调监听
     */
    fun startUpload(uri: List<Uri>, path: String?, isExclusiveSpace: Boolean, callback: ITransmitterCallBack<*>)


    /**
     * <h1>暂停上传</h1>
     * - 异步回调，在 callback.onResult 中会获得结果。
     *
     * @param taskIds  待上传的提交上传后生成的任务ID集合{@link startUpload}
     * @param callback 回调监听
     */
    fun pauseUpload(taskIds: List<Int>, callback: ITransmitterCallBack<*>)

    /**
     * <h1>恢复上传</h1>
     * - 异步回调，在 callback.onResult 中会获得结果。
     */
    fun resumeUpload(type: Int, taskIds: List<Int>, callback: ITransmitterCallBack<*>)

    /**
     * <h1>删除上传</h1>
     * - 异步回调，在 callback.onResult 中会获得结果。
     *
     * @param taskIds  待上传的提交上传后生成的任务ID集合{@link startUpload}
     * @param callback 回调监听
     */
    fun deleteUpload(taskIds: List<Int>, callback: ITransmitterCallBack<*>)

    /**
     * <h1>获取所有上传任务</h1>
     *
     * @param callback 回调监听
     */
    fun getAllUploadTasks(callback: ITransmitterCallBack<List<UploadTaskModel>>)

    /**
     * <h1>通过TaskId获取上传对象</h1>
     *
     * @param taskIds 上传时的taskId
     * @param callback 回调监听
     */
    fun getUploadTasksById(taskIds: List<Int>, callback: ITransmitterCallBack<List<UploadTaskModel>>)

    /**
     * <h1>上传状态回调</h1>
     *
     * @param callback 状态回调接口
     */
    fun setUploadStateCallback(callback: ITransmitterCallBack<UploadTaskModel>?)

    /**
     * <h1>上传进度回调</h1>
     *
     * @param callback 进度回调接口
     */
    fun setUploadProcessCallback(callback: ITransmitterCallBack<List<UploadTaskModel>>)

}
