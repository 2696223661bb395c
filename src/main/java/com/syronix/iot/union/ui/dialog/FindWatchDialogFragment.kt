/*
 * Builds a bottom-anchored, full-width dialog. Its title, content text and up to three buttons
 * come from a Builder or from the public fields. The Builder's values are copied into fields in
 * the secondary constructor. When the view is created, initView looks up the views and then
 * setupView styles them, hides whatever has no text and wires each click to clickAction with a
 * button marker. The right button only fires while the user-agreement checkbox is checked. The
 * agreement text is HTML whose links open a hybrid page through navigation.
 */
package com.syronix.iot.union.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.text.HtmlCompat
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.dialog.action.ContentBtn
import app.dialog.action.LeftBtn
import app.dialog.action.MiddleBtn
import app.dialog.action.RightBtn
import dialog.IotPageUrls
import app.util2.hide
import app.shared.iot.core.ui.ext.linkUrlSpans
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.appbasedialog.DialogHolder
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo

class FindWatchDialogFragment() : ActionDialogFragment() {
    /**
     * Returned by isCanceledOnTouchOutside, so the base dialog decides from it whether a tap
     * outside closes the window.
     */
    var cancelableOnOutside = true
    /**
     * Applied through setCancelable as the last step of setupView.
     */
    private var cancelable = true
    private var gravity = Gravity.BOTTOM
    var contentGravity = Gravity.CENTER_HORIZONTAL
    /**
     * For every color, size and background field, 0 means "keep the layout's own value", because
     * setupView skips the setter when the field is 0.
     */
    @ColorInt
    var titleColor = 0
    var titleSize = 0f
    var contentColor = 0
    var contentSize = 0f
    var leftColor = 0

    var leftSize = 0f
    @DrawableRes
    var leftBackground = 0
    var rightColor = 0
    var rightSize = 0f
    @DrawableRes
    var rightBackground = 0
    var middleColor = 0
    var middleSize = 0f
    @DrawableRes
    var middleBackground = 0
    var titleText: String? = null
    var contentText: String? = null
    var leftText: String? = null
    var rightText: String? = null
    var middleText: String? = null
    /**
     * When set, a spannable takes precedence over the matching plain text in setupView.
     */
    var titleSpannable: SpannableString? = null
    var contentSpannable: SpannableString? = null
    /**
     * 0 selects the built-in layout in getViewLayoutId; any other value is used as the layout
     * resource.
     */
    var layoutId = 0
    var titleView: TextView? = null
    var contentView: TextView? = null
    var leftButton: TextView? = null
    var rightButton: TextView? = null
    var middleButton: TextView? = null

    /**
     * Both are used unconditionally in setupView and in the right-button click, so any layout
     * used, including a custom layoutId, must contain tv_user_agreement_content and
     * cb_user_agreement.
     */
    lateinit var tvUserAgreement: TextView
    lateinit var cbUserProtocol: CheckBox

    /**
     * clickAction, dismissAction and dialogHolder are fields of the base class. Every other
     * value is copied one-to-one from the builder.
     */
    constructor(builder: Builder) : this() {
        titleColor = builder.titleColor
        titleSize = builder.titleSize
        contentColor = builder.contentColor
        contentSize = builder.contentSize
        leftColor = builder.leftColor
        leftSize = builder.leftSize
        leftBackground = builder.leftBackground
        rightColor = builder.rightColor
        rightSize = builder.rightSize
        rightBackground = builder.rightBackground
        middleColor = builder.middleColor
        middleSize = builder.middleSize
        middleBackground = builder.middleBackground
        titleText = builder.titleText
        contentText = builder.contentText
        leftText = builder.leftText
        rightText = builder.rightText
        middleText = builder.middleText
        titleSpannable = builder.titleSpannable
        contentSpannable = builder.contentSpannable
        clickAction = builder.actionCallback
        cancelableOnOutside = builder.cancelableOutside
        dismissAction = builder.dismissCallback
        dialogHolder = builder.holder
        cancelable = builder.cancelable
        gravity = builder.gravity
        contentGravity = builder.contentGravity
        layoutId = builder.layoutId
    }

    /**
     * Text, content, button-label and callback setters return the Builder for chaining.
     * middleText, the spannables, styling and flags are plain public vars that are assigned
     * directly. actionCallback can only be set through setActionCallback.
     */
    class Builder {
        @ColorInt
        var titleColor = 0
        var titleSize = 0f
        var contentColor = 0
        var contentSize = 0f
        var leftColor = 0
        var leftSize = 0f
        @DrawableRes
        var leftBackground = 0
        var rightColor = 0
        var rightSize = 0f
        @DrawableRes
        var rightBackground = 0
        var middleColor = 0
        var middleSize = 0f
        @DrawableRes
        var middleBackground = 0
        var titleText: String? = null
            private set
        var contentText: String? = null
            private set
        var leftText: String? = null
            private set
        var rightText: String? = null
            private set
        var middleText: String? = null
        var titleSpannable: SpannableString? = null
        var contentSpannable: SpannableString? = null
        var layoutId = 0
        var actionCallback: ((IDialogBtn) -> Unit)? = null
            private set
        var dismissCallback: (() -> Unit)? = null
        var cancelableOutside = true
        var holder: DialogHolder? = null
        var cancelable = true
        var gravity = Gravity.BOTTOM
        var contentGravity = Gravity.CENTER_HORIZONTAL

