/*
 * Binds the header row of the scan list: startAnimation makes the container and animation view
 * visible, loads the lottie_radar.json asset, sets it to loop forever from its first frame,
 * attaches a listener that only writes log lines, and starts playback.
 */
package com.syronix.iot.union.ui.devicebind.scan

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syronix.iot.union.zoomimagelib2.R

class HeaderViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    //lottie动画
    val lottieView: LottieAnimationView = itemview.findViewById(R.id.iv_ble_scaning)

    // 容器
    val containerLayout: ConstraintLayout = itemview.findViewById(R.id.cl_scaning_container)

    fun startAnimation() {
        show(containerLayout)
        show(lottieView)
        lottieView.setAnimation("lottie_radar.json")
        // RESTART with INFINITE makes each cycle jump back to the first frame instead of playing
        // in reverse, and the animation never ends on its own.
        lottieView.repeatMode = LottieDrawable.RESTART
        lottieView.repeatCount = LottieDrawable.INFINITE
        // The callbacks only log each animation lifecycle event.
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {
                Logger2.log("------  onAnimationCancel")
            }

            override fun onAnimationEnd(animation: Animator?) {
                Logger2.log("------  onAnimationEnd")
            }

            override fun onAnimationRepeat(animation: Animator?) {
                Logger2.log("------  onAnimationRepeat")
            }

            override fun onAnimationStart(animation: Animator?) {
                Logger2.log("------  onAnimationStart")
            }

        })
        lottieView.playAnimation()
    }

}
