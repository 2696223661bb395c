/*
 * Shows a bottom-anchored, full-width list of tappable strings with no separate buttons. The
 * builder supplies the items and a click callback, and the builder constructor copies them in.
 * onViewCreated inflates one row per item, using a distinct cancel layout for the last row.
 * Tapping any row, the last one included, reports its index and text through clickAction and then
 * dismisses the sheet, after which the optional dismiss listener is notified.
 */
package com.syronix.iot.union.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.hide
import app.util2.show
import app.dialog.action.ActionSheetBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

class ActionSheetDialogFragment() : ActionDialogFragment() {

    private var items: MutableList<String> = mutableListOf()

    private var dismissListener: DialogDismissListener? = null

    //Builder 构造
    constructor(builder: ActionSheetBuilder) : this() {
        builder.getItems()?.let {
            this.items.addAll(it)
        }
        clickAction = builder.getClickListener()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_action_sheet
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = view.findViewById<LinearLayout>(R.id.rl_actionsheet_container)
        populateItems(layout)
    }

    private fun populateItems(layout: LinearLayout) {
        // Example with three items: rows 0 and 1 use the normal item layout and row 2 uses the
        // cancel layout. Row 0 shows its divider, row 1 (size − 2) hides it, and row 2's divider
        // is left as its layout defines it. A single item gets only the cancel layout.
        for (item in items.withIndex()) {
            //选项 真实item
            val itemView = layoutInflater.inflate(
                if (item.index < items.size - 1) R.layout.dialog_actionsheet_item
                else R.layout.dialog_actionsheet_cancel_item,
                layout,
                false
            )
            if (itemView != null) {
                val itemTextView = itemView.findViewById<TextView>(R.id.tv_item)
                itemTextView.text = item.value
                // Only the text view takes the tap, not the rest of the row.
                itemTextView.setOnClickListener {
                    onItemClick(item.index, item.value, it)
                }
                if (item.index < items.size - 2) {
                    itemView.findViewById<View>(R.id.tv_line).show()
                } else if (item.index == items.size - 2) {
                    itemView.findViewById<View>(R.id.tv_line).hide()
                }
            }
            layout.addView(itemView)
        }
    }

    /**
     * The listener is called from onDismiss, so it fires whenever the sheet is dismissed, not only
     * after an item tap.
     */
    fun setDismissListener(disMissListener: DialogDismissListener) {
        this.dismissListener = disMissListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.disMissListener()
        }
    }

    private fun onItemClick(index: Int, text: String, clickedView: View) {
        // Unlike the check-box sheet, this passes the row's text along with its index.
        clickAction?.invoke(ActionSheetBtn(index, text))
        dismiss()
    }

    class ActionSheetBuilder(
        private var items: List<String>? = null,
        private var clickListener: ((IDialogBtn) -> Unit)? = null
    ) {
        fun setItems(items: List<String>) = apply { this.items = items }
        fun setClickListener(listener: ((IDialogBtn) -> Unit)?) =
            apply { this.clickListener = listener }


        fun getItems(): List<String>? = items
        fun getClickListener(): ((IDialogBtn) -> Unit)? = clickListener
        fun build() = ActionSheetDialogFragment(this@ActionSheetBuilder)
    }
}
