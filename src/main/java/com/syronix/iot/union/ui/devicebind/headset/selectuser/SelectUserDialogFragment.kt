/*
 * Bottom-anchored dialog for picking one or more children, configured through its Builder. The
 * Builder gathers the title, the multi-select flag and the callbacks, and the secondary
 * constructor copies them into this fragment and into the base class's clickAction, dialogHolder
 * and dismissAction. onViewCreated finds the views and calls setupViews, which wires the adapter
 * to a grid, observes the view model's childList, requests the users and sets the title. Loaded
 * children with role 1 go to the adapter, and each selection change comes back through
 * selectChildren to update the confirm button. Confirming sends a ChildSureBtn holding the
 * selection to clickAction and then dismisses the dialog.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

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
import app.navigation.directions.AppDirections
import app.device.config.DeviceLookup
import app.devicebind.child.ChildSureBtn
import app.ui.util2.showLongToast
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.appbasedialog.DialogHolder
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectUserDialogFragment() : ActionDialogFragment(), SelectUserAdapter.AdapterListener {

    private val viewModel by viewModel<SelectUserViewModel>()

    private var recyclerView: RecyclerView? = null

    private var adapter: SelectUserAdapter? = null

    private var titleView: TextView? = null
    private var sureButton: TextView? = null

    private var spannableTitle: SpannableString? = null
    private var title: String? = null
    private var multiSelect = false

    private var destroyCallback: (() -> Unit)? = null

    override fun getViewLayoutId() = R.layout.dialog_fragment_select_user

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity() = Gravity.BOTTOM


    override fun isCanceledOnTouchOutside() = false

    /**
     * This constructor is the only place these fields are set, so an instance created through the
     * no-argument constructor keeps all of them at their defaults.
     */
    constructor(builder: Builder) : this() {
        spannableTitle = builder.spannableTitle
        title = builder.title
        multiSelect = builder.isMultiSelect

        clickAction = builder.action
        dialogHolder = builder.dialogHolder
        dismissAction = builder.dismissAction
        destroyCallback = builder.destroyAction
    }

    /**
     * Must run after the views are found, and observing with viewLifecycleOwner is only valid once
     * the view exists. The adapter is created before getUsers so that loaded data has somewhere to
     * go.
     */
    private fun setupViews() {
        adapter = SelectUserAdapter().apply {
            setMultiSelect(multiSelect)
        }
        recyclerView?.adapter = adapter
        recyclerView?.let {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(it.context, 3)
        }
        viewModel.childList.observe(viewLifecycleOwner) {
            onChildrenLoaded(it)
        }
        adapter?.setAdapterListener(this)

        viewModel.getUsers()

        sureButton?.setOnClickListener {
            onSureClicked(it)
        }
        // The spannable title wins when both are set; when neither is set, the text from the
        // layout stays.
        if (spannableTitle != null) {
            titleView?.text = spannableTitle
        } else if (title != null) {
            titleView?.text = title
        }
        // At this point the adapter holds no selected items, so the confirm button starts
        // disabled.
        updateSureButton()
    }

    private fun onSureClicked(view: View) {
        // Runs the caller's action before dismissing, passing the current multi-select flag along
        // with the selection.
        clickAction?.invoke(ChildSureBtn(multiSelect, adapter?.getSelectedChildren()))
        dismiss()
    }

    private fun onChildrenLoaded(list: List<Child>) {
        // Only children with role 1 are offered; all others are dropped before reaching the
        // adapter.
        val filter = list.filter { it.role == 1 }
        adapter?.setItems(filter)
    }

    private fun updateSureButton() {
        sureButton?.let { button ->
            val selectedChildren = adapter?.getSelectedChildren()
            // Enabled only when at least one child is selected; a missing adapter counts as no
            // selection.
            button.isEnabled = !selectedChildren.isNullOrEmpty()
        }

    }

    override fun addChild() {
        // The limit is checked against the full unfiltered childList, not just the role 1 children
        // shown. Example: with a maximum of 3 and three loaded children, a toast appears and
        // navigation does not happen. If no list has been loaded yet, navigation goes ahead.
        val maxChildCount = DeviceLookup.getMaxBindChildCount()
        val value = viewModel.childList.value
        if (value != null && value.size >= maxChildCount) {
            showLongToast(getString(R.string.app_homework_add_child_max_x, maxChildCount))
            return
        }
        val controller = findNavController()
        // Opens the bind-tips destination with bottom slide animations for enter, exit and back
        // navigation.
        controller.navigate(
            AppDirections.bindTipsAction(0, null, null, null, null, null, false),
            NavOptions.Builder()
                .setEnterAnim(R.anim.bottom_enter)
                .setExitAnim(R.anim.bottom_exit)
                .setPopEnterAnim(R.anim.bottom_pop_enter)
                .setPopExitAnim(R.anim.bottom_pop_exit)
                .build()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The destroy callback runs after the base class has finished its own teardown.
        destroyCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rc_user_list)
        sureButton = view.findViewById(R.id.tv_sure)
        titleView = view.findViewById(R.id.tv_dialog_title)
        setupViews()
    }

    /**
     * The list passed in is ignored; the button state is recomputed from the adapter instead.
     */
    override fun selectChildren(chidList: List<Child>) {
        updateSureButton()
    }


    /**
     * Every property has a private setter, so values can only be set through the chained methods
     * below, and each build call creates a new fragment.
     */
    class Builder {
        var action: ((IDialogBtn) -> Unit)? = null
            private set
        var dialogHolder: DialogHolder? = null
            private set
        var dismissAction: (() -> Unit)? = null
            private set
        var title: String? = null
            private set
        var spannableTitle: SpannableString? = null
            private set
        var isMultiSelect = false
            private set
        var destroyAction: (() -> Unit)? = null
            private set

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setAction(action: (IDialogBtn) -> Unit): Builder {
            this.action = action
            return this
        }

        fun setDialogHolder(dialogHolder: DialogHolder): Builder {
            this.dialogHolder = dialogHolder
            return this
        }

        fun setMultiSelect(multiSelect: Boolean): Builder {
            this.isMultiSelect = multiSelect
            return this
        }

        fun setDismissAction(action: () -> Unit): Builder {
            this.dismissAction = action
            return this
        }

        fun setDestroyAction(action: () -> Unit): Builder {
            this.destroyAction = action
            return this
        }

        fun build(): SelectUserDialogFragment {
            return SelectUserDialogFragment(this)
        }
    }
}
