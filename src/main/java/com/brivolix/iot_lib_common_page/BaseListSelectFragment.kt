/*
 * Gives a list page a selection mode that a right-side title-bar tap turns on and off, with a
 * bottom bar showing the selected count, a select-all toggle and a delete action. The bar comes
 * from a ViewStub that is inflated on the first tap and only shown or hidden after that. Each
 * item's isSelect flag holds the selection, and selectCount mirrors how many are set. Every change
 * to it goes through updateSelectSum, which refreshes the count text, the delete button's enabled
 * state and the select-all icon. Subclasses supply onSelectItemClick and onDeleteClick, and may
 * change the bar layout, title text and notification calls.
 */
package com.brivolix.iot_lib_common_page

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.SelectableItem
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.brivolix.iot_lib_common_page.adapter.BaseListSelectAdapter
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import e.a0.a.ui.DebouncedClickListener
import e.a0.a.ui.SpanUtils
import e.a0.a.ui.ViewUtils2

/**
 * T must be a SelectableItem because item clicks and the select-all actions read and write
 * isSelect on the adapter's data.
 */
abstract class BaseListSelectFragment<T : SelectableItem> : BaseListFragment<T>() {


    lateinit var vsSelect: ViewStub
    lateinit var selectView: View
    /**
     * Read only through isSelectModeOn, so a subclass that overrides that property changes what
     * every check in this class sees.
     */
    private var selectMode: Boolean = false
    var selectAll: Boolean = false
    /**
     * Item clicks change this by one at a time, and updateSelectSum replaces it outright.
     */
    var selectCount: Int = 0
    private var selectPadding: Int = 0


