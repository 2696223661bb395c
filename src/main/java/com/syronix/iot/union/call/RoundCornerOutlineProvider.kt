/*
 * Gives a view a rounded-rectangle outline whose rectangle is taken from a transition parameter
 * built from the call video layout's source view and params, not from the view's own bounds; it is
 * rebuilt on every outline request.
 */
package com.syronix.iot.union.call

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.log.facade.TaggedLogWriter
import app.transition.TransitionHelper
import core.union.iot.ui.floatwindow.CallVideoLayout
import com.syronix.iot.union.transition.TransitionParam

class RoundCornerOutlineProvider(
    val callVideoLayout: CallVideoLayout,
    val layout: VideoFrameLayout,
    val radius: Float
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The bounds come from callVideoLayout's source window, so clipping follows that window's
        // geometry rather than the outlined view's size.
        val param: TransitionParam =
            TransitionHelper.createParamFromWindow(callVideoLayout.sourceView, callVideoLayout.sourceParams)
        // 裁剪
        val selfRect = android.graphics.Rect(
            param.left, param.top,
            param.right, param.bottom
        )
        TaggedLogWriter.infoWithTag("VideoCall：" + layout.TAG_NAME, "selfRect = $selfRect")
        // 设置Rect
        outline.setRoundRect(selfRect, radius)
    }
}
