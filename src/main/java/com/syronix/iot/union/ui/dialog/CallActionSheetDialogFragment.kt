/*
 * Shows an action sheet whose rows come from a list of strings, with optional per-row icons, a
 * title and a separate call-log row. A Builder collects the items, icons, click callback, title
 * and call-log listener, and the Builder constructor copies them into the fragment. The fluent
 * setters must run before the view is created, because onViewCreated reads them. Each row's layout
 * and click target depend on its position: the last row is the cancel row, and in landscape the
 * second-to-last row calls the call-log listener instead of clickAction.
 */
package com.syronix.iot.union.ui.dialog

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.dialog.action.ActionSheetBtn
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show

import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

class CallActionSheetDialogFragment : ActionDialogFragment {

    interface OnCallLogClickListener {
        fun onCallLogClick()
    }

    /**
     * Called from onDismiss, so it fires after row clicks, the call-log row and any other
     * dismissal alike.
     */
    var dismissListener: DialogDismissListener? = null

    /**
     * Row labels in display order; the last one is laid out as cancel and, in landscape, the
     * second-to-last as the call-log row.
     */
    private var items = mutableListOf<String>()
    /**
     * Drawable ids matched to items by index; a missing index or a 0 entry leaves that row without
     * an icon.
     */
    private var icons = mutableListOf<Int>()
    private var title: String = ""
    private var gravity: Int = Gravity.BOTTOM
    private var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var callLogListener: OnCallLogClickListener? = null
    private var callLogEnabled: Boolean = true
    /**
     * Set only through setCallLogVisible; together with callLogEnabled and a non-null
     * callLogListener it decides whether ll_call_log is shown.
     */
    private var callLogVisible: Boolean = true
    private var isLandscape: Boolean = false

    constructor() : super()

    /**
     * Copies the builder's settings into this instance once; the no-argument constructor leaves
     * every field at its default.
     */
    constructor(builder: Builder) : this() {
        build(builder)
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_call_action_sheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A sheet recreated by the system has no items or callbacks, so it is closed.
        if (savedInstanceState != null && items.isEmpty()) {
            dismiss()
            return
        }

        val titleText = view.findViewById<TextView>(R.id.tv_title)
        titleText?.text = title

        val llCallLog = view.findViewById<LinearLayout>(R.id.ll_call_log)
        // The row appears only when all three conditions hold; the click listener below is
        // attached either way.
        if (callLogEnabled && callLogListener != null && callLogVisible) {
            llCallLog?.show()
        } else {
            llCallLog?.hide()
        }

        llCallLog?.setOnClickListener {
            callLogListener?.onCallLogClick()
            dismiss()
        }

        val viewGroup = view.findViewById<LinearLayout>(R.id.ll_items_container)
        populateActionSheetContainer(viewGroup)
    }

    private fun populateActionSheetContainer(viewGroup: LinearLayout) {
        for ((pos, item) in items.withIndex()) {
            // With four items in landscape, positions 0 and 1 take the plain landscape row, 2 the
            // history row and 3 the cancel row; in portrait, 0 to 2 take the plain row and 3 the
            // cancel row. With one item in landscape, that item is the cancel row.
            val viewId = when {
                // 横屏取消按钮
                isLandscape && pos == items.size - 1 -> R.layout.dialog_call_actionsheet_cancel_landscape
                // 横屏普通按钮
                isLandscape && pos < items.size - 2 -> R.layout.dialog_call_actionsheet_item_landscape
                // 横屏通话记录按钮
                isLandscape -> R.layout.dialog_call_actionsheet_item_history_landscape
                // 竖屏普通按钮
                pos < items.size - 1 -> R.layout.dialog_call_actionsheet_item
                // 竖屏取消按钮
                else -> R.layout.dialog_actionsheet_cancel_item
            }

            val actionSheetView: View = layoutInflater.inflate(viewId, viewGroup, false)

            // 存在 tv_item 时优先使用，否则使用 tv_cancel
            var tvItemText: TextView? =
                actionSheetView.findViewById(R.id.tv_cancel)
            actionSheetView.findViewById<TextView>(R.id.tv_item)?.let {
                tvItemText = it
            }

            tvItemText?.text = item

            (
                if (viewId == R.layout.dialog_call_actionsheet_item_landscape) {
                    // Plain landscape rows put the click on the ll_item_border container when the
                    // layout has one, so the whole bordered area responds; otherwise the click
                    // goes on the text.
                    actionSheetView.findViewById<View>(R.id.ll_item_border) ?: tvItemText
                } else {
                    tvItemText
                }
                )?.setOnClickListener {
                // In landscape the second-to-last row reports to callLogListener; every other row,
                // including cancel, passes its position and label to clickAction.
                if (isLandscape && pos == items.size - 2) {
                    // 回拨通话记录
                    callLogListener?.onCallLogClick()
                } else {
                    clickAction?.invoke(ActionSheetBtn(pos, item))
                }
                dismiss()
            }

            if (pos < icons.size && icons[pos] != 0) {
                tvItemText?.setCompoundDrawablesWithIntrinsicBounds(icons[pos], 0, 0, 0)
                // The padding is in pixels, since compoundDrawablePadding takes raw pixels.
                tvItemText?.compoundDrawablePadding = 12
            }

            // In landscape the call-log row gets text_color_666666 at 14sp and loses its tv_line
            // divider, the cancel row is bold at 16sp, and the rest are 16sp.
            if (isLandscape) {
                if (pos == items.size - 2) {
                    // 把“回拨通话记录”的线去掉了
                    tvItemText?.setTextColor(
                        ContextCompat.getColor(
                            actionSheetView.context,
                            R.color.text_color_666666
                        )
                    )
                    tvItemText?.textSize = 14F
                    actionSheetView.findViewById<TextView>(R.id.tv_line)?.hide()
                } else if (pos == items.size - 1) {
                    tvItemText?.setTypeface(Typeface.DEFAULT_BOLD)
                    tvItemText?.textSize = 16F
                } else {
                    tvItemText?.textSize = 16F
                }
            } else {
                // 竖屏：除了"取消"和"回拨通话记录按钮"外，其他所有按钮下都要加一条线
                if (pos < items.size - 2) {
                    actionSheetView.findViewById<TextView>(R.id.tv_line)?.show()
                } else if (pos == items.size - 2) {
                    actionSheetView.findViewById<TextView>(R.id.tv_line)?.hide()
                }
            }

            viewGroup.addView(actionSheetView)
        }
    }

