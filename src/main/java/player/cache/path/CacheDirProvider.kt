/*
 * Returns a directory from a callback that setCallback() must install first, and each
 * getCacheDir() call runs it again.
 */
package player.cache.path

import java.io.File

object CacheDirProvider {

    private lateinit var cacheDir: File
    private lateinit var callback: () -> File

    fun setCallback(callback: () -> File) {
        this.callback = callback
    }

    fun getCacheDir(): File {
        cacheDir = callback()
        return cacheDir
    }
}
