/*
 * Shows a dialog where the user enters or edits a name, configured through EditNameBuilder, whose
 * values the secondary constructor copies into the fragment's fields. onViewCreated binds the
 * layout's views, fills in the title, hint and any initial name, and caps input at maxLength
 * characters. A text watcher swaps the hint label for the clear button once text is present. On
 * confirm, the trimmed text is checked against countLimit and, unless empty input is allowed, for
 * emptiness, before clickAction receives it wrapped in an EditNameBtn.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.dialog.action.EditNameBtn
import app.time.KeyboardUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R
import text.unicode.UnicodeUtils

class NewEditRelationshipNameDialogFragment() : ActionDialogFragment() {
    private var titleView: TextView? = null
    private var contentEdit: EditText? = null
    private var contentHint: TextView? = null
    private var clearButton: ImageView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var title: String? = null
    private var hint: String? = null
    private var initialText: String? = null
    private var confirmText: String? = null
    private var emptyTip: String? = null
    /**
     * Returned by isCanceledOnTouchOutside; nothing here sets it, so touches outside the dialog do
     * not cancel it.
     */
    private var allowCancel: Boolean = false
    private var dismissOnConfirm: Boolean = true
    /**
     * When true, confirming with blank or all-whitespace input passes the empty check and is
     * handed to clickAction as an empty string.
     */
    private var allowEmpty: Boolean = false
    private var maxLength: Int = 0
    /**
     * Zero means "use maxLength"; onViewCreated replaces a zero with maxLength before any confirm
     * click can read it.
     */
    private var countLimit: Int = 0
    private var tooLongTip: String? = null
    private var gravity = Gravity.CENTER

    /**
     * Collects the dialog's settings. Only some fields have setters; the others, such as
     * maxLength, countLimit, onCancel and tooLongTip, keep the defaults below.
     */
    class EditNameBuilder {
        private var title: String? = null
        private var hint: String? = null
        private var buttonName: String? = null
        private var action: ((IDialogBtn) -> Unit)? = null
        private var name: String? = null
        private var tips: String? = null
        private var onCancel: (() -> Unit)? = null
        private var dismissOnConfirm = true
        private var tipsVisible: Boolean = false
        /**
         * Default cap of 12 characters, applied as the EditText's LengthFilter and used in the
         * default too-long message.
         */
        private var maxLength: Int = 12
        private var countLimit: Int = 0
        private var gravity = Gravity.CENTER
        private var tooLongTip: String? = null
        fun setTitle(title: String) = apply { this.title = title }
        fun setHint(hint: String) = apply { this.hint = hint }
        fun setName(name: String) = apply { this.name = name }
        fun setTipsVisible(tipsVisible: Boolean) = apply { this.tipsVisible = tipsVisible }
        fun setTips(tips: String) = apply { this.tips = tips }
        fun setGravity(gravity: Int) = apply { this.gravity = gravity }
        fun setButtonName(btnName: String) = apply { this.buttonName = btnName }
        fun setAction(action: (IDialogBtn) -> Unit) = apply { this.action = action }

        fun build() = NewEditRelationshipNameDialogFragment(this)


        fun isDismissOnConfirm(): Boolean {
            return dismissOnConfirm
        }

        fun getTips(): String? {
            return tips
        }

        fun isTipsVisible(): Boolean {
            return tipsVisible
        }

        fun getAction(): ((IDialogBtn) -> Unit)? {
            return action
        }

        fun getButtonName(): String? {
            return buttonName
        }

        fun getName(): String? {
            return name
        }

        fun getOnCancel(): (() -> Unit)? {
            return onCancel
        }

        fun getGravity(): Int {
            return gravity
        }

        fun getTooLongTip(): String? {
            return tooLongTip
        }

        fun getHint(): String? {
            return hint
        }

        fun getTitle(): String? {
            return title
        }

        fun getMaxLength(): Int {
            return maxLength
        }

        fun getCountLimit(): Int {
            return countLimit
        }
    }

    /**
     * Copies each builder value into the fragment. The builder's tipsVisible flag becomes
     * allowEmpty, and its onCancel becomes the inherited dismissAction.
     */
    constructor(builder: EditNameBuilder) : this() {
        this.title = builder.getTitle()
        this.hint = builder.getHint()
        this.confirmText = builder.getButtonName()
        this.clickAction = builder.getAction()
        this.initialText = builder.getName()
        this.emptyTip = builder.getTips()
        this.dismissAction = builder.getOnCancel()
        this.dismissOnConfirm = builder.isDismissOnConfirm()
        this.allowEmpty = builder.isTipsVisible()
        this.maxLength = builder.getMaxLength()
        this.gravity = builder.getGravity()
        this.tooLongTip = builder.getTooLongTip()
        this.countLimit = builder.getCountLimit()
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return allowCancel
    }

    override fun getGravity(): Int {
        return gravity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById<TextView>(R.id.tv_title)
        contentEdit = view.findViewById<EditText>(R.id.et_content)
        contentHint = view.findViewById<TextView>(R.id.tv_content_hint)
        clearButton = view.findViewById<ImageView>(R.id.iv_clear_content)
        confirmView = view.findViewById<TextView>(R.id.tv_confirm)
        cancelView = view.findViewById<TextView>(R.id.tv_cancel)
        titleView?.text = title
        contentEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The hint label and the clear button are shown alternately. Clearing the text, or
            // starting empty, brings the hint back and hides the clear button.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    contentHint?.visibility = View.GONE
                    clearButton?.visibility = View.VISIBLE
                } else {
                    contentHint?.visibility = View.VISIBLE
                    clearButton?.visibility = View.GONE
                }
            }
        })
        //键盘弹出
        KeyboardUtils.showKeyboardDelayed(contentEdit, 400)
        contentHint?.text = hint
        // The filter is installed before setText below, so an initial name longer than maxLength
        // is cut to maxLength characters as it is set.
        contentEdit?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // An initial name that is null, empty or the literal text "null" leaves the field blank,
        // so the hint stays visible.
        if (!initialText.isNullOrEmpty() && initialText != "null") {
            contentEdit?.setText(initialText)
        }

        // With the builder defaults (maxLength 12, countLimit 0), countLimit becomes 12 here.
        if (countLimit == 0) {
            countLimit = maxLength
        }

        // Runs after setText, so the cursor lands at the end of any prefilled name instead of at
        // its start.
        contentEdit?.let {
            if (!it.text.isNullOrEmpty()) {
                it.setSelection(it.text.length)
            }
        }
        // A tip supplied through setTips takes priority; otherwise the built-in "name can not be
        // empty" string resource is used.
        emptyTip = emptyTip ?: getString(R.string.app_user_profile_name_can_not_null)

        clearButton?.setOnClickListener(ThrottledClickListener {
            contentEdit?.setText(null)
        })

        if (!confirmText.isNullOrEmpty()) {
            confirmView?.text = confirmText
        }

        // Validation order matters: length is checked before emptiness, and the trimmed text is
        // what gets measured and passed on.
        confirmView?.setOnClickListener(ThrottledClickListener {
            contentEdit?.text?.toString()?.trim()?.let { content ->
                val contentCount = UnicodeUtils.instance.imUnicodeLength(content)
                // Length is measured with UnicodeUtils.imUnicodeLength, not String.length, so the
                // count can differ from the character count that the LengthFilter enforces.
                if (contentCount > countLimit) {
                    if (tooLongTip != null) {
                        showShortToast(tooLongTip)
                    } else {
                        // The default message is formatted with maxLength rather than countLimit.
                        // With the defaults both are 12.
                        showShortToast(String.format(getString(R.string.app_user_profile_nickname_too_long),
                            maxLength))
                    }
                    return@ThrottledClickListener
                }

                if (!allowEmpty && content.isEmpty()) {
                    showShortToast(emptyTip)
                    return@ThrottledClickListener
                }

                // The action runs before any dismissal. With dismissOnConfirm false, the dialog
                // stays open and the user can confirm again.
                clickAction?.invoke(EditNameBtn(content))

                if (dismissOnConfirm) {
                    dismiss()
                }
            }
        })


        // Cancel only dismisses; it does not call clickAction.
        cancelView?.setOnClickListener(ThrottledClickListener {
            dismiss()
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_new_fragment_edit_name
    }

    override fun getWindowAnimations(): Int {
        return 0
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
