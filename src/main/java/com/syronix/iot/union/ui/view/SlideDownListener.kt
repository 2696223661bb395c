/*
 * Makes the animated image visible when its slide-down animation starts, even if it was hidden
 * before.
 */
package com.syronix.iot.union.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class SlideDownListener(val view: ImageView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
    }
}
