/*
 * Builds a two-tab search box that looks up books by name or by ISBN, with a query button shown in
 * one of two layouts. A host calls setData with a layout form, a starting tab index and a map that
 * keeps one input string per tab index. The view then reads and writes that same map instance as
 * the user switches tabs, clears the field or presses a query button. Typing drives changBottomBt
 * through a text watcher, which enables and restyles both query buttons and shows or hides the
 * clear icon. setData relies on the views that initView looks up.
 */
package com.syronix.iot.union.ui.desk.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.time.KeyboardUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.AbsItemView

class DeskBookQueryView(context: Context, attrs: AttributeSet?) :
    AbsItemView(context, attrs), View.OnClickListener {

    /**
     * Position of the selected child inside tyTab: 0 means name search with text input, and any
     * other value means ISBN search with numeric input and a visible tvHintStr.
     */
    private var type: Int = 0

    private var etView: EditText? = null
    private var tyTab: ConstraintLayout? = null
    private var tvHintStr: TextView? = null
    private var tvQueryLong: IconTextBottomView? = null
    private var tvQuery: IconTextBottomView? = null

    private var bookTabView1: BookTabView? = null
    private var bookTabView2: BookTabView? = null

    private lateinit var tab: Array<String>
    private var ivClear: ImageView? = null

    /**
     * This is the caller's own map, which is null until setData runs; every later write here lands
     * in the caller's instance, keyed by tab index.
     */
    private var tabMap: ArrayMap<Int, String>? = null

    /**
     * Receives only the tab index, so the caller reads the query text from the map it passed to
     * setData.
     */
    var queryCallBack: ((Int) -> Unit)? = null

    private fun changBottomBt() {
        // The check uses the trimmed text. Two spaces give length 0, so both buttons stay disabled
        // with the tab_color_f5f5f5 background and the clear icon is hidden. " a " gives length 1,
        // which enables them with the text_color_fe5c1e background.
        val length = etView?.text?.toString()?.trim()?.toString()?.length ?: 0
        val b = length > 0
        tvQueryLong?.isEnabled = b
        tvQuery?.isEnabled = b
        if (b) {
            tvQuery?.changeBgColor(R.color.text_color_fe5c1e)
            tvQueryLong?.changeBgColor(R.color.text_color_fe5c1e)
            tvQuery?.changeTextColor(com.baidu.netdisk.R.color.white)
            tvQueryLong?.changeTextColor(com.baidu.netdisk.R.color.white)
            ivClear?.show()
        } else {
            tvQuery?.changeBgColor(R.color.tab_color_f5f5f5)
            tvQueryLong?.changeBgColor(R.color.tab_color_f5f5f5)
            tvQuery?.changeTextColor(R.color.tab_color_abafb3)
            tvQueryLong?.changeTextColor(R.color.tab_color_abafb3)
            ivClear?.hide()
        }
    }

    private fun changeText() {
        // Restores the text saved for the newly selected tab, or an empty string if none was
        // saved. Setting it fires the text watcher, which refreshes the buttons and the clear
        // icon.
        val s = tabMap?.get(type) ?: ""
        etView?.hint = if (type == 0) "请输入绘本名称" else "请输入国际标准书号ISBN"
        setInputText(s)
        if (type == 0) {
            tvHintStr?.hide()
            etView?.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            tvHintStr?.show()
            etView?.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    private fun selected(v: BookTabView) {
        for (i in 0 until (tyTab?.childCount ?: 0)) {
            val childAt = tyTab?.getChildAt(i)
            // On a match, the untrimmed text is saved under the old type before type is
            // reassigned. Swapping these steps would file the text under the new tab. The new type
            // is the child's position, so the child order in the layout decides which search mode
            // each tab means.
            if (v == childAt as? BookTabView) {
                tabMap?.let {
                    it[type] = etView?.text?.toString() ?: ""
                }
                type = i
                v.setChangeSelected(true)
                // Hides the keyboard, then asks KeyboardUtils to focus the field and show the
                // keyboard for it again.
                KeyboardUtils.hideKeyboardFromView(etView)
                showViewSoftInput()
                changeText()
            } else {
                (tyTab?.getChildAt(i) as? BookTabView)?.setChangeSelected(false)
            }
        }
    }

    private fun setInputText(content: String?) {
        etView?.setText(content ?: "")
        etView?.text?.let {
            // Places the cursor after the last character, so typing continues at the end of the
            // restored text.
            etView?.setSelection(it.length)
        }
    }

    private fun showViewSoftInput() {
        etView?.let {
            KeyboardUtils.focusAndShowKeyboardLater(context, it)
        }
    }

    override fun initView() {
        tyTab = findViewById(R.id.tyTabLayout)
        etView = findViewById(R.id.et_view)
        tvQuery = findViewById(R.id.tv_query)
        tvQueryLong = findViewById(R.id.tv_query_long)
        bookTabView1 = findViewById(R.id.bookTabView1)
        bookTabView2 = findViewById(R.id.bookTabView2)
        ivClear = findViewById(R.id.iv_clear_phone)
        tvHintStr = findViewById(R.id.tv_hintStr)
        // setData indexes these labels by child position in tyTab, so they must follow the
        // children's order.
        tab = arrayOf("按绘本名称", "按ISBN")
        // Both query buttons start disabled until changBottomBt sees non-blank text.
        tvQueryLong?.isEnabled = false
        tvQuery?.isEnabled = false
    }

    override fun onClick(v: View?) {

        if (v == tvQuery || v == tvQueryLong) {
            tabMap?.let {
                // Stores the trimmed text for the current tab before the callback runs, so the map
                // already holds the query when queryCallBack reads it.
                it[type] = etView?.text?.toString()?.trim()?.toString() ?: ""
            }
            queryCallBack?.invoke(type)
        } else if (v is BookTabView) {
            selected(v)
        }
    }

    fun setData(
        form: BookQueryForm,
        type: Int = 0,
        mapList: ArrayMap<Int, String>
    ) {
        tabMap = mapList
        this.type = type
        // FullQueryForm shows the long button and sets a 24 dp top margin and a 26 dp gone-bottom
        // margin. CompactQueryForm shows the short button and sets 8 dp and 6 dp.
        when (form) {
            is BookQueryForm.FullQueryForm -> {
                (etView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    DensityUtils.dp2px(context, 24f)
                (etView?.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin =
                    DensityUtils.dp2px(context, 26f)
                tvQuery?.hide()
                tvQueryLong?.show()
            }

            is BookQueryForm.CompactQueryForm -> {
                tvQuery?.show()
                (etView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    DensityUtils.dp2px(context, 8f)
                (etView?.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin =
                    DensityUtils.dp2px(context, 6f)
                tvQueryLong?.hide()
            }
        }

        for (i in 0 until (tyTab?.childCount ?: 0)) {
            val s = tab[i]
            (tyTab?.getChildAt(i) as? BookTabView)?.also { v ->
                v.setOnClickListener(this)
                // Each tab uses this view as its click listener and is marked selected only when
                // its index equals the passed type.
                v.attach(s, i == type)
            }
        }
        // changBottomBt first styles the buttons for the current field text. changeText then loads
        // the text saved for type, which fires the watcher again.
        changBottomBt()
        changeText()
    }

    override fun setListener() {
        super.setListener()
        // Clears the click listener on the root view itself; the tabs get their listener in
        // setData instead.
        setOnClickListener(null)
        tvQueryLong?.setOnClickListener(this)
        tvQuery?.setOnClickListener(this)
        etView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changBottomBt()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        ivClear?.setOnClickListener(ThrottledClickListener {
            // Clearing the text also fires the watcher, and the current tab's map entry then
            // becomes an empty string.
            etView?.text?.clear()
            changBottomBt()
            tabMap?.let {
                it[type] = etView?.text?.toString()?.trim()?.toString() ?: ""
            }
        })
    }

    override fun getResLayoutId(): Int {
        return R.layout.view_desk_book_query
    }

    sealed class BookQueryForm {
        object FullQueryForm : BookQueryForm()
        object CompactQueryForm : BookQueryForm()
    }
}
