/*
 * Packs the app, crash, anr and sdk log files into separate archives, then combines those into one
 * encrypted archive in the log folder. Each per-type method lists its files and passes them to
 * CompressUtils.gzipFiles under a timestamped .tar name in the files' own folder. It then deletes
 * anything left at that .tar path and returns the matching .tar.gz path. zipAll runs the chosen
 * types in the order app, crash, anr, sdk. It keeps only results that exist, encrypts them
 * together and then deletes them.
 */
package app.logcache

import app.common.CompressUtils
import app.log.init.Logger
import com.syronix.iot.union.mod.logclient.LogConstant
import java.io.File

class LogShare {
    var tag = LogShare::class.java.simpleName
    val zipName = "tmlog_app_crash.tar"
    val gzName = "$zipName.gz"
    /**
     * Read once per instance from LogFiles.logDir; the combined archive is written here.
     */
    val outputDir = LogFiles.logDir

    companion object {
        /**
         * Passed to LogFiles.readAllByType with each log type. Three of these are the name
         * prefixes this class gives its own per-type archives.
         */
        val packPrefixes = arrayOf(
            "tmlog_anr_pack_",
            "tmlog_app_pack_",
            "tmlog_crash_pack_",
            "upload_crash",
            "upload_block"
        ).toList()
    }

    fun zipAll(
        zipApp: Boolean = true,
        zipCrash: Boolean = true,
        zipAnr: Boolean = true,
        zipSdk: Boolean = true,
    ): File? {
        Logger.logWithTag(tag, "zipLogFiles zipApp:$zipApp,zipCrash:$zipCrash,zipAnr:$zipAnr")
        val logs: MutableList<File> = mutableListOf()
        if (zipApp) {
            val appLogZip = zipAppLogs()
            if (appLogZip != null && appLogZip.exists()) {
                logs.add(appLogZip)
            }
        }
        if (zipCrash) {
            val crashLogZip = zipCrashLogs()
            if (crashLogZip != null && crashLogZip.exists()) {
                logs.add(crashLogZip)
            }
        }
        if (zipAnr) {
            val anrLogZip = zipAnrLogs()
            if (anrLogZip != null && anrLogZip.exists()) {
                logs.add(anrLogZip)
            }
        }
        if (zipSdk) {
            val sdk = zipSdkLogs()
            if (sdk != null && sdk.exists()) {
                logs.add(sdk)
            }
        }
        // Null only when no per-type archive exists; once any exists, a path is returned below.
        if (logs.isEmpty()) {
            return null
        }
        Logger.log("zipLogFiles|parent|$outputDir")
        val targetZipFile = File(outputDir, zipName)
        // Removes output from an earlier call at the same name before encrypting.
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        Logger.log("zipLogFiles |app crash anr|${targetZipFile.absolutePath}")
        val finished = CompressUtils.zipFilesEncrypted(
            logs,
            targetZipFile.absolutePath,
            "ZIP_PASSWORD_PLACEHOLDER"
        )
        // The returned file is tmlog_app_crash.tar.gz in outputDir; finished is only logged.
        val finalZipFile = File(outputDir, gzName)
        Logger.log("zipLogFiles |app crash anr|${targetZipFile.absolutePath},finished:$finished")
        // The per-type archives are deleted after encryption, whatever finished reports.
        logs.forEach { file ->
            if (file.exists()) {
                file.delete()
                Logger.log("zipLogFiles |delete file|${file.absolutePath}")
            }
        }
        return finalZipFile
    }

    fun zipCrashLogs(): File? {
        val crashLogFileList = LogFiles.readAllByType(LogConstant.LogType.crash, packPrefixes)
        if (crashLogFileList.isNullOrEmpty()) {
            return null
        }
        // The archive goes into the folder of the first listed file.
        val parent = crashLogFileList.iterator().next().parent
        // The millisecond timestamp keeps repeated packs in one folder from sharing a name.
        val outputFileName = "tmlog_crash_pack_${System.currentTimeMillis()}.tar"
        Logger.log("zipLogFiles|parent|$parent")
        val targetZipFile = File(parent, outputFileName)
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        Logger.log("zipLogFiles | crash targetZipFile |${targetZipFile.absolutePath}")
        val finished = CompressUtils.gzipFiles(
            crashLogFileList,
            targetZipFile.absolutePath
        )
        // Anything left at the .tar path is removed. Only the .gz sibling returned below is meant
        // to stay, and zipAll, not this method, checks that it exists.
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        val finalZipFile = File(parent, "$outputFileName.gz")
        Logger.log("zipLogFiles | crash finalZipFile |${finalZipFile.absolutePath},finish:$finished")
        return finalZipFile
    }

    fun zipAppLogs(): File? {
        // Same steps as zipCrashLogs, for the app log type.
        val applogFileList = LogFiles.readAllByType(LogConstant.LogType.app, packPrefixes)
        if (applogFileList.isNullOrEmpty()) {
            return null
        }
        val parent = applogFileList.iterator().next().parent
        val outputFileName = "tmlog_app_pack_${System.currentTimeMillis()}.tar"
        Logger.log("zipLogFiles|parent|$parent")
        val targetZipFile = File(parent, outputFileName)
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        Logger.log("zipLogFiles|targetZipFile|${targetZipFile.absolutePath}")
        val finished = CompressUtils.gzipFiles(
            applogFileList,
            targetZipFile.absolutePath
        )
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        val finalZipFile = File(parent, "$outputFileName.gz")
        Logger.log("zipLogFiles|finalZipFile|${finalZipFile.absolutePath},finished:$finished")
        return finalZipFile
    }

    fun zipAnrLogs(): File? {
        // Same steps as zipCrashLogs, for the anr log type.
        val anrLogFileList = LogFiles.readAllByType(LogConstant.LogType.anr, packPrefixes)
        if (anrLogFileList.isNullOrEmpty()) {
            return null
        }
        val parent = anrLogFileList.iterator().next().parent
        val outputFileName = "tmlog_anr_pack_${System.currentTimeMillis()}.tar"
        Logger.log("zipLogFiles|parent|$parent")
        val targetZipFile = File(parent, outputFileName)
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        Logger.log("zipLogFiles | anr targetZipFile|${targetZipFile.absolutePath}")
        val finished = CompressUtils.gzipFiles(
            anrLogFileList,
            targetZipFile.absolutePath
        )
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        val finalZipFile = File(parent, "$outputFileName.gz")
        Logger.log("zipLogFiles | anr finalZipFile |${finalZipFile.absolutePath},finish:$finished")
        return finalZipFile
    }

    fun zipSdkLogs(): File? {
        // Lists the sdk folder with an empty exclusion list, where the other types pass
        // packPrefixes.
        val sdkLogFiles = LogFiles.listFilesExcluding(FileManager.sdkDir(), emptyList())
        if (sdkLogFiles.isNullOrEmpty()) {
            return null
        }
        // A null parent ends packing with null.
        val parent = sdkLogFiles.iterator().next().parent ?: return null
        val outputFileName = "tmlog_sdk_pack_${System.currentTimeMillis()}.tar"
        Logger.log("zipLogFiles|parent|$parent")
        val targetZipFile = File(parent, outputFileName)
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        Logger.log("zipLogFiles|targetZipFile|${targetZipFile.absolutePath}")
        // The gzipFiles result is not kept here. zipAll's exists check decides whether this
        // archive is included.
        CompressUtils.gzipFiles(
            sdkLogFiles.toList(),
            targetZipFile.absolutePath
        )
        if (targetZipFile.exists()) {
            targetZipFile.delete()
        }
        return File(parent, "$outputFileName.gz")
    }
}
