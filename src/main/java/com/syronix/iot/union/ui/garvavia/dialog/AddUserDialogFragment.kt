/*
 * Shows a bottom-anchored, full-width dialog for picking one or more children and confirming the
 * choice. A nested Builder collects titles, selection flags, callbacks and device identifiers,
 * which the secondary constructor copies into fields. On view creation the fragment puts an
 * AddUserAdapter in a three-column grid, observes the SelectUserViewModel child list and asks it
 * to load users. The adapter calls back through its listener interfaces when a selection changes
 * or a child should be added. The confirm button stays disabled until a child is selected, and
 * tapping it hands the selection to the click action before dismissing.
 */
package com.syronix.iot.union.ui.garvavia.dialog

import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.ui.dialog.AddChildSureBtn
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.devicebind.headset.selectuser.AddUserAdapter
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserAdapter
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserViewModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.appbasedialog.DialogHolder
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddUserDialogFragment() : ActionDialogFragment(), SelectUserAdapter.AdapterListener,
    AddUserAdapter.AdapterListener {

    var rvUserList: RecyclerView? = null
    var userAdapter: AddUserAdapter? = null

    private var tvTitle: TextView? = null
    private var tvSure: TextView? = null

    private val mSelectUserViewModel by viewModel<SelectUserViewModel>()

    /**
     * Copy of the last loaded list after role-0 children are removed; isChildListEmpty reads it
     * when navigating to add a child.
     */
    private var mChildren = mutableListOf<Child>()

    private var singleChoice = false

    private var spannableTitle: SpannableString? = null
    private var title: String? = null
    private var multiSelect = false

    private var deviceId: String? = null
    private var productId: String? = null
    private var productKey: String? = null


    private var deviceType: String? = null
    private var deviceName: String? = null

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_add_user
    }

    /**
     * Settings live in fields rather than the arguments bundle, so an instance created through the
     * empty constructor keeps the defaults: no titles, both flags false and null identifiers.
     */
    constructor(builder: Builder) : this() {
        spannableTitle = builder.getSpannableTitle()
        title = builder.getTitle()
        multiSelect = builder.isMultiSelect()
        clickAction = builder.getAction()
        dialogHolder = builder.getDialogHolder()
        dismissAction = builder.getOnDismiss()
        singleChoice = builder.isSingleChoice()
        deviceId = builder.getDeviceId()
        productId = builder.getProductId()
        productKey = builder.getProductKey()
        deviceType = builder.getDeviceType()
        deviceName = builder.getDeviceName()
        isCancelable = builder.shouldDismiss()
    }

    private fun getViewModel(): SelectUserViewModel {
        return mSelectUserViewModel
    }

    private fun initViews() {
        userAdapter = AddUserAdapter().apply {
            setMultiSelect(multiSelect)
        }
        rvUserList?.adapter = userAdapter
        rvUserList?.apply {
            adapter = userAdapter
            layoutManager = GridLayoutManager(context, 3)
        }

        // The observer is bound to the view's lifecycle and registered before getUsers, and every
        // delivered list goes through onChildrenLoaded.
        mSelectUserViewModel.childList.observe(viewLifecycleOwner, Observer {
            onChildrenLoaded(it)
        })

        userAdapter?.setListener(this)
        mSelectUserViewModel.getUsers()

        tvSure?.setOnClickListener {
            onSureClick(it)
        }

        // A spannable title takes priority over the plain one; with neither set, the text from the
        // layout is kept.
        spannableTitle?.let {
            tvTitle?.text = it
        } ?: kotlin.run {
            title?.let {
                tvTitle?.text = it
            }
        }
    }

    private fun onChildrenLoaded(children: List<Child>) {
        var item: Child
        // Walks from the end so that removing an element does not shift the indices still to be
        // visited; the removal changes the list object the ViewModel delivered, not a copy.
        var i = children.size - 1
        // Drop every child whose role is 0
        while (i >= 0) {
            item = children[i]
            if (item.role == 0) {
                (children as MutableList<Child>).removeAt(i)
            }
            i--
        }

        mChildren.clear()
        mChildren.addAll(children)
        // singleChoice goes to the adapter together with the filtered list, and the confirm button
        // is then recomputed from the adapter's selection.
        userAdapter?.updateChildren(children, singleChoice)
        updateSureButton()
    }

    private fun onSureClick(view: View) {
        // The click action receives the multiSelect flag and the adapter's selection before the
        // dialog closes; with no adapter, the selection passed is null.
        clickAction?.invoke(
            AddChildSureBtn(
                multiSelect,
                userAdapter?.getSelectedChildren()
            )
        )
        // dismiss throws IllegalStateException once the host state has been saved, so the fallback
        // closes the dialog without committing that state.
        try {
            dismiss()
        } catch (e: IllegalStateException) {
            dismissAllowingStateLoss()
        }
    }

    private fun isChildListEmpty() = mChildren.size == 0

    /**
     * 确认按钮是否可用
     */
    private fun updateSureButton() {
        tvSure?.apply {
            // Enabled only for a non-empty selection; a null adapter or a null selection also
            // leaves it disabled.
            isEnabled =
                !userAdapter?.getSelectedChildren().isNullOrEmpty()
        }
    }

    override fun addChild() {
        // A null productKey yields null, which is not true, so the flag stays on. Example: a key
        // starting with 701 and no children gives withBind false, while a null key and no children
        // gives true.
        val showTipIfEmpty = productKey?.startsWith("701") != true
        // isChildListEmpty reads the filtered list, so a device whose children all had role 0
        // counts as empty here.
        findNavController().navigate(
            AppDirections.bindTipsAction(
                from = 2,
                sn = deviceId,
                deviceType = deviceType,
                deviceSeries = productKey,
                qrcode = productId,
                qrcodeType = null,
                withBind = showTipIfEmpty && isChildListEmpty()
            ),
            NavOptions.Builder()
                .setEnterAnim(R.anim.bottom_enter)
                .setExitAnim(R.anim.bottom_exit)
                .setPopEnterAnim(R.anim.bottom_pop_enter)
                .setPopExitAnim(R.anim.bottom_pop_exit)
                .build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are looked up before initViews because it wires the adapter, the button listener
        // and the title onto these references.
        rvUserList = view.findViewById(R.id.rc_user_list)
        tvSure = view.findViewById(R.id.tv_sure)
        tvTitle = view.findViewById(R.id.tv_dialog_title)
        initViews()
    }

    /**
     * The passed list is ignored; the button state is recomputed from the adapter's own selection.
     */
    override fun selectChildren(chidList: List<Child>) {
        updateSureButton()
    }

    /**
     * Together with getGravity, getWidth and getHeight, this makes the dialog a full-width panel
     * pinned to the bottom that outside taps do not close.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Fluent setters return the Builder for chaining, the getters are read by the fragment's
     * secondary constructor, and build passes the builder itself to that constructor. Defaults are
     * dismissible true, both selection flags false and everything else null.
     */
    class Builder {

        private var title: String? = null
        private var spannableTitle: SpannableString? = null

        private var multiSelect = false
        private var singleChoice = false
        private var action: ((IDialogBtn) -> Unit)? = null
        private var dialogHolder: DialogHolder? = null
        private var onDismiss: (() -> Unit)? = null

        private var deviceId: String? = null
        private var productId: String? = null
        private var productKey: String? = null
        private var deviceType: String? = null
        private var deviceName: String? = null

        /**
         * Becomes the fragment's isCancelable, so false also stops the back button from dismissing
         * the dialog.
         */
        private var dismissible: Boolean = true

        fun build(): AddUserDialogFragment {
            return AddUserDialogFragment(this)
        }

        fun getProductKey(): String? {
            return productKey
        }

        fun getDeviceId(): String? {
            return deviceId
        }

        fun getProductId(): String? {
            return productId
        }

        fun getAction(): ((IDialogBtn) -> Unit)? {
            return action
        }

        fun isSingleChoice(): Boolean {
            return singleChoice
        }

        fun getDialogHolder(): DialogHolder? {
            return dialogHolder
        }

        fun getTitle(): String? {
            return title
        }

        fun getSpannableTitle(): SpannableString? {
            return spannableTitle
        }

        fun isMultiSelect(): Boolean {
            return multiSelect
        }

        fun getOnDismiss(): (() -> Unit)? {
            return onDismiss
        }

        fun getDeviceType(): String? {
            return deviceType
        }

        fun getDeviceName(): String? {
            return deviceName
        }

        fun shouldDismiss(): Boolean {
            return dismissible
        }

        fun setDeviceType(deviceType: String?): Builder {
            this.deviceType = deviceType
            return this
        }

        fun setDeviceName(deviceName: String?): Builder {
            this.deviceName = deviceName
            return this
        }

        fun setSingleChoice(choice: Boolean): Builder {
            this.singleChoice = choice
            return this
        }

        fun setAction(action: ((IDialogBtn) -> Unit)): Builder {
            this.action = action
            return this
        }

        fun setProductKey(productKey: String?): Builder {
            this.productKey = productKey
            return this
        }

        fun setDeviceId(deviceId: String?): Builder {
            this.deviceId = deviceId
            return this
        }

        fun setProductId(productId: String?): Builder {
            this.productId = productId
            return this
        }

        fun setMultiSelect(multiSelect: Boolean): Builder {
            this.multiSelect = multiSelect
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setSpannableTitle(title: SpannableString): Builder {
            this.spannableTitle = title
            return this
        }

        fun setDismissible(dismissible: Boolean): Builder {
            this.dismissible = dismissible
            return this
        }
    }

}
