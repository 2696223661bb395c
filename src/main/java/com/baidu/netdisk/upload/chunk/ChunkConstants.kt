package com.baidu.netdisk.upload.chunk

/**
 * 分片上传常量
 */
internal object ChunkConstants {
    /**
     * 最小分片大小
     */
    const val CHUNK_UPLOAD_SIZE = 4096L

    /**
     * 分片上传缓冲大小
     */
    const val CHUNK_BUFFER_SIZE = 4 * 1024
}
