/*
 * Shows a full-width bottom edit menu whose options send fixed codes to the select callback and
 * then dismiss. selectedOption marks the current choice by greying option 1 (code 5) or option 2.
 * It is read only once, in initView, so setSelectedOption must be called before the view is
 * created. Option 3 sends code 2 from both its background view and its text.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2

/**
 * 网课管控 - 白名单 编辑弹出框
 */
class WebControlWhiteEditDialog : ActionDialogFragment() {

    private lateinit var rvOption3Bg: RoundView
    private lateinit var tvSelectOption1: TextView
    private lateinit var tvSelectOption2: TextView
    private lateinit var tvSelectOption3: TextView

    private var contentView: View? = null


    private var selectCallback: ((Int) -> Int)? = null

    /**
     * 5 matches option 1's code. Any other value greys option 2 instead.
     */
    private var selectedOption: Int = 5


    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            putBoolean("hasSetWindowAnimations", true)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_web_control_white_edit
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        bindOptionClicks()
        contentView = view

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun initData() {

    }

    fun initView(view: View) {
        tvSelectOption1 = view.findViewById(R.id.tv_select_option_1)
        tvSelectOption2 = view.findViewById(R.id.tv_select_option_2)
        rvOption3Bg = view.findViewById(R.id.rv_bg2)
        tvSelectOption3 = view.findViewById(R.id.tv_select_option_3)

        // Both options are reset to the normal colour first, so exactly one ends up greyed.
        tvSelectOption1.setTextColor(view.resources.getColor(R.color.text_color_141414))
        tvSelectOption2.setTextColor(view.resources.getColor(R.color.text_color_141414))

        // 当前选中的
        if (selectedOption == 5) {
            tvSelectOption1.setTextColor(view.resources.getColor(R.color.text_color_a3a2a0))
        } else {
            tvSelectOption2.setTextColor(view.resources.getColor(R.color.text_color_a3a2a0))
        }

    }


    fun bindOptionClicks() {
        tvSelectOption1.setOnClickListener {
            onOption1Click(it)
        }
        tvSelectOption2.setOnClickListener {
            onOption2Click(it)
        }
        // Both the background and the text of option 3 are wired, so a tap on either sends the
        // same code.
        rvOption3Bg.setOnClickListener {
            onOption3BgClick(it)
        }
        tvSelectOption3.setOnClickListener {
            onOption3Click(it)
        }
    }


    private fun onOption1Click(view: View) {
        Logger2.log(TAG, "select option 1")
        selectOption(5)
    }

    private fun onOption2Click(view: View) {
        Logger2.log(TAG, "select option 2")
        selectOption(3)
    }


    private fun onOption3BgClick(view: View) {
        Logger2.log(TAG, "select option 3 bg")
        selectOption(2)
    }

    private fun onOption3Click(view: View) {
        Logger2.log(TAG, "select option 3")
        selectOption(2)
    }

    /**
     * The callback runs before dismissal, and its Int result is ignored. dismissAllowingStateLoss
     * also works after state has been saved.
     */
    fun selectOption(option: Int) {
        selectCallback?.invoke(option)
        dismissAllowingStateLoss()
    }


    fun setSelectCallback(selectCallback: ((Int) -> Int)?) {
        this.selectCallback = selectCallback
    }


    fun getSelectCallback(): ((Int) -> Int)? {
        return selectCallback
    }

    /**
     * Changing this after the view exists does not recolour the options.
     */
    fun setSelectedOption(option: Int) {
        this.selectedOption = option
    }


    companion object {
        private const val TAG = "WebControlWhiteEditDialog"
    }

}
