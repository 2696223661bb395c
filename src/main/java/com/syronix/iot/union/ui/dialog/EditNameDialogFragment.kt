/*
 * Shows a full-width name-editing dialog whose texts, flags and callbacks come from a fluent
 * Builder. The secondary constructor copies them into private fields and into the inherited
 * clickAction and dismissAction. When the view is created, it binds the views, adds a watcher that
 * toggles the hint and clear icon, prefills the initial name and opens the keyboard after a delay.
 * Confirming trims the input and rejects it with a toast if it exceeds 12 characters, or if it is
 * empty while empty input is not allowed. Otherwise it passes the name to clickAction and
 * dismisses when dismissOnConfirm holds.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import app.dialog.action.EditNameBtn
import app.time.KeyboardUtils
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 修改昵称
 */
open class EditNameDialogFragment constructor() : ActionDialogFragment() {

    /**
     * Each setter stores one value and returns the same Builder through apply, so calls chain. The
     * properties have private setters, so only these methods change them, and anything not set
     * stays null or at its shown default.
     */
    class Builder {
        var title: String? = null
            private set
        var hint: String? = null
            private set
        var btnName: String? = null
            private set
        var action: ((IDialogBtn?) -> Unit)? = null
            private set
        var name: String? = null
            private set
        var tips: String? = null
            private set
        var callback: (() -> Unit)? = null
            private set
        var allowEmpty: Boolean = false
            private set
        var dismissOnConfirm: Boolean = true
            private set
        var gravity: Int = Gravity.BOTTOM
            private set

        fun hint(hint: String) = apply { this.hint = hint }

        fun title(title: String) = apply { this.title = title }

        fun name(name: String) = apply { this.name = name }

        fun allowEmpty(allowEmpty: Boolean) = apply { this.allowEmpty = allowEmpty }

        fun tips(tips: String) = apply { this.tips = tips }

        fun btnName(btnName: String) = apply { this.btnName = btnName }

        fun dismissOnConfirm(dismissOnConfirm: Boolean) = apply { this.dismissOnConfirm = dismissOnConfirm }

        fun action(action: ((IDialogBtn?) -> Unit)) = apply { this.action = action }

        fun callback(action: (() -> Unit)) = apply { this.callback = action }

        /**
         * Values are copied when build runs, so changing the Builder afterwards does not affect a
         * dialog already built.
         */
        fun build() = EditNameDialogFragment(this)
    }

    private var cancelable: Boolean = false

    private var title: String? = null
    private var titleView: TextView? = null
    private var hint: String? = null
    private var btnName: String? = null
    private var initialName: String? = null

    //昵称不填写的提示文字 可以为不填写的时候跳转新文案
    private var emptyTips: String? = null
    private var allowEmpty: Boolean = false
    private var dismissOnConfirm: Boolean = true

    private var gravity: Int = Gravity.BOTTOM
    private var contentEdit: EditText? = null
    private var contentHint: TextView? = null
    private var clearButton: ImageView? = null
    private var confirmButton: TextView? = null

    constructor(builder: Builder) : this() {
        title = builder.title
        hint = builder.hint
        btnName = builder.btnName
        // action becomes clickAction, which the confirm button invokes; callback becomes
        // dismissAction.
        clickAction = builder.action
        dismissAction = builder.callback
        initialName = builder.name
        emptyTips = builder.tips
        dismissOnConfirm = builder.dismissOnConfirm
        allowEmpty = builder.allowEmpty
        gravity = builder.gravity
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return cancelable
    }

    override fun getGravity(): Int {
        return gravity
    }

    override fun getWindowAnimations(): Int {
        return 0
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_title)
        contentEdit = view.findViewById(R.id.et_content)
        contentHint = view.findViewById(R.id.tv_content_hint)
        clearButton = view.findViewById(R.id.iv_clear_content)
        confirmButton = view.findViewById(R.id.tv_confirm)

        titleView?.text = title
        contentEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, so clearing the field shows the hint and
                // hides the clear icon; typing any character reverses that.
                if (s?.length ?: 0 > 0) {
                    contentHint?.visibility = View.GONE
                    clearButton?.visibility = View.VISIBLE
                } else {
                    contentHint?.visibility = View.VISIBLE
                    clearButton?.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        KeyboardUtils.showKeyboardDelayed(contentEdit,400)
        contentHint?.text = hint
        // The watcher is already registered, so prefilling a non-empty name here hides the hint
        // and shows the clear icon at once.
        contentEdit?.setText(initialName)
        contentEdit?.apply {
            if (!text.isNullOrEmpty()) {
                // Puts the cursor after the prefilled text.
                setSelection(text.length)
            }
        }
        // Only null falls back to the default resource text; an empty string passed to tips() is
        // kept as is.
        if (emptyTips == null) {
            emptyTips = getString(R.string.app_user_profile_name_can_not_null)
        }

        clearButton?.setOnClickListener(ThrottledClickListener {
            contentEdit?.setText(null)
        })
        // A null or empty btnName leaves the button's layout text unchanged.
        if (!btnName.isNullOrEmpty()) {
            confirmButton?.text = btnName
        }
        confirmButton?.setOnClickListener(ThrottledClickListener {
            ///校验用户名长度
            contentEdit?.text?.also {
                val newName = it.toString().trim()
                // The check uses the trimmed text. For example, "  abcdefghijklm " trims to 13
                // characters and gets the too-long toast with 12 filled in, while exactly 12
                // characters pass.
                if (newName.length > 12) {
                    this.showShortToast(String.format(getString(R.string.app_user_profile_nickname_too_long), 12))
                } else if (!allowEmpty && newName.isEmpty()) {
                    this.showShortToast(emptyTips)
                } else {
                    clickAction?.invoke(EditNameBtn(newName))
                    // When dismissOnConfirm is false, the dialog stays open after clickAction
                    // runs.
                    if (dismissOnConfirm) {
                        this@EditNameDialogFragment.dismiss()
                    }
                }
            }
        })
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_fragment_edit_device_name
}
