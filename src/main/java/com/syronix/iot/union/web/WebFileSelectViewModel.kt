/*
 * Copies each picked Uri into a cache folder under the app's external files directory and reports
 * the copied paths through paths. launchCopyContentOrFile first posts an empty list, then does all
 * copying on the IO dispatcher, handling content Uris by streaming through the content resolver
 * and file Uris through copyFile. Files inside the app's own data directory are skipped. When
 * nothing is copied, the single entry "error" is posted instead of an empty list, so observers can
 * tell failure from the initial reset.
 */
package com.syronix.iot.union.web

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e.z.l.g.u.appcontext.ApplicationHolder
import app.common.log.Logger2
import app.time.TimeFormatter
import upload.util.FileUtils2
import com.syronix.iot.union.base.ext.getMimeTypeExtension
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebFileSelectViewModel : ViewModel() {

    private val TAG = "WebViewFileSelectViewModel"

    /**
     * Resolved on first use; every copy, from either scheme, is written directly into this folder.
     */
    val providerRootPath by lazy {
        "${ApplicationHolder.getApplication()!!.getExternalFilesDir(null)?.absolutePath}${File.separator}cache"
    }

    //文件路径
    private val mutablePaths = OnceMutableLiveData<List<String>>()
    val paths: LiveData<List<String>> = mutablePaths

    /**
     * Streams the source in 1024-byte chunks until read returns -1. FileOutputStream truncates an
     * existing destination. Returns false only on IOException, after logging it.
     */
    fun copyFile(sourceFile: File, destinationFile: File): Boolean {
        return try {
            sourceFile.inputStream().use { input ->
                FileOutputStream(destinationFile).use { output ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = input.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    Logger2.logInfo(TAG, "文件拷贝完成！")
                }
            }
            true
        } catch (e: IOException) {
            Logger2.logError(TAG, "文件拷贝失败：", e)
            false
        }
    }

    /**
     * Canonical paths resolve symlinks and "..", so a path like dataDir/../dataDir/x is still
     * caught.
     */
    @Throws(IOException::class)
    private fun isInsideAppDataDir(context: Context, file: File): Boolean {
        val dataDir = File(context.applicationInfo.dataDir).canonicalPath
        val path = file.canonicalPath
        // The appended separator stops a sibling such as "/data/appX" from matching a dataDir of
        // "/data/app", while the exact directory itself still matches.
        return path == dataDir || path.startsWith(dataDir + File.separator)
    }

    fun launchCopyContentOrFile(
        context: Context,
        dataList: List<Uri>
    ) {
        viewModelScope.launch {
            // Runs on the main thread before any copying, so observers see a reset before the
            // final result.
            mutablePaths.value = emptyList()
            withContext(Dispatchers.IO) {
                val filePathList = mutableListOf<String>()

                // The index is only used to build distinct target names when several Uris arrive
                // in one batch.
                dataList.forEachIndexed { index, uri ->
                    val root = File(providerRootPath)
                    if (!root.exists()) {
                        root.mkdirs()
                    }

                    // Stays empty unless a copy succeeds; an empty value keeps this Uri out of the
                    // result list.
                    var filePath = ""
                    when (uri.scheme) {
                        "content" -> {
                            val fullPath = uri.toString()
                            val decodedPath = URLDecoder.decode(fullPath, "UTF-8")
                            val fileNameWithExtension = decodedPath.substringAfterLast('/')

                            Logger2.logInfo(TAG, "launchCopyContentOrFile decodedPath=${decodedPath} fileName=${fileNameWithExtension}")

                            var extension = if (fileNameWithExtension.contains('.')) {
                                fileNameWithExtension.substringAfterLast('.')
                            } else {
                                ""
                            }

                            var type = ""
                            // Without a dot in the last segment, the extension comes from the MIME
                            // type instead; an exception leaves it empty.
                            if (extension.isEmpty()) {
                                try {
                                    type = context.contentResolver.getType(uri) ?: ""
                                    extension = uri.getMimeTypeExtension(context)
                                } catch (ex: Exception) {
                                    Logger2.logException(TAG, "getFileTypeFromUri exception", ex)
                                }
                            }

                            // One Uri gives "<time>.ext"; several give "<time>-<index>.ext",
                            // keeping names distinct when the timestamps match.
                            val separator = if (dataList.size == 1) "." else "-$index."
                            val copiedFilePath = "$providerRootPath${File.separator}${TimeFormatter.formatCompactDateTime(System.currentTimeMillis())}${separator}$extension"
                            Logger2.logInfo(TAG, "$type content copied path $copiedFilePath")

                            val file = File(copiedFilePath)
                            try {
                                // A null stream writes nothing, leaving no file, which the length
                                // check below treats as failure.
                                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                                    FileOutputStream(file).use { outputStream ->
                                        inputStream.copyTo(outputStream)
                                    }
                                }
                            } catch (ex: Exception) {
                                FileUtils2.deleteFileSafely(file)
                                Logger2.logException(TAG, "content copy catch exception", ex)
                            }

                            // length() is 0 for both a missing and an empty file, so either case
                            // is logged and not reported.
                            if (file.length() <= 0) {
                                Logger2.logWarning(TAG, "content copy file error")
                            } else {
                                filePath = copiedFilePath
                            }
                        }
                        "file" -> {
                            val originPath = uri.path ?: ""
                            if (originPath.isNotEmpty()) {
                                val file = File(originPath)
                                try {
                                    // Such a file is skipped entirely; return@forEachIndexed moves
                                    // on to the next Uri.
                                    if (isInsideAppDataDir(context, file)) {
                                        Logger2.logWarning(TAG, "file uri points into app data dir, skipped")
                                        return@forEachIndexed
                                    }
                                    val name = file.name
                                    // Keeps the source's own name, so two files with the same name
                                    // overwrite each other in the cache.
                                    val targetPath = "$providerRootPath${File.separator}$name"
                                    val f = File(targetPath)
                                    // Removes a stale copy with that name before copyFile writes
                                    // the new one.
                                    if (f.exists()) {
                                        Logger2.logDebug("delete file, path:" + f.absoluteFile)
                                        f.delete()
                                    }
                                    val isSuccess = targetPath.isNotEmpty() && copyFile(file, File(targetPath))
                                    if (isSuccess) {
                                        filePath = targetPath
                                    }
                                } catch (ex: IOException) {
                                    ex.printStackTrace()
                                    Logger2.logException(TAG, "copy failed", ex)
                                }
                            }
                        }
                        else -> {
                            Logger2.logWarning(TAG, "invalid scheme. " + uri.scheme)
                        }
                    }

                    if (filePath.isNotEmpty()) {
                        filePathList.add(filePath)
                    }
                }

                // Sentinel value meaning no Uri could be copied.
                if (filePathList.isEmpty()) {
                    filePathList.add("error")
                }
                // LiveData.value may only be set on the main thread.
                withContext(Dispatchers.Main) {
                    mutablePaths.value = filePathList
                }
            }
        }
    }
}
