/*
 * Shows a configurable prompt dialog with a title, a body text, up to three buttons and an
 * optional hint line. Callers fill a Builder and call build(), whose constructor copies every
 * Builder value into the fragment's own fields. onViewCreated then applies those fields to the
 * views through initView and then setupView. Every button and the hint report taps through one
 * shared action callback, passing a marker object that says which element was tapped; the three
 * buttons then close the dialog. The dismiss callback runs from onDestroy, so it fires however the
 * fragment ends.
 */
package com.syronix.iot.union.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.common.log.Logger2
import app.dialog.action.ContentBtn
import app.dialog.action.LeftBtn
import app.dialog.action.MergeHint
import app.dialog.action.MiddleBtn
import app.dialog.action.RightBtn
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.appbasedialog.DialogHolder
import com.syronix.iot.union.zoomimagelib2.R

/**
 * The fragment framework calls the empty primary constructor when it recreates the fragment, so
 * such an instance starts with only the field defaults declared below.
 */
class NormalDialogFragment() : ActionDialogFragment() {



    /**
     * Collects the dialog settings. Every setter returns the same Builder so calls can be chained,
     * and the fragment constructor uses the getters to copy values out. A zero color, size or
     * background resource means the layout's own styling is kept.
     */
    class Builder {
        @ColorInt
        private var titleColor: Int = 0
        private var titleSize: Float = 0f
        private var contentColor: Int = 0
        private var contentSize: Float = 0f
        private var leftColor: Int = 0
        private var leftSize: Float = 0f

        @DrawableRes
        private var leftBgRes: Int = 0

        private var rightColor: Int = 0
        private var rightSize: Float = 0f

        @DrawableRes
        private var rightBgRes: Int = 0

        private var middleColor: Int = 0
        private var middleSize: Float = 0f

        @DrawableRes
        private var middleBgRes: Int = 0
        private var titleText: String? = null
        private var contentText: String? = null
        private var leftText: String? = null
        private var rightText: String? = null
        private var middleText: String? = null
        private var titleSpannable: SpannableString? = null
        private var contentSpannable: SpannableStringBuilder? = null
        /**
         * Zero selects the default dialog_fragment_normal layout in getViewLayoutId.
         */
        private var layoutId: Int = 0
        private var actionListener: Function1<IDialogBtn, Unit>? = null
        private var cancelListener: Function0<Unit>? = null
        private var dismissListener: Function0<Unit>? = null
        private var dialogHolder: DialogHolder? = null
        /**
         * Both cancel flags default to true, so the dialog closes on back press and on outside
         * taps unless they are turned off.
         */
        private var touchOutsideCancelable = true
        private var cancelable = true
        private var gravity: Int = Gravity.BOTTOM
        private var contentGravity:Int = Gravity.CENTER_HORIZONTAL
        private var mergeHint: String? = null



        fun getTitleText(): String? = titleText

        fun getTitleSpannable(): SpannableString? = titleSpannable

        fun getTitleColor(): Int = titleColor

        fun getTitleSize(): Float = titleSize

        fun getLayoutId(): Int = layoutId

        fun setTouchOutsideCancelable(touchOutsideCancelable: Boolean): Builder {
            this.touchOutsideCancelable = touchOutsideCancelable
            return this
        }

        fun setOnActionListener(listener: Function1<IDialogBtn, Unit>?): Builder {
            this.actionListener = listener
            return this
        }

        fun setContentText(contentText: String?): Builder {
            this.contentText = contentText
            return this
        }

        fun setLeftText(leftText: String?): Builder {
            this.leftText = leftText
            return this
        }

        /**
         * Unlike the other text setters, this one takes a non-null String, so a call to it always
         * leads to the middle button being shown.
         */
        fun setMiddleText(middle: String): Builder {
            this.middleText = middle
            return this
        }


        fun setOnDismiss(listener: Function0<Unit>?): Builder {
            this.dismissListener = listener
            return this
        }