        fun setActionCallback(actionCallback: ((IDialogBtn) -> Unit)?): Builder {
            this.actionCallback = actionCallback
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

        fun setRightText(rightText: String?): Builder {
            this.rightText = rightText
            return this
        }

        fun setTitleText(titleText: String?): Builder {
            this.titleText = titleText
            return this
        }

        /**
         * Each call creates a new fragment from the Builder's current values, so later changes to
         * the Builder do not reach fragments already built.
         */
        fun build(): FindWatchDialogFragment {
            return FindWatchDialogFragment(this)
        }

    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return cancelableOnOutside
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity(): Int = gravity

    /**
     * Routed to dismissAllowingStateLoss so that closing after the host's state is saved does not
     * throw IllegalStateException.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * For example, a Builder whose layoutId is left at 0 inflates dialog_fragment_find_watch.
     */
    override fun getViewLayoutId(): Int =
        if (layoutId == 0) R.layout.dialog_fragment_find_watch else layoutId

    fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        leftButton = view.findViewById(R.id.tv_left)
        rightButton = view.findViewById(R.id.tv_right)
        middleButton = view.findViewById(R.id.tv_middle_btn)
        tvUserAgreement = view.findViewById(R.id.tv_user_agreement_content)
        cbUserProtocol = view.findViewById(R.id.cb_user_agreement)
    }

    /**
     * initView must run before setupView, because setupView reads the lateinit agreement views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupView()
    }

    fun setupView() {
        titleView?.let {
            if (titleColor != 0) {
                it.setTextColor(titleColor)
            }
            if (titleSize != 0f) {
                it.textSize = titleSize
            }
            // If titleSpannable is non-null it is shown and titleText is ignored; otherwise
            // titleText is shown when non-null.
            titleSpannable?.let { spannableString ->
                it.text = spannableString
            } ?: titleText?.let { text ->
                it.text = text
            }
            // The title hides when both values are null or empty, so titleText = "" with no
            // spannable hides it.
            if (titleText.isNullOrEmpty() && titleSpannable.isNullOrEmpty()) {
                it.hide()
            } else {
                it.show()
            }
        }

        contentView?.let {
            it.gravity = contentGravity
            if (contentColor != 0) {
                it.setTextColor(contentColor)
            }
            if (contentSize != 0f) {
                it.textSize = contentSize
            }
            Logger2.log("mContentSpannable--:$contentSpannable")

            // The spannable path gets LinkMovementMethod so its clickable spans react to taps, and
            // a transparent highlight so a tapped span shows no colored background.
            contentSpannable?.let { spannableString ->
                it.setHighlightColor(Color.TRANSPARENT)
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = spannableString
            } ?: kotlin.run {
                contentText?.let { text -> it.text = text }
            }

            // Unlike the title, this checks only for null, so an empty contentText still leaves
            // the view visible and clickable.
            if (contentText == null && contentSpannable == null) {
                it.hide()
            } else {
                it.show()
                // A content tap reports ContentBtn but does not dismiss, unlike the button clicks.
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
                it.textSize = leftSize
            }
            if (leftBackground != 0) {
                it.setBackgroundResource(leftBackground)
            }
            leftText?.let { text ->
                it.text = text
            }
            // The button is hidden when leftText is null, but its listener is attached either way.
            if (leftText == null) {
                it.hide()
            } else {
                it.show()
            }
            it.setOnClickListener {
                Logger2.log("mClickAction - LeftBtn:${clickAction}")
                // The callback runs before dismissal, so it still sees the dialog attached.
                clickAction?.invoke(LeftBtn())
                dismissAllowingStateLoss()
            }
        }
        rightButton?.let {
            if (rightColor != 0) {
                it.setTextColor(rightColor)
            }
            if (rightSize != 0f) {
                it.textSize = rightSize
            }
            if (rightBackground != 0) {
                it.setBackgroundResource(rightBackground)
            }
            rightText?.let { text ->
                it.text = text
            }
            if (rightText == null) {
                it.hide()
            } else {
                it.show()
            }
            // With the checkbox unchecked, the callback is not invoked, a toast asks for agreement
            // and the dialog stays open.
            it.setOnClickListener { _ ->

                if (cbUserProtocol.isChecked) {
                    Logger2.log("mClickAction - RightBtn:${clickAction}")
                    clickAction?.invoke(RightBtn())
                    dismissAllowingStateLoss()
                } else {
                    it.showShortToast(R.string.agree_user_protocol)
                }

            }
        }
        middleButton?.let {
            if (middleColor != 0) {
                it.setTextColor(middleColor)
            }
            if (middleSize != 0f) {
                it.textSize = middleSize
            }
            if (middleBackground != 0) {
                it.setBackgroundResource(middleBackground)
            }
            middleText?.let { text ->
                it.text = text
            }
            // Same pattern as the left button, reporting MiddleBtn and then dismissing.
            if (middleText == null) {
                it.hide()
            } else {
                it.show()
            }
            it.setOnClickListener {
                Logger2.log("mClickAction - KnowBtn:${clickAction}")
                clickAction?.invoke(MiddleBtn())
                dismissAllowingStateLoss()
            }
        }

        // The user_protocol string is formatted with the service URL and parsed as compact HTML.
        // LinkMovementMethod then makes its anchors respond to taps.
        tvUserAgreement.text = HtmlCompat.fromHtml(
            getString(
                R.string.user_protocol,
                IotPageUrls.instance.serviceUrl()
            ), HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        tvUserAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The lambda receives the tapped link's URL, wraps it in hybrid params and navigates to
        // the hybrid action.
        tvUserAgreement.linkUrlSpans(false) { hybridUrl ->
            val directions = AppDirections.hybridAction(BaseHybridParamsInfo.buildHybridParamsInfo(hybridUrl))
            navigateWithAnim(directions)
        }

        // Applied after the views are set up, using the value copied from the Builder (true by
        // default).
        setCancelable(cancelable)
    }

}
