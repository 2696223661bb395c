/*
 * Shows a bottom sheet with a three-column grid of Cloudfile items, a select-all checkbox, a title
 * and two action buttons. The dialog keeps no selection of its own. Item taps and select-all
 * toggles go out through onItemClick and onSelectAllChanged, and the caller reports the current
 * selection back through setSelectedList. initView must run first, because the view fields stay
 * null until then and later setters silently skip them. After that, showFiles loads data and shows
 * the sheet, and updateFiles swaps data only while it is visible.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGridAdapter
import com.syronix.iot.union.ui.cloudfile.viewholder.CloudfileIndexHolder
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.zoomimagelib2.R

class CloudfileManagementBottomDialog(context: Context)
    : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    /**
     * The grid adapter lives as long as the dialog, so data can be replaced through it before or
     * after the view is built.
     */
    private val adapter: CloudfileGridAdapter = CloudfileGridAdapter(true, CloudfileIndexHolder.Companion::build)

    private var titleView: TextView? = null
    private var leftActionView: TextView? = null
    private var rightActionView: TextView? = null
    private var selectAllCheckBox: CheckBox? = null

    /**
     * Held in a field so setSelectedList can detach it and reattach it around changes it makes to
     * the checkbox in code.
     */
    private val selectAllListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        onSelectAllChanged?.invoke(checked)
    }

    init {
        // Forwards the tapped file to whatever onItemClick is set at tap time, so the callback may
        // be assigned after construction.
        adapter.selectListener = {
            onItemClick?.invoke(it)
        }
    }

    var onSelectAllChanged: ((Boolean) -> Unit)? = null
    var onItemClick: ((Cloudfile) -> Unit)? = null
    /**
     * Stored apart from the label, so an action set before initView still runs, though its text is
     * lost.
     */
    private var leftAction: (() -> Unit)? = null
    private var rightAction: (() -> Unit)? = null

    private fun onCloseClick(view: View) {
        dismiss()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initView() {
        val root = layoutInflater.inflate(R.layout.dialog_cloud_file_management, null)
        titleView = root.findViewById(R.id.tvTitle)
        selectAllCheckBox = root.findViewById(R.id.checkboxSelectAll)
        val closeView = root.findViewById<View>(R.id.ivClose)
        val listView = root.findViewById<RecyclerView>(R.id.fileList)
        leftActionView = root.findViewById(R.id.actionLeft)
        rightActionView = root.findViewById(R.id.actionRight)

        val screenHeightPX = DensityUtils.screenHeight(context)
        // The sheet height is a fixed fraction of the screen height, so a 2000 px screen gives
        // 1783 px.
        val height = (screenHeightPX * 0.891625615763547F).toInt()
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))

        val horizontalSpace = DensityUtils.dp2px(context, 12F)
        val verticalSpace = DensityUtils.dp2px(context, 19F)
        // The span count of 3 here must match the GridLayoutManager below, or the spacing would
        // fall on the wrong columns.
        listView.addItemDecoration(GridSpacingItemDecoration(3, horizontalSpace, verticalSpace, false))

        listView.adapter = adapter
        listView.layoutManager = GridLayoutManager(context, 3)

        closeView.setOnClickListener(this::onCloseClick)
        selectAllCheckBox?.setOnCheckedChangeListener(selectAllListener)

        leftActionView?.setOnClickListener(ThrottledClickListener {
            leftAction?.invoke()
        })

        rightActionView?.setOnClickListener(ThrottledClickListener {
            rightAction?.invoke()
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    fun setLeftAction(actionName: String, action: () -> Unit) {
        leftActionView?.text = actionName
        leftAction = action
    }

    @Suppress("unused")
    fun setLeftIcon(@DrawableRes icon: Int) {
        leftActionView?.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }

    fun setRightAction(actionName: String, action: () -> Unit) {
        rightActionView?.text = actionName
        rightAction = action
    }

    fun setSelectedList(
        list: List<Cloudfile>?,
        actionLeftEnableLimitation: (Int) -> Boolean = { it > 0 },
        actionRightEnableLimitation: (Int) -> Boolean = { it > 0 }) {
        // A null list counts as zero, which shows the prompt title and, with the default limits,
        // disables both buttons.
        val count = list?.size ?: 0
        titleView?.text = if (count > 0) "已选${count}个" else "请选择文件"

        // Without this detach, setting isChecked would fire onSelectAllChanged and echo a
        // selection change back to the caller.
        selectAllCheckBox?.setOnCheckedChangeListener(null)
        // The box is checked only when the selected count equals the number of items in the grid.
        selectAllCheckBox?.isChecked = count == adapter.itemCount
        selectAllCheckBox?.setOnCheckedChangeListener(selectAllListener)

        leftActionView?.isEnabled = actionLeftEnableLimitation(count)
        rightActionView?.isEnabled = actionRightEnableLimitation(count)
    }

    override fun onStart() {
        super.onStart()
        // Forces the sheet open to its full height rather than a partly collapsed state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun showFiles(data: List<Cloudfile>) {
        adapter.replaceItems(data)
        show()
    }

    fun updateFiles(list: List<Cloudfile>) {
        // Updates that arrive while the sheet is hidden are dropped; showFiles supplies fresh data
        // when it opens again.
        if (!isShowing) return
        adapter.replaceItems(list)
    }
}
