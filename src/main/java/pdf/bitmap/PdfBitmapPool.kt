/*
 * Keeps an LRU pool of up to 20 MiB of ARGB_8888 bitmaps so PDF bitmaps can be reused instead of
 * reallocated. Every method is synchronized on the instance, so obtain, recycle and clear may be
 * called from different threads.
 */
package pdf.bitmap

import android.graphics.Bitmap
import app.common.log.Logger2
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

/**
 * description: Bitmap池
 */
class PdfBitmapPool {

    var pool: BitmapPool = LruBitmapPool(20 * 1024 * 1024L)

    @Synchronized
    fun clear() {
        try {
            Logger2.log("PdfBitmapPool", "clear from PdfBitmapPool: currentSize = ${(pool as LruBitmapPool).currentSize}")
            pool.clearMemory()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun obtain(width: Int, height: Int): Bitmap {
        return pool.get(width, height, Bitmap.Config.ARGB_8888)
    }

    @Synchronized
    fun recycle(bitmap: Bitmap) {
        // Recycled bitmaps are not handed to the pool.
        if (!bitmap.isRecycled) {
            pool.put(bitmap)
        }
    }

}
