/*
 * Binds one switch to the quality flag forbiddenBoth and turns user taps into update requests. A
 * tap is undone at once. If the device is online, the tap is then either sent as a named field
 * update on the detail page or written into the shared pad config before a plain update(). setData
 * and setDataQuality later set the switch from the stored value, where 1 means checked.
 */
package com.syronix.iot.union.ui.machine.view.im

import android.content.Context
import android.util.AttributeSet
import app.network.NetworkHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.Quality
import com.syronix.iot.union.mid.app_api.bean.Suzhi
import com.syronix.iot.union.zoomimagelib2.R

//素质
class QualityConfig : SuperConfig<Quality> {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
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
        inflate(context, R.layout.view_quality, this)
        initEvent()
    }

    fun initEvent() {
        // Only taps count here; changes made in code, such as those from setData, find isPressed
        // false and return.
        mSwQuality.setOnCheckedChangeListener { button, isChecked ->
            if (!mSwQuality.isPressed) {
                return@setOnCheckedChangeListener
            }
            // Revert the user's toggle; the state is applied once the update goes through
            mSwQuality.isChecked = !mSwQuality.isChecked
            if (!NetworkHelper.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }

            mUpdate = QUALITY
            if (isSuperControlDetailPage) {
                // After the revert, isChecked holds the pre-tap state, so the value sent is its
                // inverse: tapping a checked switch (forbiddenBoth 1) sends 0, and tapping an
                // unchecked one sends 1.
                if (mSwQuality.isChecked)
                    update("suzhi", "forbidden_both", 0)
                else
                    update("suzhi", "forbidden_both", 1)
            } else {
                if (mSwQuality.isChecked)
                    // Safe calls skip this write if any link in the chain is null, yet update()
                    // below still runs.
                    mPadAppConfig?.superConfig?.quality?.forbiddenBoth = 0
                else
                    mPadAppConfig?.superConfig?.quality?.forbiddenBoth = 1

                update()
            }
        }
    }

    override fun onConfigChange() {
        onConfigChangeListener.invoke()
    }

    /**
     * A null argument leaves the switch as it is; otherwise only forbiddenBoth == 1 checks it.
     */
    fun setDataQuality(t: Suzhi?) {
        t?.let {
            mSwQuality.isChecked = t.forbiddenBoth == 1
        }
    }


    /**
     * Must be assigned through setOnConfigChangeListener before onConfigChange runs, or reading
     * the lateinit value throws.
     */
    private lateinit var onConfigChangeListener: () -> Unit
    fun setOnConfigChangeListener(function: () -> Unit) {
        onConfigChangeListener = function
    }

    override fun setData(t: Quality?) {
        t?.let {
            mSwQuality.isChecked = t.suzhi?.forbiddenBoth == 1
        }
    }
}
