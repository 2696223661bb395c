/*
 * A settings view with one switch that shows Out.forbiddenOutInstall, where 1 means on. When the
 * user taps it, the tap is reverted at once and, if the network is connected, the inverse of the
 * old state is used. It is sent with update("out", "forbidden_out_install", value) when
 * isSuperControlDetailPage is true, and otherwise handed to the parameterless update().
 */
package com.syronix.iot.union.ui.machine.view.im

import android.content.Context
import android.util.AttributeSet
import app.network.NetworkHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.Out
import com.syronix.iot.union.zoomimagelib2.R

class OutConfig : SuperConfig<Out> {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_out, this)

        initEvent()
    }

    fun initEvent() {
        mSwOut.setOnCheckedChangeListener { _, _ ->
            if (!mSwOut.isPressed) return@setOnCheckedChangeListener

            // Reverting first means the old state picks the value: on sends 0, and off sends 1.
            mSwOut.isChecked = !mSwOut.isChecked
            // When offline, the switch is already reverted, so nothing changes but the toast.
            if (!NetworkHelper.instance.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            mUpdate = OUT
            if (isSuperControlDetailPage) {
                // 超管-控制详情
                if (mSwOut.isChecked)
                    update("out", "forbidden_out_install", 0)
                else
                    update("out", "forbidden_out_install", 1)
            } else {
                if (mSwOut.isChecked) {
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
     * A null bean leaves the switch unchanged; any value other than 1 shows it off.
     */
    override fun setData(t: Out?) {
        t ?: return
        mSwOut.isChecked = t.forbiddenOutInstall == 1
    }

}
