package upload.config

data class UploadConfig(
    val maxConcurrentTasks: Int = 5, // 并发任务数 1-10的取值
    val chunkSize: Long = 4L,        // 分片大小（MB）1-10的取值
    val maxRetries: Int = 3,         // 最大重试次数
    val retryDelayBase: Long = 2L,   // 重试延迟基础值（秒）
    val retryBackoffMultiplier: Float = 2.0f,  // 重试间隔倍数 1.0-5.0倍
    val maxQueueSize: Int = 20,      // 队列最大容量
    // 超时设置
    val readTimeout: Int = 15,
    val writeTimeout: Int = 30,
    val connectTimeout: Int = 30
) {
    /**
     * Bounds are checked at construction and throw IllegalArgumentException when broken;
     * maxRetries, maxQueueSize and the timeouts are accepted unchecked.
     */
    init {
        require(maxConcurrentTasks in 1..10) { "并发任务数应在1-10之间" }
        require(chunkSize in 1..10) { "分片大小应在1-10M之间" }
        require(retryDelayBase in 0..5) { "retryDelayBase应在0-5秒之间" }
        require(retryBackoffMultiplier in 1.0f..5.0f) { "retryBackoffMultiplier限制在1.0-5.0之间" }
    }

    // 分片大小计算（MB转字节）
    val chunkSizeBytes: Long get() = chunkSize * 1024 * 1024
}

/** The upload service and scheduler name it UploadConfig2. */
typealias UploadConfig2 = UploadConfig
