/*
 * Drives three switches for WeChat restrictions (mini programs, web and discover) plus three row
 * containers whose visibility follows them. Each switch runs the same steps on a tap: ignore
 * changes not made by a press, revert the tap, and stop with a toast if offline. It then records
 * which setting is changing in mUpdate and sends the inverse of the pre-tap state. On the detail
 * page it is sent as a named wechat field; otherwise it is written into the shared pad config
 * before update(). setData checks each flag equal to 1 and shows all three rows only when at least
 * one flag is 1.
 */
package com.syronix.iot.union.ui.machine.view.im

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.NetworkHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.Wechat
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R

//微信
class WechatConfig : SuperConfig<Wechat> {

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

    /**
     * Looked up lazily on first use, which has to come after init has inflated view_wechat into
     * this view, or findViewById finds nothing.
     */
    private val mClForbiddenProgram: RoundConstraintLayout by lazy { findViewById(R.id.cl_forbidden_mini_program) }
    private val mClForbiddenWeb: RoundConstraintLayout by lazy { findViewById(R.id.cl_forbidden_web) }
    private val mClForbiddenFind: RoundConstraintLayout by lazy { findViewById(R.id.cl_forbidden_find) }

    private fun init() {
        inflate(context, R.layout.view_wechat, this)
        initEvent()
    }

    fun initEvent() {
        mSwForbiddenMiniProgram.setOnCheckedChangeListener { button, isChecked ->
            if (!mSwForbiddenMiniProgram.isPressed) {
                return@setOnCheckedChangeListener
            }
            // Revert the user's toggle; the state is applied once the update goes through
            mSwForbiddenMiniProgram.isChecked = !mSwForbiddenMiniProgram.isChecked
            if (!NetworkHelper.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }

            mUpdate = FORBIDDEN_MINI_PROGRAM
            if (isSuperControlDetailPage) {
                // isChecked is the pre-tap state here: checked (forbiddenProgram 1) sends 0, and
                // unchecked sends 1.
                if (mSwForbiddenMiniProgram.isChecked)
                    update("wechat", "forbidden_program", 0)
                else
                    update("wechat", "forbidden_program", 1)
            } else {
                if (mSwForbiddenMiniProgram.isChecked)
                    // With safe calls, a null config chain skips the write, but update() still
                    // runs.
                    mPadAppConfig?.superConfig?.wechat?.forbiddenProgram = 0
                else
                    mPadAppConfig?.superConfig?.wechat?.forbiddenProgram = 1

                update()
            }
        }

        mSwForbiddenWeb.setOnCheckedChangeListener { button, isChecked ->
            if (!mSwForbiddenWeb.isPressed) {
                return@setOnCheckedChangeListener
            }
            // Undo this tap too, so the switch shows the pre-tap state that the lines below
            // invert.
            mSwForbiddenWeb.isChecked = !mSwForbiddenWeb.isChecked
            if (!NetworkHelper.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }

            // Marks the web setting as the one being changed before either update path runs.
            mUpdate = FORBIDDEN_WEB
            if (isSuperControlDetailPage) {
                if (mSwForbiddenWeb.isChecked)
                    update("wechat", "forbidden_web", 0)
                else
                    update("wechat", "forbidden_web", 1)
            } else {
                if (mSwForbiddenWeb.isChecked)
                    mPadAppConfig?.superConfig?.wechat?.forbiddenWeb = 0
                else
                    mPadAppConfig?.superConfig?.wechat?.forbiddenWeb = 1

                update()
            }
        }

        mSwForbiddenFind.setOnCheckedChangeListener { button, isChecked ->
            if (!mSwForbiddenFind.isPressed) {
                return@setOnCheckedChangeListener
            }
            // Undone like the other two switches, so the value chosen below is the inverse of the
            // pre-tap state.
            mSwForbiddenFind.isChecked = !mSwForbiddenFind.isChecked
            if (!NetworkHelper.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }

            mUpdate = FORBIDDEN_FIND
            if (isSuperControlDetailPage) {
                if (mSwForbiddenFind.isChecked)
                    // The discover switch is sent under the field name forbidden_discover and
                    // stored in forbiddenDiscover.
                    update("wechat", "forbidden_discover", 0)
                else
                    update("wechat", "forbidden_discover", 1)
            } else {
                if (mSwForbiddenFind.isChecked)
                    mPadAppConfig?.superConfig?.wechat?.forbiddenDiscover = 0
                else
                    mPadAppConfig?.superConfig?.wechat?.forbiddenDiscover = 1

                update()
            }
        }
    }

    /**
     * Only the mini-program row is moved; the cast requires its layout params to be
     * ConstraintLayout.LayoutParams and throws ClassCastException otherwise.
     */
    fun setMarginTop(marginTop: Int) {
        mClForbiddenProgram.apply {
            (this.layoutParams as ConstraintLayout.LayoutParams).topMargin = marginTop
        }
    }

    /**
     * A null argument skips the switch updates but still reaches the else branch below, so all
     * three rows end up hidden.
     */
    override fun setData(t: Wechat?) {
        t?.let {
            mSwForbiddenMiniProgram.isChecked = t.forbiddenProgram == 1
            mSwForbiddenWeb.isChecked = t.forbiddenWeb == 1
            mSwForbiddenFind.isChecked = t.forbiddenDiscover == 1
        }

        // Any single flag at 1 shows all three rows. For example, program 0, web 1 and discover 0
        // shows them all, while all flags at 0 hides them.
        if ((t != null && t.forbiddenProgram == 1)
            || (t != null && t.forbiddenWeb == 1)
            || (t != null && t.forbiddenDiscover == 1)) {
            mClForbiddenProgram.visibility = View.VISIBLE
            mClForbiddenWeb.visibility = View.VISIBLE
            mClForbiddenFind.visibility = View.VISIBLE
        } else {
            mClForbiddenProgram.visibility = View.GONE
            mClForbiddenWeb.visibility = View.GONE
            mClForbiddenFind.visibility = View.GONE
        }

    }


}
