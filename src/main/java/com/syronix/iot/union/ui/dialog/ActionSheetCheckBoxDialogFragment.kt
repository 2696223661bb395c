/*
 * Shows a bottom-anchored, full-width single-choice sheet. The builder collects the item strings,
 * a click callback and optional title and button texts, and the builder constructor copies them
 * into the fragment. When the view is created, one row is inflated per item, then the title and
 * button views are looked up, and then their texts and clicks are bound. Tapping a row records its
 * index and moves the checkmark to that row. The right button reports the recorded index through
 * clickAction and dismisses, while the left button only dismisses.
 */
package com.syronix.iot.union.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.log.Logger2
import app.util2.hide
import app.util2.show
import app.dialog.action.ActionSheetBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

class ActionSheetCheckBoxDialogFragment() : ActionDialogFragment() {
    private var titleView: TextView? = null
    private var leftView: TextView? = null
    private var rightView: TextView? = null

    /**
     * Index of the tapped row, or -1 while no row has been tapped yet; onRightClick refuses to act
     * while it is -1.
     */
    private var selectedIndex: Int = -1
    /**
     * Row checkmark images, added in item order by populateItems, so position i in this list
     * belongs to item i.
     */
    private var checkBoxes: MutableList<ImageView> = ArrayList()

    private var items: MutableList<String> = ArrayList()

    private var titleText: String? = null
    private var leftText: String? = null
    private var rightText: String? = null

    private var dismissListener: DialogDismissListener? = null

    //Builder 构造
    constructor(builder: ActionSheetCheckBoxBuilder) : this() {

        // A null item list leaves the sheet with no rows.
        builder.getItems()?.let {
            this.items.addAll(it)
        }

        // clickAction is inherited from ActionDialogFragment; here it takes the builder's
        // listener, which may be null.
        clickAction = builder.getClickListener()

        titleText = builder.getTitle()
        leftText = builder.getLeftText()
        rightText = builder.getRightText()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_action_sheet_checkbox
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = view.findViewById<LinearLayout>(R.id.ll_container)
        populateItems(layout)
        // initView must run before bindButtons, because bindButtons reads titleView, leftView and
        // rightView and silently skips any that are still null.
        initView(view)


        bindButtons()


    }


    /**
     * Inflates one row per item with attachToRoot false and adds each row explicitly; the row's
     * whole root area, not only the checkbox, forwards taps along with the row's index.
     */
    private fun populateItems(layout: LinearLayout) {
        for (item in items.withIndex()) {
            //选项 真实item
            val itemView = layoutInflater.inflate(R.layout.dialog_actionsheet_checkbox_item, layout, false)
            if (itemView != null) {

                val ivCheckBox: ImageView = itemView.findViewById(R.id.iv_checkbox)
                checkBoxes.add(ivCheckBox)


                val itemTextView = itemView.findViewById<TextView>(R.id.tv_item)
                itemTextView.text = item.value

                val clRoot: ConstraintLayout = itemView.findViewById(R.id.cl_root)
                clRoot.setOnClickListener {
                    onCheckBoxClick(item.index, ivCheckBox, it)
                }
            }

            layout.addView(itemView)

        }
    }

    private fun bindButtons() {
        titleView?.let {

            titleText?.let { title -> it.text = title }

            // The title is hidden when null or empty, but the two buttons below are hidden only
            // when their text is null, so an empty button text still shows the button.
            if (titleText.isNullOrEmpty()) {
                it.hide()
            } else {
                it.show()
            }
        }
        leftView?.let {
            leftText?.let { text -> it.text = text }

            if (leftText == null) {
                it.hide()
            } else {
                it.show()
            }

            it.setOnClickListener { view ->
                onLeftClick(view)
            }
        }
        rightView?.let {
            rightText?.let { text -> it.text = text }

            if (rightText == null) {
                it.hide()
            } else {
                it.show()
            }

            it.setOnClickListener { view ->
                onRightClick(view)
            }
        }
    }

    private fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        leftView = view.findViewById(R.id.tv_left)
        rightView = view.findViewById(R.id.tv_right)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.disMissListener()
        }
    }

    /**
     * Keeps a single selection by resetting every checkmark to unselected and then selecting the
     * tapped one. Example: with row 0 checked, tapping row 2 clears rows 0 to 2, checks row 2, and
     * sets selectedIndex to 2.
     */
    private fun onCheckBoxClick(
        index: Int,
        checkBox: ImageView,
        clickedView: View
    ) {
        selectedIndex = index

        checkBoxes.forEach {
            it.isSelected = false
            it.setImageResource(R.drawable.ic_unselect)
        }
        checkBox.isSelected = true
        if (checkBox.isSelected) {
            checkBox.setImageResource(R.drawable.ic_select)
        } else {
            checkBox.setImageResource(R.drawable.ic_unselect)
        }
    }

    /**
     * The left button dismisses without calling clickAction, so the caller is not told about any
     * row chosen so far.
     */
    private fun onLeftClick(view: View) {
        Logger2.d("mClickAction - ActionSheetBtn:$clickAction")
        dismissAllowingStateLoss()
    }

    private fun onRightClick(view: View) {
        // nothing selected yet: keep the dialog open
        if (selectedIndex == -1) return

        Logger2.d("mClickAction - ActionSheetBtn:$clickAction")
        // The result carries only the selected index and not the item's text, so callers map the
        // index back to their own list.
        clickAction?.invoke(ActionSheetBtn(selectedIndex, ""))
        dismissAllowingStateLoss()
    }

    class ActionSheetCheckBoxBuilder(
        private var items: List<String>? = null,
        private var clickListener: ((IDialogBtn) -> Unit)? = null,

        private var title: String? = null,
        private var leftText: String? = null,
        private var rightText: String? = null
    ) {
        fun setItems(items: List<String>) = apply { this.items = items }
        fun setClickListener(listener: ((IDialogBtn) -> Unit)?) =
            apply { this.clickListener = listener }

        fun setTitle(text: String?) = apply { this.title = text }
        fun setLeftText(text: String?) = apply { this.leftText = text }
        fun setRightText(text: String?) = apply { this.rightText = text }

        fun getItems(): List<String>? = items
        fun getClickListener(): ((IDialogBtn) -> Unit)? = clickListener
        fun getTitle() = title
        fun getLeftText() = leftText
        fun getRightText() = rightText

        /**
         * Passes the builder itself to the secondary constructor, which reads every field once at
         * build time.
         */
        fun build() = ActionSheetCheckBoxDialogFragment(this@ActionSheetCheckBoxBuilder)
    }
}
