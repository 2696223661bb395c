/*
 * Listens to a TextureView and lets a surface texture outlive the view's destroyed callback. The
 * first availability triggers surfaceTextureAvailableCallback; once a texture has been stored on
 * destruction, each later availability passes that stored texture, not the new one, to callback.
 */
package app.video

import android.graphics.SurfaceTexture
import android.view.TextureView
import app.common.log.Logger2

class ProxySurfaceTextureListener(
    private val surfaceTextureAvailableCallback: () -> Unit,
    private val callback: (SurfaceTexture) -> Unit
) : TextureView.SurfaceTextureListener {
    var surfaceTexture: SurfaceTexture? = null

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (surfaceTexture != null) {
            callback.invoke(surfaceTexture!!)
        } else {
            Logger2.print("VideoCall：", "ProxySurfaceTextureListener surface available $width $height")
            surfaceTextureAvailableCallback.invoke()
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        Logger2.print("VideoCall：", "ProxySurfaceTextureListener surface size changed $width $height")
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceTexture = surface
        // Returning false tells TextureView not to release the texture, so the stored one stays
        // usable for the next availability.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
