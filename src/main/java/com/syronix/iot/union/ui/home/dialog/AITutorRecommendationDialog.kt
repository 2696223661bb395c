/*
 * Shows a bottom-anchored dialog with two switches: one turns the AI tutor on or off, and the
 * other, shown only while the first is on, sets parent assignment. Starting values are placed in
 * the arguments bundle by newInstance, read in onCreate, then pushed into the switches in
 * onViewCreated. Each toggle updates the matching field and marks the settings changed. The
 * confirm button reports both values to the listener only after a toggle, then dismisses.
 */
package com.syronix.iot.union.ui.home.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R

/**
 * AI家教推荐开启弹窗
 * 支持开关切换
 */
class AITutorRecommendationDialog : NewNormalDialogFragment() {

    /**
     * 关闭回调，默认不做处理
     */
    private var onDismiss: () -> Unit = {}

    /**
     * AI家教开关状态
     */
    private var enableAiTutor: Boolean = false

    /**
     * 家长指定开关状态
     */
    private var parentAssigned: Boolean = false

    /**
     * 是否有修改
     */
    private var settingChanged: Boolean = false

    /**
     * 上层页面回调
     */
    private var settingChangeListener: OnSettingChangeListener? = null

    /**
     * Receives the final pair of switch values when the user confirms after toggling at least one
     * switch.
     */
    interface OnSettingChangeListener {
        fun onSettingChanged(enableAiTutor: Boolean, parentAssigned: Boolean)
    }

    /**
     * Returns this so it can be chained after newInstance; the lambda is run by the builder's
     * cancel callback registered in init.
     */
    fun setDismissCallback(onDismiss: () -> Unit): AITutorRecommendationDialog {
        this.onDismiss = onDismiss
        return this
    }

    fun setSettingChangeListener(listener: OnSettingChangeListener?): AITutorRecommendationDialog {
        this.settingChangeListener = listener
        return this
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden row takes no space; a null layout is ignored.
     */
    private fun updateLayoutVisibility(visible: Boolean, layout: LinearLayout?) {
        layout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to false, so newInstance(true, false) restores true
        // and false here.
        enableAiTutor = arguments?.getBoolean("enable_ai_tutor") ?: false
        parentAssigned = arguments?.getBoolean("enable_parent_assigned") ?: false
    }

    companion object {
        fun newInstance(enableAiTutor: Boolean, parentAssigned: Boolean): AITutorRecommendationDialog {
            val dialog = AITutorRecommendationDialog()
            dialog.arguments = bundleOf(
                "enable_ai_tutor" to enableAiTutor,
                "enable_parent_assigned" to parentAssigned
            )
            return dialog
        }
    }

    /**
     * Runs during construction, before onCreate; the cancel lambda reads onDismiss only when
     * invoked, so a later setDismissCallback still takes effect.
     */
    init {
        val builder = NewNormalDialogFragment.Builder()
        builder.setLayoutResId(R.layout.dialog_ai_tutor_recommendation)
        builder.setOutsideCancelable(false)
        builder.setCancelable2(true)
        builder.setGravity(Gravity.BOTTOM)
        builder.setCancelCallback {
            onDismiss()
        }
        builder.setShowClose(true)
        applyBuilder(builder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 关闭按钮
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        // AI家教功能开关
        val swEnableAiTutor = view.findViewById<CustomWidthSwitch>(R.id.sw_enable_ai_tutor)
        // 家长指定布局，和AI家教开关挂钩，AI家教开启，开关展示，AI家教关闭，开关隐藏
        val llParentAssigned = view.findViewById<LinearLayout>(R.id.ll_parent_assigned)
        // 家长指定开关
        val swParentAssigned = view.findViewById<CustomWidthSwitch>(R.id.sw_parent_assigned)
        // 完成
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        // Assigned before the listeners are attached, so these initial values do not set
        // settingChanged.
        swEnableAiTutor?.isChecked = enableAiTutor
        swParentAssigned?.isChecked = parentAssigned

        // Sets the parent row's visibility from the initial state, because the listener below
        // reacts only to later toggles.
        updateLayoutVisibility(swEnableAiTutor?.isChecked == true, llParentAssigned)

        // Any toggle marks the settings changed, even if the user switches back to the starting
        // value.
        swEnableAiTutor?.setOnCheckedChangeListener { buttonView, isChecked ->
            settingChanged = true
            enableAiTutor = isChecked
            updateLayoutVisibility(isChecked, llParentAssigned)
        }

        swParentAssigned?.setOnCheckedChangeListener { buttonView, isChecked ->
            settingChanged = true
            parentAssigned = isChecked
        }

        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Only changed settings reach the listener; closing with the close icon dismisses without
        // calling it.
        tvConfirm?.setOnClickListener {
            if (settingChanged) {
                settingChangeListener?.onSettingChanged(enableAiTutor, parentAssigned)
            }
            dismissAllowingStateLoss()
        }
    }
}
