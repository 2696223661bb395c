/*
 * Shows a generic bottom dialog with one wheel, built from items and a start index that the caller
 * supplies. setData must be called before the view is created, because initView copies items and
 * selectedIndex into the wheel only once. Confirm passes the wheel's current item, typed as T, to
 * the pick listener and then dismisses, while cancel only dismisses.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syronix.iot.union.mod.pickerview.WheelView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class SinglePickerDialogFragment<T> : ActionDialogFragment() {

    /**
     * A private copy of the caller's list, so changing that list after setData does not change the
     * wheel.
     */
    private val items: MutableList<T> = ArrayList()
    /**
     * The index is used as given and is not checked against the size of items here.
     */
    private var selectedIndex: Int = 0
    private var wheelView: WheelView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var pickListener: OnPickedListener<T>? = null

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_single_picker
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        bindClickListeners()
    }

    private fun initView(view: View) {
        wheelView = view.findViewById<WheelView>(R.id.wv_single_picker).apply {
            setIndicatorEnabled(false)
            // The wheel reads items and selectedIndex only here, so calling setData after the
            // dialog is shown does not update it.
            setData(items, selectedIndex)
        }

        cancelView = view.findViewById(R.id.tv_cancel)
        confirmView = view.findViewById(R.id.tv_ok)
    }

    private fun initData() {

    }

    private fun bindClickListeners() {
        cancelView?.setOnClickListener { cancelClick(it) }
        confirmView?.setOnClickListener { confirmClick(it) }
    }

    private fun cancelClick(v: View) {
        dismiss()
    }

    private fun confirmClick(v: View) {
        // If the wheel or its current item is null, the method returns early, and the dialog stays
        // open with no callback.
        val data = wheelView?.currentItem ?: return
        // The listener receives the very object that was passed in through setData, handed over as
        // T.
        pickListener?.onPick(data as T)
        dismiss()
    }

    /**
     * n is the index of the item that starts out selected.
     */
    fun setData(t: List<T>, n: Int) {
        items.clear()
        items.addAll(t)
        selectedIndex = n
    }

    fun setPickListener(l: OnPickedListener<T>?) {
        pickListener = l
    }

    interface OnPickedListener<T> {

        fun onPick(t: T)

    }

}
