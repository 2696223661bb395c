/*
 * A text dialog with a title, content and up to three buttons, configured through Builder. The
 * Builder constructor copies every value into private fields. When the view is created, initView
 * looks up the views by id and setupViews applies colors, sizes, backgrounds and text, hiding any
 * part that has no text. Each button reports its identity to the listener and then dismisses the
 * dialog, while tapping the content only reports a ContentButton. The window fills the width and
 * sits at the bottom by default.
 */
package com.syronix.iot.union.appbasedialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.log.facade.TaggedLogWriter
import app.util2.BlockClickListener
import app.util2.ContentButton
import app.util2.LeftBtn
import app.util2.MiddleBtn
import app.util2.RightBtn
import app.util2.hide
import app.util2.show

/**
 * The empty primary constructor lets the framework rebuild the fragment. Only the Builder
 * constructor fills the fields, so a rebuilt copy has all defaults.
 */
class NewNormalDialogFragment() : ActionDialogFragment() {
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var middleButton: TextView? = null


    private var canceledOnTouchOutside = true
    private var cancelable =true
    private var windowGravity = Gravity.BOTTOM
    private var contentGravity = Gravity.CENTER_HORIZONTAL
    /**
     * 0 selects dialog_new_fragment_normal. A custom layout needs the same view ids; a missing id
     * gives null, and the ?.apply block for that part is skipped.
     */
    private var layoutRes = 0

    /**
     * For every color, size and background below, 0 keeps the value from the layout.
     */
    @ColorInt
    private var titleColor = 0
    private var titleSize = 0.0f

    private var contentColor = 0
    private var contentSize = 0.0f

    private var leftColor = 0
    private var leftSize = 0.0f

    @DrawableRes
    private var leftBgRes = 0

    private var rightColor = 0
    private var rightSize = 0.0f

    @DrawableRes
    private var rightBgRes = 0

    private var middleColor = 0
    private var middleSize = 0.0f

    @DrawableRes
    private var middleBgRes = 0

    private var title: String? = null
    private var content: String? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var middleText: String? = null
    private var titleSpannable: SpannableString? = null
    private var contentSpannable: SpannableStringBuilder? = null

    /**
     * The values are copied once. Assigning new values to builder fields after build has no effect
     * on this dialog.
     */
    constructor(builder: Builder) : this() {
        this.titleColor = builder.titleColor
        this.titleSize = builder.titleSize
        this.contentColor = builder.contentColor
        this.contentSize = builder.contentSize
        this.leftColor = builder.leftColor
        this.leftSize = builder.leftSize
        this.leftBgRes = builder.leftBgRes
        this.rightColor = builder.rightColor
        this.rightSize = builder.rightSize
        this.rightBgRes = builder.rightBgRes
        this.middleColor = builder.middleColor
        this.middleSize = builder.middleSize
        this.middleBgRes = builder.middleBgRes
        this.title = builder.title
        this.content = builder.content
        this.leftText = builder.leftText
        this.rightText = builder.rightText
        this.middleText = builder.middleText
        this.titleSpannable = builder.titleSpannable
        this.contentSpannable = builder.contentSpannable
        this.btnClickListener = builder.btnClickListener
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside
        this.dismissCallback = builder.dismissCallback
        this.dialogHolder = builder.dialogHolder
        this.cancelable = builder.cancelable
        this.windowGravity = builder.windowGravity
        this.contentGravity = builder.contentGravity
        this.layoutRes = builder.layoutRes
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return canceledOnTouchOutside
    }

