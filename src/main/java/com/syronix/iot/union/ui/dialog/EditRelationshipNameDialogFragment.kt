/*
 * Shows a full-width dialog, anchored to the bottom by default, where the user edits one name and
 * gets it back through clickAction. The Builder collects the settings, and the Builder constructor
 * copies them into the fragment's own fields. onViewCreated then binds the views, applies the
 * hint, the length filter and the starting text, and wires the clear, confirm and cancel buttons.
 * On confirm, the trimmed text is checked against maxLengthCounter and then for emptiness before
 * the action receives an EditNameBtn and the dialog may dismiss.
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
import text.unicode.UnicodeUtils
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

class EditRelationshipNameDialogFragment : ActionDialogFragment {

    private var titleView: TextView? = null
    private var contentEdit: EditText? = null
    private var contentHint: TextView? = null
    private var clearIcon: ImageView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    private var gravity: Int = Gravity.BOTTOM
    /**
     * Nothing here assigns this, so isCanceledOnTouchOutside returns false and a touch outside
     * does not close the dialog.
     */
    private var cancelable: Boolean = false
    private var dismissOnConfirm: Boolean = true

    private var title: String? = null
    private var hint: String? = null
    //设置EditText的文字
    private var contentText: String? = null
    private var confirmText: String? = null
    private var emptyTips: String? = null
    private var showEmptyTips: Boolean = false
    private var maxLength: Int = 0
    private var maxLengthToast: String? = null
    /**
     * This is the limit checked on confirm with UnicodeUtils.imUnicodeLength, not the filter's
     * char count; 0 means it falls back to maxLength in onViewCreated.
     */
    private var maxLengthCounter: Int = 0


    class Builder {

        internal var title: String? = null
        internal var hint: String? = null
        internal var confirmText: String? = null
        internal var action: ((IDialogBtn) -> Unit)? = null
        internal var contentText: String? = null
        internal var emptyTips: String? = null
        internal var onDismiss: (() -> Unit)? = null
        internal var showEmptyTips: Boolean = false
        internal var dismissOnConfirm: Boolean = true
        /**
         * The default of 12 serves both as the typing filter length and, unless a counter is set,
         * as the confirm limit.
         */
        internal var maxLength: Int = 12
        internal var maxLengthCounter: Int = 0
        internal var gravity: Int = Gravity.BOTTOM
        internal var maxLengthToast: String? = null

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setHint(hint: String): Builder {
            this.hint = hint
            return this
        }

        fun setContentText(name: String): Builder {
            this.contentText = name
            return this
        }

        fun setMaxLength(maxLength: Int): Builder {
            this.maxLength = maxLength
            return this
        }

        fun setMaxLengthCounter(maxLengthCounter: Int): Builder {
            this.maxLengthCounter = maxLengthCounter
            return this
        }

        fun setConfirmText(btnName: String): Builder {
            this.confirmText = btnName
            return this
        }

        fun setMaxLengthToast(maxToast: String): Builder {
            this.maxLengthToast = maxToast
            return this
        }

        fun setAction(action: (IDialogBtn) -> Unit): Builder {
            this.action = action
            return this
        }

        fun setEmptyTips(tips: String): Builder {
            this.emptyTips = tips
            return this
        }

        fun setShowEmptyTips(showEmptyTips: Boolean): Builder {
            this.showEmptyTips = showEmptyTips
            return this
        }
        /**
         * The new fragment copies every value at construction, so changing this Builder afterwards
         * does not affect a fragment already built.
         */
        fun build(): EditRelationshipNameDialogFragment {
            return EditRelationshipNameDialogFragment(this)
        }
    }

    constructor() : super()

    /**
     * clickAction and dismissAction belong to ActionDialogFragment, so the callbacks are stored
     * there rather than in this class.
     */
    constructor(builder: Builder) : this() {
        title = builder.title
        hint = builder.hint
        confirmText = builder.confirmText
        clickAction = builder.action
        contentText = builder.contentText
        emptyTips = builder.emptyTips
        dismissAction = builder.onDismiss
        dismissOnConfirm = builder.dismissOnConfirm
        showEmptyTips = builder.showEmptyTips
        maxLength = builder.maxLength
        gravity = builder.gravity
        maxLengthToast = builder.maxLengthToast
        maxLengthCounter = builder.maxLengthCounter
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

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_edit_relationship_name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.tv_title)
        contentEdit = view.findViewById(R.id.et_content)
        contentHint = view.findViewById(R.id.tv_content_hint)
        clearIcon = view.findViewById(R.id.iv_clear_content)
        confirmButton = view.findViewById(R.id.tv_confirm)
        cancelButton = view.findViewById(R.id.tv_cancel)

        //设置标题
        titleView?.text = title
        contentEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)  {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int)  {}

            // Non-empty text hides the hint overlay and shows the clear icon; empty text reverses
            // both. The listener is registered before the prefill, so a prefilled name also hides
            // the hint.
            override fun afterTextChanged(s: Editable?)  {
                if ((s?.length ?: 0) > 0) {
                    contentHint?.visibility = View.GONE
                    clearIcon?.visibility = View.VISIBLE
                } else {
                    contentHint?.visibility = View.VISIBLE
                    clearIcon?.visibility = View.GONE
                }
            }
        })

        KeyboardUtils.showKeyboardDelayed(contentEdit, 400L)
        //设置提示
        contentHint?.text = hint
        // The filter caps input at maxLength UTF-16 chars (12 by default), counted differently
        // from UnicodeUtils.imUnicodeLength on confirm.
        contentEdit?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // The literal text "null" is treated like no name, so the field stays empty and the hint
        // shows. The filter is set first, so a 15-char prefill with maxLength 12 shows only its
        // first 12 chars.
        if (!contentText.isNullOrEmpty() && contentText != "null") {
            contentEdit?.setText(contentText)
        }

        // Example: a counter of 0 with maxLength 12 gives a confirm limit of 12.
        if (maxLengthCounter == 0) {
            maxLengthCounter = maxLength
        }


        //修改后光标默认放在最后
        contentEdit?.let {
            // The cursor moves to the end of any prefilled text so the user can keep typing.
            if (!it.text.isNullOrEmpty()) {
                it.setSelection(it.text.length)
            }
        }

        // This is the fallback message for an empty name when the builder gave none.
        if (emptyTips == null) {
            emptyTips = getString(R.string.app_user_profile_name_can_not_null)
        }
        clearIcon?.setOnClickListener(ThrottledClickListener {
            // Clearing fires afterTextChanged with empty text, which brings back the hint and
            // hides this icon.
            contentEdit?.setText(null)
        })

        if (!confirmText.isNullOrEmpty()) {
            confirmButton?.text = confirmText
        }
        confirmButton?.setOnClickListener(
            ThrottledClickListener {
                // Trimming turns "  ab  " into "ab", and whitespace-only input into "", which then
                // falls to the empty check.
                contentEdit?.text?.toString()?.trim()?.let {
                    // The length check runs before the empty check. The default message is
                    // formatted with maxLength, even when maxLengthCounter was set to a different
                    // value.
                    if (UnicodeUtils.instance.imUnicodeLength(it) > maxLengthCounter) {
                        if (maxLengthToast != null) {
                            showShortToast(maxLengthToast)
                        } else {
                            showShortToast(String.format(getString(R.string.app_user_profile_nickname_too_long), maxLength))
                        }
                        return@ThrottledClickListener
                    }
                    // With showEmptyTips false, an empty name is rejected with emptyTips. With it
                    // true, the action receives an EditNameBtn holding "".
                    if (!showEmptyTips) {
                        if (it.isEmpty()) {
                            showShortToast(emptyTips)
                            return@ThrottledClickListener
                        }
                    }
                    // The action runs before any dismissal, so it sees the dialog still attached.
                    // With dismissOnConfirm false, the dialog stays open after confirming.
                    clickAction?.invoke(EditNameBtn(it))
                    if (dismissOnConfirm) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        )
        // Cancel only dismisses; clickAction is never invoked on this path.
        cancelButton?.setOnClickListener(ThrottledClickListener() {
            dismissAllowingStateLoss()
        })
    }

}