        fun setRightText(rightText: String?): Builder {
            this.rightText = rightText
            return this
        }

        fun setTitleText(titleText: String?): Builder {
            this.titleText = titleText
            return this
        }

        /**
         * setTitle, setCancelOnTouchOutside, setCallback and setDismissCallback only forward to
         * the matching setters, so both names write the same field.
         */
        fun setTitle(title: String?): Builder = setTitleText(title)

        fun setCancelOnTouchOutside(cancel: Boolean): Builder = setTouchOutsideCancelable(cancel)

        fun setCallback(callback: ((IDialogBtn) -> Unit)?): Builder = setOnActionListener(callback)

        fun setDismissCallback(callback: (() -> Unit)?): Builder = setOnDismiss(callback)

        fun setEventHandler(handler: DialogHolder?): Builder {
            dialogHolder = handler
            return this
        }


        /**
         * Each call creates a new fragment from the current values, so one Builder can produce
         * several dialogs. Those dialogs share the same listener and holder references.
         */
        fun build(): NormalDialogFragment {
            return NormalDialogFragment(this)
        }


        fun getMergeHint(): String? = mergeHint


        fun isCancelable(): Boolean = cancelable

        fun isTouchOutsideCancelable(): Boolean = touchOutsideCancelable

        fun getActionListener(): Function1<IDialogBtn, Unit>? {
            return actionListener
        }

        fun getContentText(): String? {
            return contentText
        }

        fun getContentGravity(): Int = contentGravity

        fun getContentSpannable(): SpannableStringBuilder? = contentSpannable

        fun getContentColor(): Int {
            return contentColor
        }

        fun getContentSize(): Float {
            return contentSize
        }

        fun getDialogHolder(): DialogHolder? = dialogHolder

        fun getCancelListener(): Function0<Unit>? {
            return cancelListener
        }

        fun getGravity(): Int {
            return gravity
        }

        fun getLeftText(): String? {
            return leftText
        }

        fun getLeftBgRes(): Int {
            return leftBgRes
        }

        fun getLeftColor(): Int {
            return leftColor
        }

        fun getLeftSize(): Float {
            return leftSize
        }

        fun getMiddleText(): String? {
            return middleText
        }

        fun getMiddleBgRes(): Int {
            return middleBgRes
        }

        fun getMiddleColor(): Int {
            return middleColor
        }

        fun getMiddleSize(): Float {
            return middleSize
        }

        fun getDismissListener(): Function0<Unit>? = dismissListener


        fun getRightText(): String? {
            return rightText
        }

        fun getRightSize(): Float {
            return rightSize
        }

        fun getRightBgRes(): Int {
            return rightBgRes
        }


        fun getRightColor(): Int {
            return rightColor
        }
    }

    /**
     * Values are copied only into instance fields, not into fragment arguments, so they last only
     * as long as this instance. The Builder's cancel listener becomes the inherited dismissAction,
     * and its action listener becomes the inherited clickAction that every tap handler calls.
     */
    constructor(builder: Builder) : this() {
        titleColor = builder.getTitleColor()
        titleSize = builder.getTitleSize()

        contentColor = builder.getContentColor()
        contentSize = builder.getContentSize()

        leftColor = builder.getLeftColor()
        leftSize = builder.getLeftSize()
        leftBgRes = builder.getLeftBgRes()

        rightColor = builder.getRightColor()
        rightSize = builder.getRightSize()
        rightBgRes = builder.getRightBgRes()

        middleColor = builder.getMiddleColor()
        middleSize = builder.getMiddleSize()
        middleBgRes = builder.getMiddleBgRes()


        titleText = builder.getTitleText()
        contentText = builder.getContentText()
        leftText = builder.getLeftText()
        rightText = builder.getRightText()
        middleText = builder.getMiddleText()

        titleSpannable = builder.getTitleSpannable()
        contentSpannable = builder.getContentSpannable()
        mergeHint = builder.getMergeHint()

        clickAction = builder.getActionListener()
        touchOutsideCancelable = builder.isTouchOutsideCancelable()
        dismissListener = builder.getDismissListener()
        dismissAction = builder.getCancelListener()
        dialogHolder = builder.getDialogHolder()
        cancelable = builder.isCancelable()
        windowGravity = builder.getGravity()
        contentGravity = builder.getContentGravity()

        layoutId = builder.getLayoutId()
    }