    override fun getGravity(): Int {
        return windowGravity
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Sends every dismiss through the state-loss variant, so calling it after the activity saved
     * its state does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun getViewLayoutId(): Int {
        return if (layoutRes == 0) {
            R.layout.dialog_new_fragment_normal
        } else layoutRes
    }

    fun initView(view: View) {
        titleView = view.findViewById<TextView>(R.id.tv_title)
        contentView = view.findViewById<TextView>(R.id.tv_content)
        leftButton = view.findViewById<TextView>(R.id.tv_left)
        rightButton = view.findViewById<TextView>(R.id.tv_right)
        middleButton = view.findViewById<TextView>(R.id.tv_middle_btn)
    }

    /**
     * On a restored instance the parent has already asked to dismiss, but the views are still set
     * up here from the default field values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
    }

    private fun setupViews() {
        titleView?.apply {
            if (titleColor != 0){
                setTextColor(titleColor)
            }
            if (titleSize != 0f){
                // The single-argument setTextSize uses sp units, so titleSize 16f gives 16sp text.
                setTextSize(titleSize)
            }
            // The spannable takes priority: when titleSpannable is set, the plain title is ignored
            // for the text.
            titleSpannable?.apply {
                text = this
            }?: kotlin.run {
                title?.apply {
                    text = this
                }
            }
            // The view is shown if either the title or the spannable is non-empty. For example,
            // title "" with no spannable hides it, and title "" with spannable "Hi" shows "Hi".
            if (title.isNullOrEmpty()){
                if (titleSpannable.isNullOrEmpty()){
                    hide()
                }else{
                    show()
                }
            }else{
                show()
            }
        }

        contentView?.apply {
            // The content gravity is always applied, and CENTER_HORIZONTAL is used when the
            // builder does not change it.
            gravity = contentGravity
            if (contentColor != 0){
                setTextColor(contentColor)
            }
            if (contentSize != 0f){
                setTextSize(contentSize)
            }
            TaggedLogWriter.info("mContentSpannable--:"+contentSpannable)
            // setHighlightColor and movementMethod act on the TextView. LinkMovementMethod makes
            // ClickableSpans in the text respond to taps, and the transparent highlight hides the
            // press color.
            contentSpannable?.apply {
                setHighlightColor(Color.TRANSPARENT)
                movementMethod = LinkMovementMethod.getInstance()
                text = this
            }?: content?.apply {
                text = this
            }
            // Unlike the title, this checks only for null, so content "" still shows an empty
            // view. The content listener is set only when the content is shown, and it does not
            // dismiss the dialog.
            if (content == null && contentSpannable == null){
                hide()
            }else{
                show()
                setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        btnClickListener?.invoke(ContentButton())
                    }
                })
            }
        }
        leftButton?.apply {
            if (leftColor != 0){
                setTextColor(leftColor)
            }
            if (leftSize != 0f){
                setTextSize(leftSize)
            }
            if (leftBgRes != 0){
                setBackgroundResource(leftBgRes)
            }
            leftText?.apply {
                text = this
            }
            // A button is hidden only when its text is null; an empty string leaves a visible
            // empty button.
            if (leftText == null){
                hide()
            }
            else{
                show()
            }
            // The listener runs before dismissal is requested. onDismiss later gives the tag back
            // to the holder and runs dismissCallback.
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    TaggedLogWriter.info("mClickAction - LeftBtn:" + btnClickListener)
                    btnClickListener?.invoke(LeftBtn())
                    dismissAllowingStateLoss()
                }
            })
        }
        rightButton?.apply {
            if (rightColor != 0){
                setTextColor(rightColor)
            }
            if (rightSize != 0f){
                setTextSize(rightSize)
            }
            if (rightBgRes != 0){
                setBackgroundResource(rightBgRes)
            }
            rightText?.apply {
                text = this
            }
            if (rightText == null){
                hide()
            }
            else{
                show()
            }
            setOnClickListener(BlockClickListener {
                TaggedLogWriter.info("mClickAction - RightBtn:${btnClickListener}")
                btnClickListener?.invoke(RightBtn())
                dismissAllowingStateLoss()
            })
        }
        middleButton?.apply {
            if (middleColor != 0){
                setTextColor(middleColor)
            }
            if (middleSize != 0f){
                setTextSize(middleSize)
            }
            if (middleBgRes != 0){
                setBackgroundResource(middleBgRes)
            }
            middleText?.apply {
                text = this
            }
            if (middleText == null){
                hide()
            }
            else{
                show()
            }
            setOnClickListener(BlockClickListener {
                TaggedLogWriter.info("mClickAction - KnowBtn:${btnClickListener}")
                btnClickListener?.invoke(MiddleBtn())
                dismissAllowingStateLoss()
            })
        }

        // setCancelable(false) blocks both back-press and tap-outside cancelling, whatever
        // canceledOnTouchOutside is set to.
        setCancelable(cancelable)
    }


    /**
     * All fields are public vars. Values without a setter, such as colors, sizes, spannables,
     * layoutRes, dialogHolder, dismissCallback, cancelable and contentGravity, are set by direct
     * assignment, and the setters return the builder for chaining.
     */
    class Builder {
        @ColorInt
        var titleColor = 0
        var titleSize = 0.0f

        var contentColor = 0
        var contentSize = 0.0f

        var leftColor = 0
        var leftSize = 0.0f

        @DrawableRes
        var leftBgRes = 0

        var rightColor = 0
        var rightSize = 0.0f

        @DrawableRes
        var rightBgRes = 0

        var middleColor = 0
        var middleSize = 0.0f

        @DrawableRes
        var middleBgRes = 0

        var title: String? = null
        var content: String? = null
        var leftText: String? = null
        var rightText: String? = null
        var middleText: String? = null

        var titleSpannable: SpannableString? = null
        var contentSpannable: SpannableStringBuilder? = null
        var layoutRes = 0
        var btnClickListener: ((button: IDialogBtn) -> Unit)? = null
        var dismissCallback: (() -> Unit)? = null
        var canceledOnTouchOutside = true
        var dialogHolder: DialogHolder? = null
        var cancelable = true
        var windowGravity = Gravity.BOTTOM
        var contentGravity = Gravity.CENTER_HORIZONTAL

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setBtnClickListener(btnClickListener: ((button: IDialogBtn) -> Unit)?): Builder {
            this.btnClickListener = btnClickListener
            return this
        }

        fun setContent(content: String?): Builder {
            this.content = content
            return this
        }

        fun setWindowGravity(windowGravity: Int): Builder {
            this.windowGravity = windowGravity
            return this
        }

        fun setLeftText(leftText: String?): Builder {
            this.leftText = leftText
            return this
        }

        fun setRightText(rightText: String?): Builder {
            this.rightText = rightText
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * Each call makes a new fragment from the current values. The holder and listeners must be
         * set before this call because the values are copied only once.
         */
        fun build(): NewNormalDialogFragment {
            val tipsDialog = NewNormalDialogFragment(this)
            return tipsDialog
        }
    }
}
