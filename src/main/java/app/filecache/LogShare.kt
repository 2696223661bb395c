/*
 * Packs the app's log files into compressed archives for sharing. zipAppLogs, zipCrashLogs and
 * zipAnrLogs each read one log type through LogFileReader, and zipSdkLogs lists the sdk log
 * folder. Each gzips its files into a timestamped pack next to the first file found. zipAllLogs
 * calls the enabled ones in the order app, crash, anr, sdk and hands the packs that exist to
 * CompressUtils.zipFilesEncrypted in outputDir. It then deletes those packs.
 */
package app.filecache

import com.syronix.iot.union.mod.logclient.LogConstant
import app.common.log.Logger2
import app.common.CompressUtils
import java.io.File

class LogShare {
    var tag = LogShare::class.java.simpleName
    private val appCrashTarName  = "tmlog_app_crash.tar"
    private val appCrashTarGzName  = "tmlog_app_crash.tar.gz"

    companion object {
        /**
         * Passed to every readAllForType call. It lists the name prefixes these methods give the
         * anr, app and crash packs, plus two upload_ names.
         */
        private val logPrefixes = listOf(
            "tmlog_anr_pack_",
            "tmlog_app_pack_",
            "tmlog_crash_pack_",
            "upload_crash",
            "upload_block",
        )
    }

    /**
     * Read once at construction, so an instance keeps writing bundles to the directory
     * LogFileReader reported at that time.
     */
    private val outputDir: String = LogFileReader.logDir

    fun zipAnrLogs(): File? {
        LogFileReader.readAllForType(
            LogConstant.LogType.anr,
            logPrefixes
        )?.let {
            if (it.isNotEmpty()) {
                // The pack is placed beside the first file the reader yields, even if other files
                // sit in different directories.
                val filesParent = it.iterator().next().parent
                val timestamp: Long = System.currentTimeMillis()
                // With a timestamp of 1234 this gives tmlog_anr_pack_1234.tar, and the returned
                // File is tmlog_anr_pack_1234.tar.gz.
                val targetZipName = "tmlog_anr_pack_" + timestamp+".tar"
                Logger2.log("zipLogFiles|parent|${filesParent}")

                val targetZipFile =
                    File(filesParent, targetZipName)
                if (targetZipFile.exists()) {
                    targetZipFile.delete()
                }

                Logger2.log("zipLogFiles | anr targetZipFile|${targetZipFile.absolutePath}")

                val success = CompressUtils.gzipFiles(it, targetZipFile.absolutePath)
                // The .tar path is cleared before compressing and again after. The .gz File is
                // returned whatever success reports, and only zipAllLogs checks that it exists.
                if (targetZipFile.exists()) {
                    targetZipFile.delete()
                }

                val finalZipFile =
                    File(filesParent, "$targetZipName.gz")

                Logger2.log("zipLogFiles | anr finalZipFile |${finalZipFile.absolutePath},finish:$success")

                return finalZipFile
            }
        }
        return null
    }
    /**
     * Same steps as zipAnrLogs, for the app log type with the tmlog_app_pack_ prefix. It returns
     * null when the reader returns null or an empty collection.
     */
    fun zipAppLogs(): File? {
        LogFileReader.readAllForType(
            LogConstant.LogType.app,
            logPrefixes
        )?.let {
            if (it.isNotEmpty()) {
                val filesParent = it.iterator().next().parent
                val timestamp: Long = System.currentTimeMillis()
                val targetZipName = "tmlog_app_pack_" + timestamp +".tar"
                Logger2.log("zipLogFiles|parent|${filesParent}")

                val targetZipFile =
                    File(filesParent, targetZipName)
                if (targetZipFile.exists()) {
                    targetZipFile.delete()
                }

                Logger2.log("zipLogFiles|targetZipFile|${targetZipFile.absolutePath}")

                val success = CompressUtils.gzipFiles(it, targetZipFile.absolutePath)
                if (targetZipFile.exists()) {
                    targetZipFile.delete()
                }

                val finalZipFile =
                    File(filesParent, "$targetZipName.gz")

                Logger2.log("zipLogFiles|finalZipFile|${finalZipFile.absolutePath},finished:$success")

                return finalZipFile
            }
        }
        return null
    }
    /**
     * Same steps again for crash logs, named with the tmlog_crash_pack_ prefix.
     */
    fun zipCrashLogs(): File? {
        LogFileReader.readAllForType(
            LogConstant.LogType.crash,
            logPrefixes
        )?.let { listFile ->
            if (listFile.isNotEmpty()) {
                val filesParent = listFile.iterator().next().parent.let { it }
                val timestamp: Long = System.currentTimeMillis()
                val targetZipName =
                    "tmlog_crash_pack_" + timestamp +".tar"
                Logger2.log("zipLogFiles|parent|${filesParent}")

                val targetZipFile =
                    File(filesParent, targetZipName)
                if (targetZipFile.exists()) {
                    targetZipFile.delete()
                }
                Logger2.log("zipLogFiles | crash targetZipFile |${targetZipFile.absolutePath}")

                val success = CompressUtils.gzipFiles(listFile, targetZipFile.absolutePath)

                if (targetZipFile.exists()) {
                    targetZipFile.delete()
                }

                val finalZipFile =
                    File(filesParent, "$targetZipName.gz")
                Logger2.log("zipLogFiles | crash finalZipFile |${finalZipFile.absolutePath},finish:$success")
                return finalZipFile
            }
        }
        return null
    }
    fun zipSdkLogs(): File? {

        // getSdkLogFile with no name returns the sdk log directory and creates it if missing.
        // Unlike the other three methods, a null parent path here yields null instead of a pack.
        LogFileReader.listFilesExcluding(FileManager.getSdkLogFile(),emptyList())?.let {
            if (it.isNotEmpty()) {
                val filesParent = it.iterator().next().parent.let { it }
                if (filesParent != null) {
                    val timestamp: Long = System.currentTimeMillis()
                    val targetZipName = "tmlog_sdk_pack_" + timestamp +".tar"
                    Logger2.log("zipLogFiles|parent|${filesParent}")

                    val targetZipFile =
                        File(filesParent, targetZipName)
                    if (targetZipFile.exists()) {
                        targetZipFile.delete()
                    }

                    Logger2.log("zipLogFiles|targetZipFile|${targetZipFile.absolutePath}")

                    CompressUtils.gzipFiles(it.toList(), targetZipFile.absolutePath)

                    if (targetZipFile.exists()) {
                        targetZipFile.delete()
                    }

                    val finalZipFile =
                        File(filesParent, "$targetZipName.gz")

                    return finalZipFile
                }
            }
        }
        return null
    }

