/*
 * Defines the shared layout and behaviour of a full-width import notice at the bottom of the
 * screen. Tapping outside does not close it. onViewCreated binds the views, wires the acknowledge
 * button and then calls the subclass's initData to fill in the count and list. When the checkbox
 * is ticked, tapping acknowledge records the opt-out through the view model. It then dismisses the
 * dialog and runs onConfirm.
 */
package com.syronix.iot.union.ui.wrongbook.dialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewIndexModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ImportDialog : ActionDialogFragment() {

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    val viewModel: WrongBookViewIndexModel by viewModel()

    lateinit var know: TextView

    lateinit var rvWrongBook: RecyclerView

    private lateinit var notRemind: CheckBox

    lateinit var tvCount: TextView

    // Passed to the view model when the user opts out of further reminders
    var importType: Int = 1

    /**
     * Runs after the dialog is dismissed from the acknowledge view. When it is null, tapping only
     * dismisses.
     */
    var onConfirm: (() -> Unit)? = null

    override fun getViewLayoutId() = R.layout.dialog_fragment_import

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity() = Gravity.BOTTOM

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * initData must run after initView, because subclasses write to tvCount and rvWrongBook, which
     * are lateinit and set there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        bindClickListeners()
        initData()

    }

    fun initView(view: View) {
        know = view.findViewById(R.id.tv_know)
        tvCount = view.findViewById(R.id.tv_import_count)
        rvWrongBook = view.findViewById(R.id.rv_wrong_book)
        notRemind = view.findViewById(R.id.cb_not_remind)
        tvCount.paint.isFakeBoldText = true
    }

    fun bindClickListeners() {
        know.setOnClickListener {
            // The opt-out is recorded before dismissal, and only when the box is checked at the
            // moment of the tap.
            if (notRemind.isChecked) {
                viewModel.notRemind(importType)
            }
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
    }

    /**
     * Subclasses fill the count text and list here. The views are already bound when it is called.
     */
    abstract fun initData()

}
