package com.syronix.iot.union.ui.cloudfile.aicamera.ucropext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView

/** The AI picture's crop frame: the crop image under the AI overlay and the scan animation, joined as uCrop's UCropView joins them. */
class AICameraCropView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var cropImageView = CropImageView(context)
        private set
    val overlayView = AICameraOverlayView(context)
    val animationBg = ImageView(context)

    init {
        addView(cropImageView, 0, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(overlayView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        animationBg.visibility = View.INVISIBLE
        addView(animationBg, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        overlayView.setOverlayViewChangeListener { cropImageView.setCropRect(it) }
        bindCropImageView()
    }

    private fun bindCropImageView() {
        cropImageView.setCropBoundsChangeListener { overlayView.setTargetAspectRatio(it) }
    }

    /** Puts a fresh crop image in place of the old one, so a new picture loads with no transform left over. */
    fun resetCropImageView() {
        removeView(cropImageView)
        cropImageView = CropImageView(context)
        addView(cropImageView, 0, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        bindCropImageView()
    }
}
