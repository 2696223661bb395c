/*
 * Picks a pseudo-random window of up to 4096 bytes in a local file and returns it Base64-encoded.
 * computeHashOffset derives the window's start from the task id, path and current second, and
 * readChunkEncoded reads from that offset.
 */
package com.baidu.netdisk.upload.chunk

import com.baidu.netdisk.kernel.RealTimeUtil
import com.baidu.netdisk.kernel.encode.Base64Util
import com.baidu.netdisk.kernel.encode.MD5Util
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException

/**
 * 分片上传工具类
 */
internal object ChunkUtils {
    /**
     * 计算hashOffset
     * @param taskId 任务id
     * @param localPath 上传文件路径
     */
    fun computeHashOffset(taskId : Long, localPath: String, fileSize : Long): Long {
        val key = StringBuilder().apply {
            append(taskId.toString())
            append(localPath)
            append(RealTimeUtil.getTime() / 1000)
        }.toString()

        // The first 8 hex digits of the MD5 give a value up to 0xFFFFFFFF, reduced modulo fileSize
        // - 4096 + 1 so the window fits; e.g. fileSize 10000 gives an offset in 0..5904. Any
        // exception, including division by zero when fileSize is 4095, yields 0.
        return runCatching {
            val md5 = MD5Util.createMD5WithHex(key, false)
            val hexOffset = md5!!.substring(0, 8).toLong(16)
            hexOffset % (fileSize - ChunkConstants.CHUNK_UPLOAD_SIZE + 1)
        }.getOrDefault(0L)
    }

    /**
     * 读取文件分片数据
     * @param offset 分片偏移量
     * @param fileSize 文件大小
     * @param localPath 上传文件路径
     * @return base64编码字符串
     */
    @Throws(IOException::class)
    fun readChunkEncoded(offset: Long, fileSize: Long, localPath: String): String? {
        val bis = BufferedInputStream(FileInputStream(localPath), ChunkConstants.CHUNK_BUFFER_SIZE)
        try {
            val buffer = ByteArray(ChunkConstants.CHUNK_UPLOAD_SIZE.toInt()) // 4096
            var readSize: Int = ChunkConstants.CHUNK_UPLOAD_SIZE.toInt()
            // Files of at most 4096 bytes are read from the start and the offset is ignored.
            if (fileSize > ChunkConstants.CHUNK_UPLOAD_SIZE) {
                bis.skip(offset)
                val remainSize = fileSize - offset
                if (remainSize < ChunkConstants.CHUNK_UPLOAD_SIZE.toInt()) {
                    // 最后不足4096字节，只读取剩余部分
                    readSize = remainSize.toInt()
                }
            }
            bis.read(buffer, 0, readSize)
            bis.close()
            return Base64Util.encode(buffer)
        } catch (throwable: Throwable) {
            // 释放资源
            bis.close()
        }
        return null
    }
}
