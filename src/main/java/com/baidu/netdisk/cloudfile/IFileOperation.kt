package com.baidu.netdisk.cloudfile

import androidx.annotation.AnyThread
import androidx.annotation.Keep

import com.baidu.netdisk.external.operation.FileOperationRequest
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.OperationRenameFile
import com.baidu.netdisk.external.operation.OperationReplicateFile
import com.baidu.netdisk.external.operation.OperationResult
import com.baidu.netdisk.model.QuotaInfo

/**
 * 文件操作(实现操作必须保证线程间的可见性和有序性)
 */
@Keep
interface IFileOperation {
    /**
     * 查询云盘文件信息
     *
     * @param request queryList 需要查询信息的文件iOArray fsIdList 需要查询文件的fsId
     */
    @AnyThread
    fun getFileMeta(request: FileMetaRequest, callback: ITransmitterCallBack<FileMetaResult>)

    /**
     * 创建文件夹
     *
     * @param request path 需要创建文件的ioArray, taskId 任务Id
     */
    @AnyThread
    fun createDir(request: CreateDirRequest, callback: ITransmitterCallBack<CreateDirResponse>)

    /**
     * 查询云盘文件夹下信息
     *
     * @param request dir 需要查询文件夹的ioArray
     */
    @AnyThread
    fun getFileList(request: FileListRequest, callback: ITransmitterCallBack<CloudFileListInfo>)

    /**
     * 根据文件类型查询云盘文件夹下信息
     *
     * @param request category 文件类型
     */
    @AnyThread
    fun getFileListByCategory(request: CategoryFileListRequest, callback: ITransmitterCallBack<CloudCategoryFileListResult>)

    /**
     * 查询云盘容量信息
     *
     * @param callback 查询结果返回回调接口
     */
    @AnyThread
    fun getQuota(callback: ITransmitterCallBack<QuotaInfo>)

    /**
     * 查询云盘文件搜索
     *
     * @param request key关键字 dir文件夹路径
     */
    @AnyThread
    fun searchFile(request: SearchFileRequest, callback: ITransmitterCallBack<SearchFileResult>)

    /**
     * 复制文件
     *
     * @param input OperationFileArray 复制文件对象
     */
    @AnyThread
    fun copy(input: FileOperationRequest<OperationReplicateFile>,callback: ITransmitterCallBack<OperationResult>)

    /**
     * 移动文件
     *
     * @param input OperationFileArray 移动文件对象
     */
    @AnyThread
    fun move(input: FileOperationRequest<OperationReplicateFile>,callback: ITransmitterCallBack<OperationResult>)

    /**
     * 重命名文件
     *
     * @param input OperationFileArray 重命名文件对象
     */
    @AnyThread
    fun rename(input: FileOperationRequest<OperationRenameFile>,callback: ITransmitterCallBack<OperationResult>)

    /**
     * 删除文件
     *
     * @param input OperationFileArray 删除文件路径对象数组
     */
    @AnyThread
    fun delete(input: FileOperationRequest<String>,callback: ITransmitterCallBack<OperationResult>)

    /**
     * 查询操作任务
     *
     * @param request taskId 操作任务ID标识
     */
    @AnyThread
    fun queryOperation(request: QueryOperationRequest,callback: ITransmitterCallBack<QueryOperationResult>)
}
