package com.syronix.iot.union.ui.cloudfile.aicamera.ucropext

import android.content.Context
import android.util.AttributeSet
import com.yalantis.ucrop.view.GestureCropImageView

/** The AI picture's crop image: uCrop's gesture crop image view (scale, rotate, crop and save). */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GestureCropImageView(context, attrs)