    /**
     * initView fills these view references. A reference stays null if the inflated layout lacks
     * the matching id, and setupView skips any null view through its safe calls.
     */
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var middleButton: TextView? = null
    private var mergeHintView: TextView? = null
    /**
     * These defaults match the Builder's, and only the Builder constructor changes them.
     */
    private var touchOutsideCancelable = true
    private var cancelable = true
    private var windowGravity = Gravity.BOTTOM
    private var contentGravity = Gravity.CENTER_HORIZONTAL
    @ColorInt
    private var titleColor: Int = 0
    private var titleSize: Float = 0f

    private var contentColor: Int = 0
    private var contentSize: Float = 0f

    private var leftColor: Int = 0
    private var leftSize: Float = 0f

    @DrawableRes
    private var leftBgRes: Int = 0

    private var rightColor: Int = 0
    private var rightSize: Float = 0f

    @DrawableRes
    private var rightBgRes: Int = 0

    private var middleColor = 0
    private var middleSize = 0f

    @DrawableRes
    private var middleBgRes = 0

    private var titleText: String? = null
    private var contentText: String? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var middleText: String? = null
    private var titleSpannable: SpannableString? = null

    private var contentSpannable: SpannableStringBuilder? = null
    private var mergeHint: String? = null
    private var dismissListener: Function0<Unit>? = null
    private var layoutId: Int = 0

    /**
     * A custom layout must provide the same view ids that initView looks up, or the missing parts
     * are left unconfigured.
     */
    override fun getViewLayoutId(): Int {
        return if (layoutId == 0) R.layout.dialog_fragment_normal else layoutId
    }


    /**
     * Must run before setupView, which works only through these fields.
     */
    fun initView(view: View) {

        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        leftButton = view.findViewById(R.id.tv_left)
        rightButton = view.findViewById(R.id.tv_right)
        middleButton = view.findViewById(R.id.tv_middle_btn)
        mergeHintView = view.findViewById(R.id.tv_merge_hint)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated instance has no Builder settings or listeners, so it closes instead of showing.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        initView(view)
        setupView()
    }

