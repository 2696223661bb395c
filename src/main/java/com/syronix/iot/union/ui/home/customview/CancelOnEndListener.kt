/*
 * Cancels the ValueAnimator it was built with once that animation ends; MyProgressBar attaches one
 * to each animated progress run.
 */
package com.syronix.iot.union.ui.home.customview

import android.animation.Animator
import android.animation.ValueAnimator

class CancelOnEndListener(private val animator: ValueAnimator) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        animator.cancel()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
