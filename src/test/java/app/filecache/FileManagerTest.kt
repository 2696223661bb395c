package app.filecache

import com.syronix.iot.union.log.CacheType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileManagerTest {

    private fun put(type: CacheType, name: String, bytes: Int): File =
        File(FileManager.getCacheTypeFolder(type), name).apply { writeBytes(ByteArray(bytes)) }

    @Test
    fun cacheSizeCountsAndClearingRemovesOnlyPlayerImageAndDownload() {
        val image = put(CacheType.Image, "a.png", 100)
        val video = put(CacheType.Player, "b.mp4", 200)
        val download = put(CacheType.Download, "c.pdf", 300)
        val log = put(CacheType.Log, "union.log", 4000)
        val mmkv = put(CacheType.MMKV, "store", 5000)

        assertEquals(600L, FileManager.getTotalCacheSize())
        assertEquals(4000L, FileManager.getFolderSize(CacheType.Log))

        FileManager.clearCache()

        assertFalse(image.exists() || video.exists() || download.exists())
        assertTrue(log.exists() && mmkv.exists())
        assertEquals(0L, FileManager.getTotalCacheSize())
        assertTrue(FileManager.getCacheTypeFolder(CacheType.Image).isDirectory)
    }
}
