/*
 * Resolves per-CacheType storage folders under the app's Android directories, and measures or
 * clears them. Every path goes through getCacheTypeFolder. It picks a base directory from rootPath
 * and creates the subfolder on demand, so even size queries and clearing may create directories
 * first. clearCache and getTotalCacheSize cover the same three types, Player, Image and Download.
 */
package app.filecache

import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.directorySize
import com.syronix.iot.union.log.CacheType
import java.io.File

object FileManager {


    /**
     * Evaluated on first use of FileManager, so ApplicationHolder.application must be set by then
     * and all four directories must be non-null, or a !! throws. Reassigning it redirects every
     * later lookup, because the root getters read it on each access.
     */
    var rootPath = RootPath(
        ApplicationHolder.application!!.filesDir!!,
        ApplicationHolder.application!!.cacheDir!!,
        ApplicationHolder.application!!.getExternalFilesDir(null)!!,
        ApplicationHolder.application!!.externalCacheDir!!,
    )

    /**
     * 外部存储逻辑根目录
     */
    val externalCacheRoot: File
        get() = rootPath.ext_cache

    /**
     * 外部存储文件根目录
     */
    val externalFilesRoot: File
        get() = rootPath.ext_file

    /**
     * 获取指定 CacheType 目录的大小
     */
    fun getFolderSize(cacheType: CacheType): Long {
        val result = getCacheTypeFolder(cacheType).directorySize()
        app.common.log.Logger2.log("getFolderSize:$result,${getCacheTypeFolder(cacheType).absolutePath}")
        return result
    }

    /**
     * 内部存储逻辑根目录
     */
    val internalFilesRoot: File
        get() = rootPath.inner_file

    /**
     * 获取指定 CacheType 的目录
     */
    fun getCacheTypeFolder(cacheType: CacheType): File {
        // Image and Player land in the external cache dir, Download and Log in the external files
        // dir, and MMKV in the internal files dir. Because this when is an expression, a new
        // CacheType constant will not compile until it is mapped here.
        val parentFolder = when (cacheType) {
            CacheType.Image, CacheType.Player -> externalCacheRoot
            CacheType.Download, CacheType.Log -> externalFilesRoot
            CacheType.MMKV -> internalFilesRoot
        }
        val subFolder = File(parentFolder, cacheType.folderName)
        if (!subFolder.exists()) {
            // A failed creation is only logged; the File is still returned.
            val result = subFolder.mkdirs()
            app.common.log.Logger2.log("createNewCacheTypeFolder,success:${result},${subFolder.absolutePath}")
        }
        return subFolder
    }

    /**
     * With name "a.log" this returns <Log folder>/sdk/a.log without creating that file. With null
     * it returns the sdk directory itself, which is created if missing.
     */
    fun getSdkLogFile(name: String? = null): File {
        val parentFolder = getCacheTypeFolder(CacheType.Log)
        val subFolderFile = File(parentFolder, "sdk")
        if (!subFolderFile.exists()) {
            subFolderFile.mkdirs()
        }
        if (name != null) {
            return File(subFolderFile, name)
        }
        return subFolderFile
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        CacheType.values().forEach { cacheType ->
            when (cacheType) {
                CacheType.Player, CacheType.Image, CacheType.Download -> {
                    val folder = getCacheTypeFolder(cacheType)
                    folder.deleteRecursively()
                }
                CacheType.MMKV, CacheType.Log -> {
                }
            }
        }
    }

    fun getTotalCacheSize(): Long {
        var totalSize: Long = 0
        CacheType.values().forEach { cacheType ->
            when (cacheType) {
                CacheType.Player, CacheType.Image, CacheType.Download -> {
                    totalSize += getFolderSize(cacheType)
                }
                CacheType.MMKV, CacheType.Log -> {
                }
            }
        }
        return totalSize
    }
}