    /**
     * Every flag defaults to true. A disabled or empty source adds nothing, and when no pack
     * exists the method returns null without touching outputDir.
     */
    fun zipAllLogs(zipApp:Boolean = true, zipCrash:Boolean = true, zipAnr:Boolean = true,zipSdk:Boolean = true): File? {
        Logger2.log(tag,"zipLogFiles zipApp:$zipApp,zipCrash:$zipCrash,zipAnr:$zipAnr")

        val listFile = mutableListOf<File>()
        if (zipApp) {
            zipAppLogs()?.let {
                if (it.exists()) {
                    listFile.add(it)
                }
            }
        }
        if (zipCrash) {
            zipCrashLogs()?.let {
                if (it.exists()) {
                    listFile.add(it)
                }
            }
        }
        if (zipAnr) {
            zipAnrLogs()?.let {
                if (it.exists()) {
                    listFile.add(it)
                }
            }
        }

        if (zipSdk) {
            zipSdkLogs()?.let {
                if (it.exists()) {
                    listFile.add(it)
                }
            }
        }
        if (listFile.isNotEmpty()) {
            val dir = outputDir
            Logger2.log("zipLogFiles|parent|${dir}")
            val targetZipFile = File(dir, appCrashTarName)
            // An earlier file at appCrashTarName is removed before bundling.
            if (targetZipFile.exists()) {
                targetZipFile.delete()
            }

            Logger2.log("zipLogFiles |app crash anr|${targetZipFile.absolutePath}")
            val success = CompressUtils.zipFilesEncrypted(listFile,targetZipFile.absolutePath,"ZIP_PASSWORD_PLACEHOLDER")
            // The returned File is the appCrashTarGzName entry in outputDir; this method does not
            // check that it exists.
            val finalZipFile =
                File(dir, appCrashTarGzName)

            Logger2.log("zipLogFiles |app crash anr|${targetZipFile.absolutePath},finished:$success")

            //删除文件
            for (tempFile in listFile) {
                // Packs are deleted after the bundling call regardless of its result, so they do
                // not pile up next to the log files.
                if (tempFile.exists()) {
                    tempFile.delete()
                    Logger2.log("zipLogFiles |delete file|${tempFile.absolutePath}")
                }
            }

            return finalZipFile
        }
        return null
    }

}
