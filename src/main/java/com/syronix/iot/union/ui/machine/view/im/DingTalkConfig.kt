/*
 * A settings view with one switch that shows the DingTalk forbiddenBoth flag, where 1 means on.
 * When the user taps it, the tap is reverted and, if the network is connected, the inverse of the
 * old state is sent. That value goes through update("dingtalk", "forbidden_both", value) when
 * isSuperControlDetailPage is true. Otherwise it is written into mPadAppConfig and followed by a
 * plain update().
 */
package com.syronix.iot.union.ui.machine.view.im

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.NetworkHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.DingTalk
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R

class DingTalkConfig : SuperConfig<DingTalk> {

    /**
     * This is looked up on first access, so it only finds its view after init has inflated
     * view_dingtalk.
     */
    private val mClForbiddenBoth: RoundConstraintLayout by lazy {
        findViewById<RoundConstraintLayout>(R.id.cl_forbidden_both)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // The layout is attached to this view before the listener is wired, so later id lookups
        // find their views.
        inflate(context, R.layout.view_dingtalk, this)

        initEvent()
    }

    fun initEvent() {
        mSwForbiddenBoth.setOnCheckedChangeListener { _, _ ->
            if (!mSwForbiddenBoth.isPressed) return@setOnCheckedChangeListener

            // This reverts the tap, so the old state picks the value. For example, if the switch
            // showed on (forbiddenBoth 1), a tap is reverted to on and 0 is sent.
            mSwForbiddenBoth.isChecked = !mSwForbiddenBoth.isChecked
            // When offline, the switch is already back to its old state, so only the toast shows.
            if (!NetworkHelper.instance.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            mUpdate = FORBIDDEN_BOTH
            if (isSuperControlDetailPage) {
                // 超管-控制详情
                if (mSwForbiddenBoth.isChecked)
                    update("dingtalk", "forbidden_both", 0)
                else
                    update("dingtalk", "forbidden_both", 1)
            } else {
                if (mSwForbiddenBoth.isChecked) {
                    // If mPadAppConfig or a nested config is null, nothing is written, but
                    // update() still runs.
                    mPadAppConfig?.superConfig?.dingtalk?.forbiddenBoth = 0
                } else {
                    mPadAppConfig?.superConfig?.dingtalk?.forbiddenBoth = 1
                }
                // 走父view的更新方法
                update()
            }
        }
    }

    /**
     * This writes into the container's current params and assumes they are
     * ConstraintLayout.LayoutParams; otherwise the cast throws.
     */
    fun setMarginTop(marginTop: Int) {
        (mClForbiddenBoth.layoutParams as ConstraintLayout.LayoutParams).topMargin = marginTop
    }

    /**
     * A null bean leaves the switch unchanged; any value other than 1 shows it off.
     */
    override fun setData(t: DingTalk?) {
        t ?: return
        mSwForbiddenBoth.isChecked = t.forbiddenBoth == 1
    }

}
