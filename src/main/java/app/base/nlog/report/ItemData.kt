/*
 * Bundles gzip bytes, a non-empty post URL and a positive preLength, and require throws
 * IllegalArgumentException otherwise.
 */
package app.base.nlog.report

data class ItemData(
    val gzipBytes: ByteArray,
    val postUrl: String,
    val preLength: Int
) {

    init {
        require(postUrl.isNotEmpty()) {
            "postUrl is empty"
        }
        require(preLength > 0) {
            "preLength is invalid"
        }
    }
}