    /**
     * Null builder values leave items and icons empty and the title blank.
     */
    private fun build(builder: Builder) {
        builder.getItems()?.let { items.addAll(it) }
        builder.getIcons()?.let { icons.addAll(it) }
        clickAction = builder.getCallback()
        title = builder.getTitle() ?: ""
        callLogEnabled = builder.isCallLogEnabled()
        builder.getListener()?.let { callLogListener = it }
    }

    /**
     * Holds the sheet's settings until build() hands it to the fragment constructor, which copies
     * them once; later changes to the builder do not reach a built sheet.
     */
    class Builder {
        private var items: List<String>? = null
        private var icons: List<Int>? = null
        private var callback: Function1<IDialogBtn, Unit>? = null
        private var title: String? = null
        private var callLogEnabled: Boolean = true
        private var listener: OnCallLogClickListener? = null

        fun setItems(items: List<String>) = apply { this.items = items }
        fun getItems(): List<String>? = items
        fun setIcons(icons: List<Int>) = apply { this.icons = icons }
        fun getIcons(): List<Int>? = icons
        fun setCallback(callback: Function1<IDialogBtn, Unit>?) = apply { this.callback = callback }
        fun getCallback(): Function1<IDialogBtn, Unit>? = callback
        fun setTitle(title: String) = apply { this.title = title }
        fun getTitle(): String? = title
        fun isCallLogEnabled(): Boolean = callLogEnabled
        fun setListener(listener: OnCallLogClickListener) = apply { this.listener = listener }
        fun getListener(): OnCallLogClickListener? = listener

        fun build(): CallActionSheetDialogFragment = CallActionSheetDialogFragment(this)
    }

    /**
     * Returns this for chaining, like the setters below; the flag is read in onViewCreated, so it
     * must be set before the view is created.
     */
    fun setCallLogVisible(visible: Boolean): CallActionSheetDialogFragment {
        this.callLogVisible = visible
        return this
    }

    fun setGravity(gravity: Int): CallActionSheetDialogFragment {
        this.gravity = gravity
        return this
    }

    fun setSize(width: Int, height: Int): CallActionSheetDialogFragment {
        this.width = width
        this.height = height
        return this
    }

    /**
     * Read while rows are built in onViewCreated; it changes the row layouts and which row reports
     * to callLogListener.
     */
    fun setLandscape(landscape: Boolean): CallActionSheetDialogFragment {
        this.isLandscape = landscape
        return this
    }

    override fun getGravity(): Int = gravity

    /**
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged; any other width, such as
     * setSize(300, ...), is taken as dp and passed through DensityUtils.dpToPx. Without a context
     * it falls back to WRAP_CONTENT.
     */
    override fun getWidth(): Int = when (width) {
        ViewGroup.LayoutParams.MATCH_PARENT -> ViewGroup.LayoutParams.MATCH_PARENT
        ViewGroup.LayoutParams.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
        else -> context?.let { DensityUtils.dpToPx(it, width) }
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getHeight(): Int = when (height) {
        ViewGroup.LayoutParams.MATCH_PARENT -> ViewGroup.LayoutParams.MATCH_PARENT
        ViewGroup.LayoutParams.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
        else -> context?.let { DensityUtils.dpToPx(it, height) }
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.disMissListener()
    }
}
