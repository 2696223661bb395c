/*
 * Shows a bottom-anchored, full-width dialog that lists the account's children in a three-column
 * grid. The view model loads the children, and its LiveData feeds the adapter. Each selection
 * change from the adapter re-evaluates the confirm button, which stays disabled while nothing is
 * selected. Confirming passes the mode and the selected children to the action callback and closes
 * the dialog. The add tile opens the add-child screen unless ten children already exist.
 */
package com.syronix.iot.union.ui.devicebind.headset.tipsdialog

import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.iot.union.common.NavGraphDirections
import app.iot.union.common.ui.bind.headset.dialog.SelectionResult
import app.iot.union.common.ui.popup.action.DialogAction
import app.iot.union.common.util.toast.ToastHelper
import app.iot.union.common.widget.DialogHolder
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserViewModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 选择用户弹窗
 */

internal class SelectUserDialogFragment(builder: Builder = Builder()) : ActionDialogFragment(),
    SelectUserAdapter.OnSelectionListener {

    private var recyclerView: RecyclerView? = null
    private var adapter: SelectUserAdapter? = null
    private var confirmView: TextView? = null
    private var titleView: TextView? = null
    private val viewModel: SelectUserViewModel by viewModel()
    private var multiSelect: Boolean = false // 是否多选
    private var title: String? = null // 弹窗的标题
    private var spannedTitle: SpannableString? = null // 自定义Title

    /**
     * Builder values are copied once here; later changes to the Builder do not reach this dialog.
     * The system recreates the dialog through the constructor with no arguments, with a new Builder.
     */
    init {
        spannedTitle = builder.spannedTitle
        title = builder.title
        multiSelect = builder.multiSelect
        // onAction, dialogHolder and onDismiss are not declared in this class; these lines assign
        // members of ActionDialogFragment.
        onAction = builder.onAction
        dialogHolder = builder.dialogHolder
        onDismiss = builder.onDismiss
    }

    override fun getLayoutRes(): Int = R.layout.dialog_fragment_select_user

    /**
     * 弹窗高度
     */
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * 弹窗宽度
     */
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 弹窗位置
     */
    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * 是否是全屏弹窗
     */
    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three views must be found before setupViews runs, because it reaches them only
        // through safe calls and skips any that are null.
        recyclerView = view.findViewById(R.id.rc_user_list)
        confirmView = view.findViewById(R.id.tv_sure)
        titleView = view.findViewById(R.id.tv_dialog_title)
        setupViews()
    }

    private fun setupViews() {
        // Multi mode is handed to the adapter before any data arrives, because the adapter does
        // not rebind when the mode changes.
        adapter = SelectUserAdapter().apply { setMultiSelect(this@SelectUserDialogFragment.multiSelect) }
        recyclerView?.adapter = adapter

        recyclerView?.apply {
            adapter = this@SelectUserDialogFragment.adapter
            layoutManager = GridLayoutManager(context, 3)
        }

        // Observing with the view's lifecycle stops updates once the view is destroyed. Each
        // emission replaces the list and clears the selection.
        viewModel.children.observe(viewLifecycleOwner) {
            adapter?.setChildren(it)
        }

        adapter?.setOnSelectionListener(this@SelectUserDialogFragment)
        // This runs on every view creation, so the list is reloaded whenever the dialog's view is
        // rebuilt.
        viewModel.loadChildren()

        confirmView?.setOnClickListener {
            // The callback runs before dismiss, and the selection is read from the adapter at tap
            // time.
            onAction?.invoke(SelectionResult(multiSelect, adapter?.getSelectedChildren()))
            dismiss()
        }

        // A spanned title takes precedence over the plain title. With neither set, the layout's
        // own text stays.
        spannedTitle?.let {
            titleView?.text = it
        } ?: title?.let {
            titleView?.text = it
        }

        // Nothing is selected before the first list arrives, so the confirm button starts
        // disabled.
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        confirmView?.isEnabled = adapter?.getSelectedChildren()?.isNotEmpty() == true
    }

    /**
     * The passed list is not used; the button state is recomputed from the adapter instead.
     */
    override fun onSelectionChanged(selectedChildren: List<Child>) {
        updateConfirmButton()
    }

    /**
     * The count comes from the view model and not the adapter, whose list holds the extra add
     * tile. A missing value counts as zero, so 9 children lead to navigation and 10 show the limit
     * toast.
     */
    override fun onAddChildClick() {
        // 检查账号下是否有10个孩子，这里去viewmodel拿
        if ((viewModel.children.value?.size ?: 0) >= 10) {
            ToastHelper.show(this, R.string.app_homework_add_child_max_10)
        } else {
            findNavController().navigate(
                NavGraphDirections.actionToAddChild(),
                NavOptions.Builder()
                    .setEnterAnim(R.anim.bottom_enter)
                    .setExitAnim(R.anim.bottom_exit)
                    .setPopEnterAnim(R.anim.bottom_pop_enter)
                    .setPopExitAnim(R.anim.bottom_pop_exit)
                    .build()
            )
        }
    }

    /**
     * Each setter returns this Builder for chaining, and build creates a new dialog from the
     * values set so far.
     */
    class Builder {
        internal var multiSelect: Boolean = false
        internal var title: String? = null
        internal var spannedTitle: SpannableString? = null
        internal var onAction: ((DialogAction) -> Unit)? = null
        internal var dialogHolder: DialogHolder? = null
        internal var onDismiss: (() -> Unit)? = null


        fun setOnAction(action: (DialogAction) -> Unit) = apply { this.onAction = action }

        fun setDialogHolder(dialogHolder: DialogHolder) = apply { this.dialogHolder = dialogHolder }

        fun setMultiSelect(multiSelect: Boolean) = apply { this.multiSelect = multiSelect }

        fun setOnDismiss(action: () -> Unit) = apply { this.onDismiss = action }

        fun setTitle(title: String) = apply { this.title = title }

        fun setSpannedTitle(title: SpannableString) = apply { this.spannedTitle = title }

        fun build(): SelectUserDialogFragment {
            return SelectUserDialogFragment(this)
        }
    }
}
