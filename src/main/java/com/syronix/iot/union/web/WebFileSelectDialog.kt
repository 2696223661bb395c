/*
 * Bottom dialog that offers file-source choices for a web page's file request and reports the
 * choice as an int through onSelectListener. options is a bitmask read when the view is created.
 * Every tap goes through selectOption, which marks the dialog selected, reports the code and
 * dismisses it. If it is destroyed without a choice, onDestroy reports 0 instead.
 */
package com.syronix.iot.union.web

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.log.Logger2
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class WebFileSelectDialog : ActionDialogFragment() {

    lateinit var rvOption2Bg: RoundView
    lateinit var tvSelectOption1: TextView
    lateinit var tvSelectOption2: TextView
    lateinit var tvSelectOption3:TextView
    /**
     * Reported codes are 0 for cancel, 1 for the first option, 3 for the second and 2 for the
     * third.
     */
    var onSelectListener: ((Int) -> Unit)? = null
    var selected = false
    /**
     * Must be set before the view is created. For example, 3 shows both of the first two rows and
     * gives the third row the photo_video label.
     */
    var options = 0

    private var rootView: View? = null

    override fun getViewLayoutId() = R.layout.dialog_web_view_file_select

    override fun getWidth()= ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity()= Gravity.BOTTOM

    private fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On first creation savedInstanceState is null, so the flag is only written when the
        // dialog is restored.
        savedInstanceState?.putBoolean("hasSetWindowAnimations", true)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        Logger2.d(WEB_FILE_SELECT_TAG, "onDestroy===")
        // The selected check stops a second callback after selectOption has already reported a
        // choice.
        if (!selected) {
            onSelectListener?.invoke(0)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        bindClickListeners()
        rootView = view
    }

    fun initView(view: View) {
        tvSelectOption1 = view.findViewById(R.id.tv_select_option_1)
        tvSelectOption2 = view.findViewById(R.id.tv_select_option_2)
        tvSelectOption3 = view.findViewById(R.id.tv_select_option_3)

        tvSelectOption1.visibility = if(options and 1 != 0) View.VISIBLE else View.GONE
        tvSelectOption2.visibility = if(options and 2 != 0) View.VISIBLE else View.GONE
        // Only the exact values 1 and 2 pick the album or video label; 0, 3 and any other value
        // fall back to photo_video.
        tvSelectOption3.text = when(options){
            1 -> getString(R.string.webview_file_select_album)
            2 -> getString(R.string.webview_file_select_video)
            else -> getString(R.string.webview_file_select_photo_video)
        }

        rvOption2Bg = view.findViewById(R.id.rv_bg2)
    }

        /**
         * This must run after initView, because the lateinit views would throw if they were not
         * yet assigned.
         */
        fun bindClickListeners(){
        rvOption2Bg.setOnClickListener(::onCancelClick)
        tvSelectOption1.setOnClickListener(::onOption1Click)
        tvSelectOption2.setOnClickListener(::onOption2Click)
        tvSelectOption3.setOnClickListener(::onOption3Click)
    }

    private fun onCancelClick(view: View) {
        Logger2.d(WEB_FILE_SELECT_TAG, "cancel ")
        selectOption(0)
    }

    private fun onOption1Click(view: View) {
        Logger2.d(WEB_FILE_SELECT_TAG, "select option 1")
        selectOption(1)
    }

    private fun onOption2Click(view: View) {
        Logger2.d(WEB_FILE_SELECT_TAG, "select option 2")
        // The codes are crossed on purpose in the sense of the listener contract: the second
        // option reports 3 and the third reports 2.
        selectOption(3)
    }

    private fun onOption3Click(view: View) {
        Logger2.d(WEB_FILE_SELECT_TAG, "select option 3")
        selectOption(2)
    }

    private fun selectOption(option: Int) {
        selected = true
        onSelectListener?.invoke(option)
        // dismissAllowingStateLoss also works after state is saved; the onDestroy that follows
        // sees selected as true and stays silent.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val WEB_FILE_SELECT_TAG="WebViewFileSelectDialog"
    }

    override fun onResume() {
        Logger2.d(WEB_FILE_SELECT_TAG, "onResume===")
        super.onResume()
    }
}
