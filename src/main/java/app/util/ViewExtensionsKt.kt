/*
 * Changes a view's visibility with an alpha fade and keeps the running animator in the view's tag,
 * so a later call can finish it first. Hiding fades alpha from 1 to 0 and applies the target
 * visibility at the end. Showing applies it at the start so the view is visible while it fades
 * from 0 to 1.
 */
package app.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * 设置View的显示状态，带渐隐动画效果
 */
fun View.setVisibilityWithFade(targetVisibility: Int, duration: Long = 300) {
    // 如果之前正在进行渐隐动画，则力马取消它
    val previousAnimator = tag as? ObjectAnimator
    // end() jumps the old animation to its final state and fires onAnimationEnd, so a pending hide
    // still sets its visibility before the checks below run.
    if (previousAnimator?.isRunning == true) {
        previousAnimator.end()
    }

    // 如果当前的visibility状态跟目标状态不一样则作动画
    if (visibility == View.VISIBLE && targetVisibility != View.VISIBLE) {
        // 渐隐效果
        val animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            .setDuration(duration)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                this@setVisibilityWithFade.visibility = targetVisibility
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
        tag = animator
    } else if (visibility != View.VISIBLE && targetVisibility == View.VISIBLE) {
        // 渐显效果
        val animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            .setDuration(duration)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                this@setVisibilityWithFade.visibility = targetVisibility
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
        tag = animator
    } else {
        // Reached when nothing changes or the view switches between INVISIBLE and GONE, which
        // needs no fade. The tag is cleared.
        visibility = targetVisibility
        tag = null
    }
}
