/*
 * Upload progress as one of six states, each state except Idle carrying task counts.
 */
package upload.state

sealed class UploadState {
    object Idle : UploadState() {
        /**
         * An object gets no data-class toString, so Idle names itself here.
         */
        override fun toString(): String = "Idle"
    }
    data class Uploading(val uploadedCount: Int, val totalCount: Int) : UploadState()
    data class Paused(val uploadedCount: Int, val totalCount: Int) : UploadState()
    data class PartialCompleted(val uploadedCount: Int, val errorCount: Int) : UploadState()
    data class Error(val errorCount: Int) : UploadState()
    data class Completed(val completedCount: Int) : UploadState()
}
