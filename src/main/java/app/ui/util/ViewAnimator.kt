/*
 * A View extension that changes visibility with an alpha fade and keeps the running ObjectAnimator
 * in the view's tag, so the next call can end it first. Hiding fades from 1 to 0 and applies the
 * new visibility when the fade ends. Showing applies visibility at the start and fades from 0 to
 * 1. Any other change applies at once and clears the tag.
 */
package app.ui.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

fun View.setViewVisibleWithFade(visibility: Int, duration: Long = 300L) {

    // 取消前一个动画
    var anim: ObjectAnimator? = tag as? ObjectAnimator?
    if (anim != null && anim.isRunning) {
        // end() jumps the old animation to its last frame and runs its end listener, so a pending
        // hide still applies before the new change.
        anim.end()
    }

    if (this.visibility == View.VISIBLE && visibility != View.VISIBLE) {
        // 隐藏时渐渐消失
        anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(duration)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                this@setViewVisibleWithFade.visibility = visibility
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
        anim.start()
        // Storing the animator replaces whatever object the view's tag held before.
        tag = anim
    } else if (this.visibility != View.VISIBLE && visibility == View.VISIBLE) {
        // 显示时渐渐出现
        anim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(duration)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                this@setViewVisibleWithFade.visibility = visibility
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
        anim.start()
        tag = anim
    } else {
        this.visibility = visibility
        tag = null
    }

}