    /**
     * These lazy views read selectView, so touching any of them before the first manage tap has
     * inflated the stub fails on the uninitialized lateinit. exitSelectMode has the same
     * precondition.
     */
    private val clSelect: ConstraintLayout by lazy { selectView.findViewById(R.id.cl_base_select) }
    private val tvSelectSum: TextView by lazy { selectView.findViewById(R.id.tv_base_select_sum) }
    private val ivSelect: ImageView by lazy { selectView.findViewById(R.id.iv_base_select) }
    private val tvDelete: TextView by lazy { selectView.findViewById(R.id.tv_base_delete) }
    private val tvSelectAll: TextView by lazy { selectView.findViewById(R.id.tv_base_select_all) }
    /**
     * Nullable so a custom select layout may leave out the select-all container; then no
     * select-all listener is bound.
     */
    private val clSelectAll: ConstraintLayout? by lazy { selectView.findViewById(R.id.cl_base_select_all) }
    private val formatSelectSum: String by lazy { getString(R.string.common_page_select_sum) }
    /**
     * Computed once, on first read. With a 120px bar and selectPadding 16 the list keeps 136px of
     * bottom padding, and later changes to selectPadding are ignored.
     */
    private val clipPadding by lazy { clSelect.height + selectPadding }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_selected_list
    }

    @CallSuper
    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.setPageInitDefaultCallbackView(true)
        config.setPageInitOnRefreshData(true)
    }

    @CallSuper
    override fun initView(view: View) {
        super.initView(view)
        vsSelect = view.findViewById(R.id.vs_select)
        val selectLayoutRes = getSelectLayoutRes()
        // 0 keeps whatever layout the stub already declares in fragment_selected_list.
        if (selectLayoutRes != 0) vsSelect.setLayoutResource(selectLayoutRes)
        titleBar?.setRightTitle(getManagerTitleRes())
        titleBar?.setTitleClickListener(object : CustomTitleBar.TitleClickListener {
            // The title shows its word (Manage, then Cancel) as text, and a tap on text comes here.
            override fun onCenterClick() = onRightClick()

            override fun onRightClick() {
                try {
                    // Only the first call succeeds; inflating again throws because the stub has
                    // left its parent, which sends later taps to the toggle below.
                    vsSelect.inflate().let {
                        selectView = it
                        selectMode = true
                        // Paging is switched off while items are being chosen, so the data set
                        // stays the same size as selectCount is compared against it.
                        setLoadMoreEnabled(false)
                        bindSelectEvents()
                        onSelectModeEntered()
                    }
                } catch (e: Exception) {
                    // the stub can only be inflated once; afterwards the select bar is toggled
                    if (clSelect.visibility == View.VISIBLE) {
                        clSelect.visibility = View.GONE
                        selectMode = false
                        setLoadMoreEnabled(true)
                        onSelectModeExited()
                    } else {
                        clSelect.visibility = View.VISIBLE
                        selectMode = true
                        setLoadMoreEnabled(false)
                        onSelectModeEntered()
                    }
                }
                // Whichever way the mode changed, the padding, title and adapter flag are brought
                // in line with it, and deselectAll then clears every flag and resets the count to
                // zero.
                refreshSelectState()
                updateTitleBar()
                (getListAdapter() as BaseListSelectAdapter<T, *>).selectStatus = selectMode
                deselectAll()
            }
        })
    }

    open fun exitSelectMode() {
        clSelect.visibility = View.GONE
        selectMode = false
        setLoadMoreEnabled(true)
        refreshSelectState()
        (getListAdapter() as BaseListSelectAdapter<T, *>).selectStatus = selectMode
        // Redraws every row so the adapter renders them with the new selectStatus.
        notifyItemRangeChanged(0, listItemCount)
        resetSelectSum()
        val rightTextView = titleBar?.getRightTextView()
        // the manage button is only shown while the list has items
        if (getListAdapter().data.isEmpty()) {
            if (rightTextView != null && rightTextView.visibility == View.VISIBLE) {
                rightTextView.visibility = View.GONE
            }
        } else {
            if (rightTextView != null && rightTextView.visibility == View.GONE) {
                rightTextView.visibility = View.VISIBLE
            }
            updateTitleBar()
        }
    }


    private fun bindSelectEvents() {
        clSelectAll?.setOnClickListener {
            // The branch result becomes the new selectAll value; deselectAll already clears it and
            // resets the count through resetSelectSum.
            selectAll = if (selectAll) {
                deselectAll()
                onSelectStateChanged()
                false
            } else {
                selectAll()
                onSelectStateChanged()
                setSelectIcon(R.drawable.ic_base_select_all)
                true
            }
            notifyItemRangeChanged(0, listItemCount)
        }
        tvDelete.setOnClickListener(DebouncedClickListener { onDeleteClick() })
    }

    @CallSuper
    override fun setListener() {
        super.setListener()
        getListAdapter().setOnItemClickListener { adapter, view, position ->
            if (position >= 0 && position < listItemCount) {
                val selectableItem = getListAdapter().data[position] as SelectableItem
                if (isSelectModeOn) {
                    if (selectableItem.isSelect) {
                        selectCount--
                        selectableItem.isSelect = false
                    } else {
                        selectCount++
                        selectableItem.isSelect = true
                    }
                    // With 3 items and 2 selected, tapping the third makes selectCount 3, which
                    // equals the size, so selectAll becomes true.
                    selectAll = selectCount == getListAdapter().data.size
                    updateSelectSum(selectCount)
                    notifyItemChangedAt(position)
                } else onSelectItemClick(position)
            }
        }
    }

    fun refreshSelectState() {
        // Posting waits until the bar has been laid out, so clSelect.height is measured before
        // clipPadding is first computed.
        if (isSelectModeOn) clSelect.post {
            ViewUtils2.setBottomPadding(recyclerView, clipPadding)
        } else ViewUtils2.setBottomPadding(recyclerView, 0)
    }

    open fun updateSelectSum(selectSum: Int) {
        selectCount = selectSum
        // The string resource must hold one integer format argument, or String.format throws.
        val format = String.format(formatSelectSum, selectCount)
        tvSelectSum.text = SpanUtils.highlight(format)
        tvDelete.isEnabled = selectCount > 0
        // An empty list with a count of 0 also matches here, so it shows the select-all icon.
        if (selectCount == getListAdapter().data.size) {
            setSelectIcon(R.drawable.ic_base_select_all)
        } else {
            setSelectIcon(R.drawable.bg_base_unselect_all)
        }
    }

    open fun setSelectIcon(@DrawableRes resId: Int) {
        ivSelect.setImageResource(resId)
    }

    open fun updateTitleBar() {
        if (isSelectModeOn) {
            titleBar?.setRightTitle(R.string.common_page_cancel)
            titleBar?.setRightTextColor(Color.parseColor("#FE5C1E"))
        } else {
            titleBar?.setRightTitle(getManagerTitleRes())
            titleBar?.setRightTextColor(Color.parseColor("#141414"))
        }
    }

    fun selectAll() {
        val data = getListAdapter().data
        for (datum in data) datum.isSelect = true
        notifyItemRangeChanged(0, listItemCount)
        // Passing the full size makes updateSelectSum set the count, enable delete and show the
        // select-all icon.
        updateSelectSum(data.size)
    }

    fun deselectAll() {
        val data = getListAdapter().data
        for (datum in data) datum.isSelect = false
        selectAll = false
        notifyItemRangeChanged(0, listItemCount)
        resetSelectSum()
    }

    open fun resetSelectSum() {
        updateSelectSum(0)
    }

    /**
     * Used as the range for every notifyItemRangeChanged call and for the click bounds check.
     */
    open val listItemCount: Int
        get() {
            return getListAdapter().itemCount
        }

    open val isSelectModeOn: Boolean
        get() {
            return selectMode
        }

    open val selectTotal: Int
        get() {
            return selectCount
        }

    open fun onSelectStateChanged() {}

    @StringRes
    open fun getManagerTitleRes(): Int {
        return R.string.common_page_manager
    }

    @LayoutRes
    open fun getSelectLayoutRes(): Int {
        // A nonzero layout must still contain the ids that the lazy views look up, apart from the
        // optional select-all container.
        return 0
    }

    open fun onSelectModeEntered() {}

    open fun onSelectModeExited() {}

    /**
     * Receives taps made while selection mode is off.
     */
    abstract fun onSelectItemClick(position: Int)

    /**
     * Runs through a debounced listener, so fast repeated taps on delete are collapsed.
     */
    abstract fun onDeleteClick()

    open fun notifyListChanged() {
        getListAdapter().notifyDataSetChanged()
    }

    open fun notifyItemChangedAt(position: Int) {
        getListAdapter().notifyItemChanged(position)
    }

    open fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        getListAdapter().notifyItemRangeChanged(positionStart, itemCount)
    }

    /**
     * Takes effect only if called before clipPadding is first read, which happens when selection
     * mode is first entered.
     */
    open fun setSelectPadding(selectPadding: Int) {
        this.selectPadding = selectPadding
    }
}
