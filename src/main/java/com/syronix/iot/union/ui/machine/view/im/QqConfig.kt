/*
 * A settings view for the QQ bean with four switches (mini program, web, viewpoint and dynamic),
 * each mirroring one 0/1 field where 1 means on. setData copies all four fields onto the switches.
 * Every tap handler follows the same steps: it ignores changes that are not a press, reverts the
 * tap, and stops with a toast when offline. It then sets mUpdate to its own constant and either
 * sends update("qq", key, value) when isSuperControlDetailPage is true, or writes the field in
 * mPadAppConfig's qq config and calls update(). Each handler touches only its own key or field,
 * and the last tap decides mUpdate.
 */
package com.syronix.iot.union.ui.machine.view.im

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.NetworkHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.QQ
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R

class QqConfig : SuperConfig<QQ> {

    /**
     * This is the container of the mini-program row and is looked up lazily; setMarginTop is its
     * only user in this class.
     */
    private val mClForbiddenProgram: RoundConstraintLayout by lazy {
        findViewById<RoundConstraintLayout>(R.id.cl_forbidden_mini_program)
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
        // All three constructors end here, so every creation path inflates view_qq into this view
        // and then wires the four listeners.
        inflate(context, R.layout.view_qq, this)

        initEvent()
    }

    fun initEvent() {
        mSwForbiddenMiniProgram.setOnCheckedChangeListener { _, _ ->
            if (!mSwForbiddenMiniProgram.isPressed) return@setOnCheckedChangeListener

            // This reverts the tap so the switch keeps the state setData gave it; the value sent
            // below is the inverse of that state.
            mSwForbiddenMiniProgram.isChecked = !mSwForbiddenMiniProgram.isChecked
            // When offline, the reverted switch and the config stay as they were, and only the
            // toast shows.
            if (!NetworkHelper.instance.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            // This is set before either branch, so it names this switch whichever update path
            // follows.
            mUpdate = FORBIDDEN_MINI_PROGRAM
            if (isSuperControlDetailPage) {
                // For example, if forbiddenProgram was 1, the switch showed on; the tap is
                // reverted to on, so 0 is sent.
                if (mSwForbiddenMiniProgram.isChecked)
                    update("qq", "forbidden_program", 0)
                else
                    update("qq", "forbidden_program", 1)
            } else {
                // This is the same inverse value, written into the local qq config instead. If
                // mPadAppConfig or a nested config is null, nothing is written, but update() still
                // runs.
                if (mSwForbiddenMiniProgram.isChecked) {
                    mPadAppConfig?.superConfig?.qq?.forbiddenProgram = 0
                } else {
                    mPadAppConfig?.superConfig?.qq?.forbiddenProgram = 1
                }
                // 走父view的更新方法
                update()
            }
        }

        // The web switch follows the same steps as the mini-program one, using the key
        // forbidden_web and the field forbiddenWeb.
        mSwForbiddenWeb.setOnCheckedChangeListener { _, _ ->
            if (!mSwForbiddenWeb.isPressed) return@setOnCheckedChangeListener

            mSwForbiddenWeb.isChecked = !mSwForbiddenWeb.isChecked
            if (!NetworkHelper.instance.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            mUpdate = FORBIDDEN_WEB
            if (isSuperControlDetailPage) {
                if (mSwForbiddenWeb.isChecked)
                    update("qq", "forbidden_web", 0)
                else
                    update("qq", "forbidden_web", 1)
            } else {
                if (mSwForbiddenWeb.isChecked) {
                    mPadAppConfig?.superConfig?.qq?.forbiddenWeb = 0
                } else {
                    mPadAppConfig?.superConfig?.qq?.forbiddenWeb = 1
                }
                // 走父view的更新方法
                update()
            }
        }

        // The viewpoint switch follows the same steps, using the key forbidden_viewpoint and the
        // field forbiddenViewpoint.
        mSwForbiddenViewPoint.setOnCheckedChangeListener { _, _ ->
            if (!mSwForbiddenViewPoint.isPressed) return@setOnCheckedChangeListener

            mSwForbiddenViewPoint.isChecked = !mSwForbiddenViewPoint.isChecked
            if (!NetworkHelper.instance.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            mUpdate = FORBIDDEN_VIEWPOINT
            if (isSuperControlDetailPage) {
                if (mSwForbiddenViewPoint.isChecked)
                    update("qq", "forbidden_viewpoint", 0)
                else
                    update("qq", "forbidden_viewpoint", 1)
            } else {
                if (mSwForbiddenViewPoint.isChecked) {
                    mPadAppConfig?.superConfig?.qq?.forbiddenViewpoint = 0
                } else {
                    mPadAppConfig?.superConfig?.qq?.forbiddenViewpoint = 1
                }
                // 走父view的更新方法
                update()
            }
        }

        // The dynamic switch follows the same steps, using the key forbidden_dynamic and the field
        // forbiddenDynamic.
        mSwForbiddenDynamic.setOnCheckedChangeListener { _, _ ->
            if (!mSwForbiddenDynamic.isPressed) return@setOnCheckedChangeListener

            mSwForbiddenDynamic.isChecked = !mSwForbiddenDynamic.isChecked
            if (!NetworkHelper.instance.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            mUpdate = FORBIDDEN_DYNAMIC
            if (isSuperControlDetailPage) {
                if (mSwForbiddenDynamic.isChecked)
                    update("qq", "forbidden_dynamic", 0)
                else
                    update("qq", "forbidden_dynamic", 1)
            } else {
                if (mSwForbiddenDynamic.isChecked) {
                    mPadAppConfig?.superConfig?.qq?.forbiddenDynamic = 0
                } else {
                    mPadAppConfig?.superConfig?.qq?.forbiddenDynamic = 1
                }
                // 走父view的更新方法
                update()
            }
        }

    }

    /**
     * This sets the row's top margin on its current params; the cast throws if those params are
     * not ConstraintLayout.LayoutParams.
     */
    fun setMarginTop(marginTop: Int) {
        (mClForbiddenProgram.layoutParams as ConstraintLayout.LayoutParams).topMargin = marginTop
    }

    override fun setData(t: QQ?) {
        // A null bean leaves all four switches unchanged.
        t ?: return

        // Each field maps 1 to checked and any other value to unchecked. Since nothing is pressed,
        // none of the handlers send an update.
        mSwForbiddenMiniProgram.isChecked = t.forbiddenProgram == 1
        mSwForbiddenWeb.isChecked = t.forbiddenWeb == 1
        mSwForbiddenViewPoint.isChecked = t.forbiddenViewpoint == 1
        mSwForbiddenDynamic.isChecked = t.forbiddenDynamic == 1

    }

}
