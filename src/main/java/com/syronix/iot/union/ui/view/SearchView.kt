/*
 * A search box that inflates view_search into itself and routes user actions from its edit field
 * and cancel text to callbacks set through setSearchListener. An editor action passes the current
 * text to onSearch and then hides the keyboard. Text edits go to onTextChanged, or to onClear when
 * the field becomes empty. Cancel clears the text, drops focus and hides itself. The callbacks
 * stay null until setSearchListener runs, so events before then reach no one.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.time.KeyboardUtils
import com.syronix.iot.union.zoomimagelib2.R

class SearchView : FrameLayout {
    private var searchEdit: EditText? = null
    private var cancel: TextView? = null
    /**
     * Gets the whole field text on every editor action, whatever the action id.
     */
    private var onSearch: ((content: String) -> Unit)? = null
    private var onClear: (() -> Unit)? = null
    private var onTextChanged: ((content: String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Inflating with this as root attaches the layout to this view, so the id lookups below
        // find its children; they must run after it.
        inflate(context, R.layout.view_search, this)
        searchEdit = findViewById(R.id.et_search)
        cancel = findViewById(R.id.tv_cancel)
        setListener()
    }

    private fun setListener() {
        searchEdit?.setOnClickListener {

            // Only this listener shows the cursor, and setEditViewOnClickListener replaces it.
            searchEdit?.setCursorVisible(true)
        }

        // Returning false leaves the action unconsumed, so the field's default handling still runs
        // after the callback.
        searchEdit?.setOnEditorActionListener { v, actionId, event ->
            onSearch?.invoke(v.text.toString())
            KeyboardUtils.hideKeyboardFromView(v)
            false
        }
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing by hand or by the cancel button ends here, so onClear fires in both
                // cases.
                if (null == s || s.isEmpty()) {
                    onClear?.invoke()
                    hideCancelBtn()
                } else {
                    onTextChanged?.invoke(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        cancel?.setOnClickListener {
            // Clearing goes through the text watcher, so onClear fires before the explicit hide
            // below.
            searchEdit?.getText()?.clear()
            searchEdit?.clearFocus()
            hideCancelBtn()
        }
    }

    fun getContentLayout(): ConstraintLayout {
        return findViewById<ConstraintLayout>(R.id.constraintLayout)
    }

    fun showCancelBtn() {
        cancel?.visibility = View.VISIBLE
    }

    fun hideCancelBtn() {
        // With text present this does nothing, so the cancel button stays visible while a query is
        // typed.
        if (this.isSearchTextEmpty()) {
            cancel?.visibility = View.GONE
        }
    }

    fun setEditViewOnClickListener(listener: OnClickListener) {
        searchEdit?.setOnClickListener(listener)
    }

    fun isSearchTextEmpty(): Boolean {
        searchEdit?.run {
            // True only when the field exists and holds zero characters; a missing field reports
            // not empty.
            if (null != text && text.length <= 0) return true
        }
        return false
    }

    fun clearSearchEditFocus() {
        searchEdit?.clearFocus()
        searchEdit?.setCursorVisible(false)
    }

    /**
     * 是否可键入模式
     */
    fun enableWriteable(enable: Boolean) {
        // TYPE_NULL makes the field take no typed text, and TYPE_CLASS_TEXT restores plain text
        // entry.
        searchEdit?.setInputType(if (enable) InputType.TYPE_CLASS_TEXT else InputType.TYPE_NULL)
        // Unwritable, the box is a button: a touch clicks it rather than only focusing it.
        searchEdit?.isFocusableInTouchMode = enable
    }

    /**
     * Sets all three callbacks together, replacing any set earlier.
     */
    fun setSearchListener(
        onClear: () -> Unit,
        onSearch: (String) -> Unit,
        onTextChanged: ((content: String) -> Unit)
    ) {
        this.onClear = onClear
        this.onSearch = onSearch
        this.onTextChanged = onTextChanged
    }

    fun setContentBackgroundColor(@ColorInt color: Int) {
        this.findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(color)
    }

    fun setCancelTextColor(@ColorInt color: Int) {
        cancel?.setTextColor(color)
    }

    fun setSearchInputBackgroundResource(@DrawableRes resId: Int) {
        this.findViewById<View>(R.id.ll_search).setBackgroundResource(resId)
    }

    fun setSearchHintTextColor(@ColorInt color: Int) {
        searchEdit?.setHintTextColor(color)
    }

}