    /**
     * Applies the stored settings to each view. Color, size and background are applied only when
     * non-zero, so a zero leaves the layout's value in place.
     */
    fun setupView() {

        titleView?.let {
            if (titleColor != 0) {
                it.setTextColor(titleColor)
            }


            // setTextSize(Float) takes scaled pixels, so a titleSize of 18f shows as 18sp.
            if (titleSize != 0f) {
                it.setTextSize(titleSize)
            }


            when {
                // A spannable title takes precedence over plain text when both are set. With
                // neither set, the layout's own text stays.
                titleSpannable != null -> it.setText(titleSpannable)
                titleText != null -> it.text = titleText
            }



            // The title is hidden only when both text and spannable are null or empty. For
            // example, a titleText of "" with a non-empty spannable still shows the spannable.
            if (titleText == null || titleText?.isEmpty() == true) {
                if (titleSpannable == null || titleSpannable?.isEmpty() == true) {
                    it.hide()
                } else {
                    it.show()
                }
            } else {
                it.show()
            }


        }


        contentView?.let {
            // Content gravity is always applied, so the default CENTER_HORIZONTAL replaces
            // whatever gravity the layout sets.
            it.gravity = contentGravity

            if (contentColor != 0) {
                it.setTextColor(contentColor)
            }

            if (contentSize != 0f) {
                it.setTextSize(contentSize)
            }

            Logger2.log("mContentSpannable--:$contentSpannable")

            when {
                contentSpannable != null -> {

                    // LinkMovementMethod makes clickable spans in the spannable respond to taps.
                    // The transparent highlight stops a pressed link from being drawn with a
                    // colored background.
                    it.highlightColor = Color.TRANSPARENT;
                    it.movementMethod = LinkMovementMethod.getInstance();
                    it.setText(contentSpannable)
                }
                contentText != null -> it.text = contentText
            }



            // Unlike the title, the content is hidden only when both values are null. An empty
            // contentText still shows an empty view that accepts taps.
            if (contentText == null && contentSpannable == null) {
                it.hide()
            } else {
                it.show()
                // Tapping the content reports ContentBtn but does not close the dialog.
                it.setOnClickListener {
                    clickAction?.invoke(ContentBtn())
                }
            }
        }

        leftButton?.let {
            if (leftColor != 0) {
                it.setTextColor(leftColor)
            }


            if (leftSize != 0f) {
                it.setTextSize(leftSize)
            }

            if (leftBgRes != 0) {
                it.setBackgroundResource(leftBgRes)
            }


            if (leftText != null) {
                it.text = leftText
            }

            // Only null hides a button; an empty string shows a blank button.
            if (leftText == null) {
                it.hide()
            } else {
                it.show()
            }



            // The left button uses a plain click listener, while the right and middle buttons are
            // wrapped in ThrottledClickListener. Each one calls the action callback first and then
            // dismisses, so the callback runs before the dismissal is requested.
            it.setOnClickListener {
                Logger2.log("mClickAction - LeftBtn:" + clickAction)
                clickAction?.invoke(LeftBtn())
                dismissAllowingStateLoss()
            }

        }


        rightButton?.let {
            if (rightColor != 0) {
                it.setTextColor(rightColor)
            }

            if (rightSize != 0f) {
                it.setTextSize(rightSize)
            }
            if (rightBgRes != 0) {
                it.setBackgroundResource(rightBgRes)
            }

            if (rightText != null) {
                it.text = rightText
            }

            if (rightText == null) {
                it.hide()
            } else {
                it.show()
            }



            it.setOnClickListener(ThrottledClickListener { v ->
                Logger2.log("mClickAction - RightBtn:" + clickAction)
                clickAction?.invoke(RightBtn())
                dismissAllowingStateLoss()

            })
        }



        middleButton?.let {
            if (middleColor != 0) {
                it.setTextColor(middleColor)
            }

            if (middleSize != 0f) {
                it.setTextSize(middleSize)
            }
            if (middleBgRes != 0) {
                it.setBackgroundResource(middleBgRes)
            }

            if (middleText != null) {
                it.text = middleText
            }

            if (middleText == null) {
                it.hide()
            } else {
                it.show()
            }

            it.setOnClickListener(ThrottledClickListener { v ->
                Logger2.log("mClickAction - KnowBtn:" + clickAction)
                clickAction?.invoke(MiddleBtn())
                dismissAllowingStateLoss()

            })
        }


        // Cancelability is applied here, after the views are bound.
        setCancelable(cancelable)

        // When mergeHint is null, the hint view's visibility is left to the layout. A tap on the
        // hint reports MergeHint and keeps the dialog open.
        mergeHint?.let {
            mergeHintView?.setText(it)
            mergeHintView?.show()
            mergeHintView?.setOnClickListener(ThrottledClickListener { v ->

                clickAction?.invoke(MergeHint())
            })
        }


    }

    /**
     * Runs on every destruction path, including the early dismissal of a recreated instance, which
     * has no listener set.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissListener?.invoke()
    }

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getWidth(): Int = -1

    override fun isCanceledOnTouchOutside(): Boolean = touchOutsideCancelable

    override fun getGravity(): Int = windowGravity

    /**
     * Routes every dismiss call to dismissAllowingStateLoss, which does not throw when the host's
     * state has already been saved.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }
}
