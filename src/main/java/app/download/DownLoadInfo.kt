/*
 * Holds an APK's download URL, MD5, file name and package name.
 */
package app.download

data class DownLoadInfo(
    var apkUrl: String? = null,
    var appMd5: String? = null,
    var apkName: String? = null,
    var packageName: String? = null
)
