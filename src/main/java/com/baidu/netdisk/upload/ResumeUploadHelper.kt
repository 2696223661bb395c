/*
 * Supports resuming a chunked upload in two ways. getUploadBlocks turns an array of part numbers
 * into a string, asks createSuperFile for the part list and keeps the usable parts keyed by part
 * id. createSuperFile puts the constructor's credentials and target into HttpParams and returns
 * null. calculateBlockMd5 hashes one fixed-size block of a local file in 16 KiB reads.
 */
package com.baidu.netdisk.upload

import android.text.TextUtils
import android.util.SparseArray

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.encode.HexUtil
import com.baidu.netdisk.network.request.HttpParams
import com.baidu.netdisk.upload.chunk.TransferApi
import com.baidu.netdisk.upload.response.FilePartListResponse
import com.baidu.netdisk.upload.response.PartInfo

import java.io.BufferedInputStream
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Arrays

/**
 * The constructor values are used only by createSuperFile when it builds request parameters.
 */
class ResumeUploadHelper(
    private val bduss: String?,
    private val uid: String?,
    private val remotePath: String?,
    private val appId: String?,
    private val spaceToken: String?
) {

    /**
     * Returns null when the part list is null or empty. If an exception is thrown, it returns
     * whatever parts were collected before the exception, which may be none.
     */
    fun getUploadBlocks(uploadId: String?, fileSize: Long, filePartArray: IntArray?): SparseArray<PartInfo>? {
        val blocks = SparseArray<PartInfo>()
        var response: FilePartListResponse? = null
        var partInfoList: List<PartInfo>? = null;
        try{
            // Arrays.toString gives a form like "[0, 1, 2]" and gives "null" for a null array.
            val partList = Arrays.toString(filePartArray)
            response = createSuperFile(uploadId, remotePath, partList)
            partInfoList = response?.partInfo
            if(partInfoList.isNullOrEmpty()) return null
            for(partInfo in partInfoList){
                if(partInfo == null) continue
                val partId = partInfo.partId
                // Negative part ids are skipped, and so are parts whose size is larger than the
                // whole file. For example, with fileSize 1000, a part of size 2000 is skipped.
                if(partId < 0) continue
                val size = partInfo.partSize
                if(size > fileSize) continue
                // If the same partId appears again, the later part replaces the earlier one in the
                // SparseArray.
                blocks.put(partId, partInfo)
            }
        }catch (inner: Throwable){

        }
        return blocks
    }

    private fun createSuperFile(uploadId: String?,
        path: String?,
        partList: String?): FilePartListResponse? {
        try{
            // 仅组装请求参数，不发起请求，结果恒为 null
            TransferApi(bduss, uid)
            val params = HttpParams()
            // uploadid is added only when it is non-empty, and TextUtils.isEmpty treats null as
            // empty. Every other parameter is always added.
            if(!TextUtils.isEmpty(uploadId))params.add("uploadid", uploadId)
            params.add("path", path)
            params.add("part_list", partList)
            params.add("appid", appId)
            params.add("spacetoken", spaceToken)
        }catch (inner: Throwable){
        }
        return null
    }

    fun getUploadBlocksByIds(uploadId: String?, filePartList: List<Int>?): SparseArray<PartInfo>? {
        return null;
    }

    /**
     * Blocks are 4 MiB (4194304 bytes) and are hashed in 16 KiB (16384-byte) reads.
     */
    companion object {
        // 单个数据块大小
        private const val DEFAULT_BLOCK_SIZE = 4194304L

        // 每次读取计算的字节数
        private const val READ_SIZE = 16384

        /**
         * 计算文件中指定数据块的md5
         */
        @JvmStatic
        fun calculateBlockMd5(blockIndex: Int, filePath: String?, blockLength: Long, fileSize: Long): String? {
            // A block longer than the fixed block size gives null, so only the final block of a
            // file may be shorter.
            if (blockLength > DEFAULT_BLOCK_SIZE) {
                return null
            }
            // The offset is a Long, because multiplying Int by Long gives Long. For example, block
            // index 2 starts at 8388608.
            val offsetSize = blockIndex * DEFAULT_BLOCK_SIZE
            // The block must end inside the file. For example, with fileSize 10,000,000, block 2
            // with length 4194304 would end at 12582912, so the result is null.
            if (offsetSize <= fileSize && offsetSize + blockLength <= fileSize) {
                // This is ceiling division. For example, blockLength 20000 gives (20000 + 16383) /
                // 16384 = 2 reads.
                val count = (blockLength + READ_SIZE - 1) / READ_SIZE
                val out = ByteArray(READ_SIZE)
                var calBlockMd5: String? = null
                try {
                    val inputStream = BufferedInputStream(FileInputStream(filePath), READ_SIZE)
                    inputStream.use {
                        inputStream.skip(offsetSize)
                        val digest = MessageDigest.getInstance("MD5") // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
                        for (i in 0 until count) {
                            // The last read takes only the remainder. With blockLength 20000, i =
                            // 1 gives 32768 > 20000, so it reads 20000 - 16384 = 3616 bytes. Both
                            // branches give an Int, so the cast below always succeeds.
                            val size: Number = if ((i + 1) * READ_SIZE > blockLength) {
                                (blockLength - i * READ_SIZE).toInt()
                            } else {
                                READ_SIZE
                            }
                            (size as? Int)?.let {
                                inputStream.read(out, 0, it)
                                digest.update(out, 0, it)
                            }
                        }
                        // The MD5 digest is 16 bytes, so the result is a 32-character lowercase
                        // hex string.
                        calBlockMd5 = HexUtil.toHexLowerCaseString(digest.digest())
                    }
                } catch (e: Throwable) {
                    // 计算失败时返回 null
                }
                // The log runs whether hashing succeeded or not. calBlockMd5 stays null if an
                // exception was thrown before the digest.
                NetDiskLog.d(
                    "Upload-Module", "cal"
                            + "BlockOffsetMd5" + "LargeFileResumeUploadHelper blockIndex is " + blockIndex +
                            ",blockSize is " + DEFAULT_BLOCK_SIZE + ",offsetSize is " + blockLength +
                            ",calBlockOffsetMd5 is " + calBlockMd5 + ",filePath is " + filePath + ",fileSize is " + fileSize
                )
                return calBlockMd5
            }
            return null
        }
    }
}
