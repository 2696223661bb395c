/*
 * Forwards TextureView surface events to an optional delegate, except the destroyed event, which
 * only stores the texture. Once a texture is stored it is never cleared, so every later
 * availability passes that stored texture, not the new surface, to the callback and to the
 * delegate. Size changes and updates pass through with the surface they came with.
 */
package app.util5

import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * 当 onSurfaceTextureDestroyed 暂存 SurfaceTexture；再 onSurfaceTextureAvailable 时使用缓存并回调 callback～
 */
class SurfaceTextureListenerProxy(private val delegate: TextureView.SurfaceTextureListener? = null,
                                  private val callback: (surfaceTexture: SurfaceTexture) -> Unit
): TextureView.SurfaceTextureListener {
    /**
     * Set only in onSurfaceTextureDestroyed and never reset, so after the first destroy every
     * availability takes the cached branch.
     */
    private var pendingTexture : SurfaceTexture? = null

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val tmpTexture = pendingTexture
        if(tmpTexture != null) {
            // The callback runs before the delegate, so the delegate sees the texture only after
            // the callback has used it.
            callback(tmpTexture)
            delegate?.onSurfaceTextureAvailable(tmpTexture, width, height)
            return
        }
        delegate?.onSurfaceTextureAvailable(surface, width, height)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        delegate?.onSurfaceTextureSizeChanged(surface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        pendingTexture = surface
        // Returning false tells TextureView not to release the SurfaceTexture, which keeps the
        // cached texture usable when the view becomes available again.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        delegate?.onSurfaceTextureUpdated(surface)
    }
}
