/*
 * A custom FrameLayout that runs a multi-step flow on one screen, with one ViewStub per step and
 * one shared tv_next button. After onFinishInflate attaches the layout and finds the stubs,
 * setType inflates a step's stub on its first visit and only makes it visible again on later
 * visits. Each step also restyles and relabels tv_next. Clicks on tv_next go to onClick, which
 * steps TYPE1 to TYPE2 to TYPE3, runs the registered callBack on TYPE3, and leaves the screen on
 * TYPE4. The current step lives in the companion object, so every instance reads and writes the
 * same value.
 */
package com.syronix.iot.union.ui.settings.account_canclelation

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.ui.util2.navigateTo
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Must be built from XML, since the stubs and button are only looked up in onFinishInflate;
 * setType called before that hits uninitialized lateinit stubs.
 */
class MultiContainer(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnClickListener {

    //在TYPE3的时候, 是否连续风险 - 需要正好的文字

    lateinit var tv_type1_title: TextView
    lateinit var tv_type1_content: TextView
    lateinit var rv_devices: RecyclerView
    lateinit var tv_next: TextView
    lateinit var view1: View
    lateinit var view2: View
    lateinit var view3: View
    lateinit var view4: View
    lateinit var edt_feedback: EditText
    lateinit var edt_verification: EditText
    lateinit var tv_count: TextView
    lateinit var rvSharedAuth: RecyclerView
    lateinit var viewAuthShare: View
    /**
     * Set through setApplyCallBack; clicking tv_next in TYPE3 before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callBack: () -> Unit

    /**
     * Loaded from resources on first use, which is the first text change in edt_verification; the
     * typed text must match it exactly.
     */
    private val mKnowRisk: String by lazy {
        context.getString(R.string.know_risk)
    }

    /**
     * Branches on the shared currentType, not on which view was clicked, since tv_next is the only
     * view registered. No branch matches TYPE1_SHARE_AUTH, so a click in that step does nothing.
     */
    override fun onClick(view: View?) {
        //可以进行下一步
        if (currentType == TYPE1) setType(TYPE2)
        else if (currentType == TYPE2) setType(TYPE3)
        else if (currentType == TYPE3) {
            callBack()
        } else if (currentType == TYPE4) {
            // Playback is stopped before navigation; the context cast assumes the view sits
            // directly in an Activity.
            MallAudioPlayerViewModel.stopPlayback()
            (context as Activity).navigateTo(R.id.nav_host_fragment, AppDirections.actionGlobal(false))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Passing this as the root attaches the inflated layout as children of this container, so
        // the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_account_canclellation, this)
        type1 = findViewById(R.id.type1)
        type1AuthShare = findViewById(R.id.type1_auth_share)
        type2 = findViewById(R.id.type2)
        type3 = findViewById(R.id.type3)
        type4 = findViewById(R.id.type4)
        tv_next = findViewById(R.id.tv_next)

        tv_next.setOnClickListener(this)
    }

    lateinit var type1: ViewStub
    lateinit var type1AuthShare: ViewStub
    lateinit var type2: ViewStub
    lateinit var type3: ViewStub
    lateinit var type4: ViewStub


    /**
     * Only stores the lambda; onClick runs it when tv_next is clicked in TYPE3.
     */
    fun setApplyCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    /**
     * currentType is written before the step's views exist, so onClick sees the new step at once.
     * The isInitialized checks tell a first visit, which inflates and wires, from a return, which
     * only sets VISIBLE.
     */
    fun setType(type: Int) {
        currentType = type
        when (type) {
            TYPE1 -> {
                if (!this::view1.isInitialized) {
                    view1 = type1.inflate()
                    rv_devices = view1.findViewById(R.id.rv_devices)
                    tv_type1_title = view1.findViewById(R.id.tv_type1_title)
                    tv_type1_content = view1.findViewById(R.id.tv_type1_content)
                    // On the first visit to TYPE1 the button starts grey and disabled.
                    tv_next.setBackgroundResource(R.drawable.btn_bg_f4f4f4_unbinding)
                    tv_next.setTextColor(ContextCompat.getColor(context, R.color.text_color_cbcbcb))
                    tv_next.text = "下一步"
                    tv_next.isEnabled = false
                } else {
                    view1.visibility = View.VISIBLE
                }
            }
            TYPE1_SHARE_AUTH -> {
                // Hiding tv_next here removes the button from layout in this step.
                if (!this::viewAuthShare.isInitialized) {
                    viewAuthShare = type1AuthShare.inflate()
                    rvSharedAuth = viewAuthShare.findViewById(R.id.rv_auth_account)
                    tv_next.visibility = View.GONE
                    tv_next.isEnabled = false
                } else {
                    viewAuthShare.visibility = View.VISIBLE
                }
            }
            TYPE2 -> {
                if (!this::view2.isInitialized) {
                    view2 = type2.inflate()
                } else {
                    view2.visibility = View.VISIBLE
                }
                //文案的变化
                if (this::view1.isInitialized) {
                    tv_next.setBackgroundResource(R.drawable.bg_unbinding)
                    tv_next.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tv_next.text = "已清楚风险，确定继续"
                }
            }
            TYPE3 -> {
                if (!this::view3.isInitialized) {
                    view3 = type3.inflate()
                    edt_feedback = view3.findViewById(R.id.edt_feedback)
                    edt_verification = view3.findViewById(R.id.edt_verification)
                    tv_count = view3.findViewById(R.id.tv_count)
                    // The button text, background and colour are set only on the first inflation
                    // of TYPE3; later visits keep whatever the last step set.
                    tv_next.text = "确定注销"
                    tv_next.setBackgroundResource(R.drawable.bg_unbinding)
                    tv_next.setTextColor(ContextCompat.getColor(context, R.color.white))
                    if (this::edt_feedback.isInitialized) {
                        edt_feedback.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                            override fun afterTextChanged(editable: Editable?) {
                                // Shows the current length out of 200, so 12 typed characters read
                                // "12/200"; a null Editable reads "0/200".
                                tv_count.text = (if (editable != null) {
                                    "${editable.length}/200"
                                } else {
                                    "0/200"
                                })
                            }

                        })
                    }
                    if (this::edt_verification.isInitialized) {
                        edt_verification.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                            override fun afterTextChanged(editable: Editable?) {
                                // TextUtils.equals is an exact, case-sensitive match, so an extra
                                // space keeps the grey style. Only the colours change here;
                                // isEnabled is not touched.
                                if (TextUtils.equals(mKnowRisk, edt_verification.text.toString())) {
                                    //可以点击
                                    tv_next.setBackgroundResource(R.drawable.bg_unbinding)
                                    tv_next.setTextColor(ContextCompat.getColor(context, R.color.white))
                                } else {
                                    //不能点击
                                    tv_next.setBackgroundResource(R.drawable.btn_bg_f4f4f4_unbinding)
                                    tv_next.setTextColor(ContextCompat.getColor(context, R.color.text_color_cbcbcb))
                                }
                            }
                        })
                    }
                } else {
                    view3.visibility = View.VISIBLE
                }
            }
            TYPE4 -> {
                if (!this::view4.isInitialized) {
                    view4 = type4.inflate()
                    // The final step turns the button into a return action, which onClick handles
                    // by navigating away.
                    tv_next.text = "返回"
                    tv_next.setBackgroundResource(R.drawable.bg_unbinding)
                    tv_next.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    view4.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * TYPE1_SHARE_AUTH is 1 and sits between TYPE1 and TYPE2 in value, but onClick never moves
     * into or out of it.
     */
    companion object {
        const val TYPE1 = 0
        const val TYPE2 = 2
        const val TYPE3 = 3
        const val TYPE4 = 4
        /**
         * Static state shared by all MultiContainer instances in the process, so a new container
         * starts from whatever step the last one reached.
         */
        var currentType = TYPE1
        const val TYPE1_SHARE_AUTH = 1
    }
}
