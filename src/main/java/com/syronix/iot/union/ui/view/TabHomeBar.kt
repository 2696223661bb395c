/*
 * A bottom home tab that switches between the normal icon and label and a logo and rocket pair
 * that slide vertically. setStateData handles four states. isSlideUp records whether the pair is
 * slid up, so repeated slide requests are ignored. Each slide moves the logo and rocket one tab
 * height in the same direction with 360 ms linear animators. Their listeners make both images
 * visible as the animators start. setData always ends in ShowLogoState.
 */
package com.syronix.iot.union.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.vip.tab.TabEntity
import app.ui.util2.DensityUtils
import com.syronix.iot.union.zoomimagelib2.R

/**
 *
 * 底部栏首页tab，带logo和火箭的上下滑动动画
 **/
class TabHomeBar constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabNormalBar(context, attrs) {

    /**
     * The states are singleton objects, so setStateData matches them by equality against each
     * object.
     */
    abstract class HomeBarState() {
        object IdleState : HomeBarState()
        object ShowLogoState : HomeBarState()
        object SlideUpState : HomeBarState()
        object SlideDownState : HomeBarState()
    }

    /**
     * True after a slide up, when the logo sits at -tabHeight and the rocket at 0.
     */
    private var isSlideUp = false
    /**
     * Distance of each slide, converted from 40dp to pixels.
     */
    private val tabHeight = DensityUtils.dp2px(context, 40f).toFloat()
    private fun scrollSlideDown(view: ImageView, start: Float, end: Float) {
        ObjectAnimator.ofFloat(view, "translationY", start, end).apply {
            this.duration = DURATION_TIME
            // Auto-cancel stops any running animator on the same view and property, so quick state
            // changes don't fight over translationY.
            this.setAutoCancel(true)
            this.addListener(SlideDownListener(view))
            this.interpolator = LinearInterpolator()
            this.start()
        }
    }


    private fun scrollSlideUp(view: ImageView, start: Float, end: Float) {
        val translationY = ObjectAnimator.ofFloat(view, "translationY", start, end).apply {
            duration = DURATION_TIME
            setAutoCancel(true)
            interpolator = LinearInterpolator()
            addListener(SlideUpListener(view))
            this.start()
        }
    }

    private var ivBarLogo: ImageView? = null
    private var ivBarRocket: ImageView? = null

    override fun initView() {
        super.initView()

        ivBarRocket = findViewById(R.id.iv_bar_rocket)
        ivBarLogo = findViewById(R.id.iv_bar_logo)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        ivBarRocket?.clearAnimation()
        ivBarLogo?.clearAnimation()
    }

    fun setStateData(data: HomeBarState) {
        // Idle shows the icon and label and hides both images and the rocket's parent. If the pair
        // was slid up, the logo is also animated back to 0.
        if (data == HomeBarState.IdleState) {
            setNormalView(true)
            ivBarRocket?.visibility = View.GONE
            ivBarLogo?.visibility = View.GONE
            (ivBarRocket?.parent as? FrameLayout)?.visibility = View.GONE
            if (isSlideUp) {
                isSlideUp = false
                ivBarLogo?.run {
                    scrollSlideDown(this, -tabHeight, START_POINT)
                }
            }
        } else if (data == HomeBarState.ShowLogoState) {

            // INVISIBLE keeps the icon and label taking up space while the logo shows.
            setNormalView(false)
            ivBarRocket?.visibility = View.GONE
            ivBarLogo?.visibility = View.VISIBLE
            (ivBarRocket?.parent as? FrameLayout)?.visibility = View.VISIBLE

        } else if (data == HomeBarState.SlideDownState) {
            // Slide down only follows a slide up, and repeated calls are ignored.
            if (!isSlideUp) {
                return
            }
            (ivBarRocket?.parent as? FrameLayout)?.visibility = View.VISIBLE
            isSlideUp = false;
            ivBarLogo?.run {
                scrollSlideDown(this, -tabHeight, START_POINT)
            }
            ivBarRocket?.run {
                // The logo returns from -tabHeight to 0 while the rocket moves from 0 down to
                // tabHeight.
                scrollSlideDown(this, START_POINT, tabHeight)
            }

        } else if (data == HomeBarState.SlideUpState) {
            // Slide up is ignored if already slid up, so the pair never moves twice.
            if (isSlideUp) {
                return
            }
            isSlideUp = true;
            (ivBarRocket?.parent as? FrameLayout)?.visibility = View.VISIBLE
            ivBarLogo?.run {
                scrollSlideUp(this, START_POINT, -tabHeight)
            }

            ivBarRocket?.run {
                // Mirror of slide down: the logo rises from 0 to -tabHeight while the rocket rises
                // from tabHeight to 0.
                scrollSlideUp(this, tabHeight, START_POINT)
            }
        }
    }

    override fun setData(data: TabEntity) {
        super.setData(data)


        // Runs after super fills the icon and label, so a newly bound home tab shows the logo with
        // them hidden.
        setStateData(HomeBarState.ShowLogoState)

    }

    override fun getResLayoutId(): Int {
        return R.layout.item_bottom_bar
    }


    companion object {
        private const val DURATION_TIME: Long = 360
        private const val START_POINT = 0F
    }

}
