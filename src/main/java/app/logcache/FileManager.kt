/*
 * Maps each cache type to a folder under one of four app storage roots and creates that folder
 * when it is missing. It also builds the sdk, crash and anr log paths. The path helpers, clearing
 * and size totals all go through typeDir, so any of these calls may create a folder. Only the
 * Image, Player and Download folders are cleared or counted as cache. Log and MMKV are left alone.
 */
package app.logcache

import app.log.init.Logger
import upload.util.FileUtils2
import com.syronix.iot.union.log.CacheType
import iot.toast.AppContextHolder
import java.io.File

object FileManager {

    /**
     * Resolved once, on first use of the object. A null application, or a null directory (for
     * example when external storage is unavailable), throws NullPointerException here.
     */
    var paths: RootPath = RootPath(
        ext_file = AppContextHolder.getApplication()!!.getExternalFilesDir(null)!!,
        ext_cache = AppContextHolder.getApplication()!!.externalCacheDir!!,
        inner_file = AppContextHolder.getApplication()!!.filesDir!!,
        inner_cache = AppContextHolder.getApplication()!!.cacheDir!!
    )

    //<editor-fold desc = "SmartCache-getRootPaths">
    fun getExternalCacheRoot(): File {
        return paths.ext_cache
    }

    fun getExternalFilesRoot(): File {
        return paths.ext_file
    }

    fun getInternalFilesRoot(): File {
        return paths.inner_file
    }
    //</editor-fold>

    fun typeDir(cacheType: CacheType): File {
        val itemRoot = when (cacheType) {
            CacheType.Image, CacheType.Player -> getExternalCacheRoot()
            CacheType.Log, CacheType.Download -> getExternalFilesRoot()
            CacheType.MMKV -> getInternalFilesRoot()
        }
        val folderName = cacheType.folderName
        val target = File(itemRoot, folderName)
        // A failed mkdirs is only logged, and the path is returned either way.
        if (!target.exists()) {
            val success = target.mkdirs();
            Logger.log("createNewCacheTypeFolder,success:$success,${target.absolutePath}")
        }
        return target;
    }

    //<editor-fold desc = "SmartCache-Log">
    fun sdkDir(name: String? = null): File {
        val targetDir = File(typeDir(CacheType.Log), "sdk")
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        // Only the sdk folder is created; a named child is returned as a path and is not created.
        return if (name == null) {
            targetDir
        } else {
            File(targetDir, name)
        }
    }


    /**
     * Only the Log type folder is created, not crash or the named file. For example,
     * crashDir("a.log") gives <Log folder>/crash/a.log.
     */
    fun crashDir(name: String?): File {
        return if (name == null) {
            File(typeDir(CacheType.Log), "crash");
        } else {
            File(typeDir(CacheType.Log), "crash" + File.separator + name)
        }
    }

    fun anrDir(name: String?): File {
        return if (name == null) {
            File(typeDir(CacheType.Log), "anr");
        } else {
            File(typeDir(CacheType.Log), "anr" + File.separator + name)
        }
    }
    //</editor-fold>

    //<editor-fold desc = "SmartCache-cleanup">

    fun clearCache() {
        val allTypes = CacheType.values()
        for (type in allTypes) {
            when (type) {
                // typeDir recreates a missing folder just before it is deleted, so the folder
                // itself is removed and comes back on the next typeDir call.
                CacheType.Image, CacheType.Player, CacheType.Download -> typeDir(
                    type
                ).deleteRecursively()

                else -> {}
            }
        }
    }
    //</editor-fold>

    fun folderSize(cacheType: CacheType): Long {
        val ret = FileUtils2.getFolderSize(typeDir(cacheType))
        Logger.log("getFolderSize:$ret,${typeDir(cacheType).absolutePath}")
        return ret;
    }

    /**
     * Sums exactly the three types that clearCache deletes.
     */
    fun totalCacheSize(): Long {
        val allTypes = CacheType.values()
        var sum = 0L
        for (type in allTypes) {
            when (type) {
                CacheType.Image, CacheType.Player, CacheType.Download -> {
                    sum += folderSize(type)
                }

                else -> {}
            }
        }
        return sum
    }
}
