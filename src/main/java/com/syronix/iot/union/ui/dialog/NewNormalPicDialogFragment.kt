/*
 * Shows a dialog fragment with an optional picture, title, content, up to three buttons, a
 * clickable hint and a row of tag labels, all configured through the nested Builder. Builder
 * collects values, and build() passes it to the secondary constructor, which copies each value
 * into the fragment and sets fromBuilder. When the view is created, initView looks up the child
 * views by ID, then bindData applies the copied values and shows or hides the picture, title,
 * content and buttons depending on whether their values are set. Clicks on buttons, content and
 * hint report an IDialogBtn subtype to the inherited clickAction, and buttons also close the
 * dialog.
 */
package com.syronix.iot.union.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.appbasedialog.DialogHolder
import com.syronix.iot.union.zoomimagelib2.R

/**
 * The no-argument constructor leaves every field at its default. Only the Builder constructor sets
 * fromBuilder, and onViewCreated checks that flag.
 */
class NewNormalPicDialogFragment() : ActionDialogFragment() {

    /**
     * For style fields, 0 or 0f means "keep what the layout defines", so bindData skips them. For
     * example, a titleColor of 0 (fully transparent) can never be applied.
     */
    @ColorInt
    private var titleColor: Int = 0
    /**
     * Applied through TextView.textSize, so the value is in sp.
     */
    private var titleTextSize: Float = 0f
    @ColorInt
    private var contentColor: Int = 0
    private var contentTextSize: Float = 0f
    @ColorInt
    private var leftBtnColor: Int = 0
    private var leftBtnTextSize: Float = 0f
    /**
     * A drawable resource of 0 keeps the button's layout background. The same holds for the right
     * and middle backgrounds.
     */
    @DrawableRes
    private var leftBtnBackground = 0
    @ColorInt
    private var rightBtnColor: Int = 0
    private var rightBtnTextSize: Float = 0f
    @DrawableRes
    private var rightBtnBackground = 0
    @ColorInt
    private var middleBtnColor: Int = 0
    private var middleBtnTextSize: Float = 0f
    @DrawableRes
    private var middleBtnBackground = 0

    /*********************************控件****************************************/
    private var picView: ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var leftBtn: TextView? = null
    private var rightBtn: TextView? = null
    private var middleBtn: TextView? = null
    private var mergeHintView: TextView? = null
    private var sensitiveLayout: LinearLayout? = null

    /*********************************辅助配置****************************************/
    private var touchOutsideCancelable = true
    /**
     * Passed to setCancelable at the end of bindData's button setup.
     */
    private var cancelable = true
    /**
     * Returned by getGravity to position the dialog window. The default puts it at the bottom.
     */
    private var gravity: Int = Gravity.BOTTOM
    private var contentGravity: Int = Gravity.CENTER_HORIZONTAL
    /**
     * 0 selects the default layout in getViewLayoutId.
     */
    private var layoutId: Int = 0
    /**
     * Each entry becomes one label in sensitiveLayout. When the list is null or empty, that layout
     * is hidden.
     */
    private var tags: List<String>? = null
    /**
     * Used only when the root view is a RoundConstraintLayout.
     */
    private var cornerRadius: Long = 0
    /**
     * A dp value, converted to pixels and applied to both the left and right margins of the root
     * view.
     */
    private var horizontalMargin: Int = 0
    /**
     * When true, the hint is underlined and tinted, and tapping it does not close the dialog.
     */
    private var underlineMergeHint: Boolean = false

    /*********************************弹窗参数****************************************/
    private var mergeHint: String? = null
    @DrawableRes
    private var imageResId: Int? = null
    private var title: String? = null
    private var content: String? = null
    private var leftBtnText: String? = null
    private var rightBtnText: String? = null
    private var middleBtnText: String? = null
    /**
     * When set, the spannable title wins over the plain title, and spannableContent wins over
     * content.
     */
    private var spannableTitle: SpannableString? = null
    private var spannableContent: SpannableStringBuilder? = null
    /**
     * This plain field is not written to the saved state bundle. A system-recreated instance built
     * with the no-argument constructor therefore sees false.
     */
    private var fromBuilder = false

    /**
     * Copies each builder value by assignment. Object values such as tags, spans and callbacks are
     * shared references, not duplicates.
     */
    constructor(builder: Builder) : this() {
        imageResId = builder.getImageResId()
        titleColor = builder.getTitleColor()
        titleTextSize = builder.getTitleTextSize()
        contentColor = builder.getContentColor()
        contentTextSize = builder.getContentTextSize()
        leftBtnColor = builder.getLeftBtnColor()
        leftBtnTextSize = builder.getLeftBtnTextSize()
        leftBtnBackground = builder.getLeftBtnBackground()
        rightBtnColor = builder.getRightBtnColor()
        rightBtnTextSize = builder.getRightBtnTextSize()
        rightBtnBackground = builder.getRightBtnBackground()
        middleBtnColor = builder.getMiddleBtnColor()
        middleBtnTextSize = builder.getMiddleBtnTextSize()
        middleBtnBackground = builder.getMiddleBtnBackground()

        title = builder.getTitle()
        content = builder.getContent()
        leftBtnText = builder.getLeftBtnText()
        rightBtnText = builder.getRightBtnText()
        middleBtnText = builder.getMiddleBtnText()

        spannableTitle = builder.getSpannableTitle()
        spannableContent = builder.getSpannableContent()
        mergeHint = builder.getMergeHint()

        clickAction = builder.getOnButtonClick()
        touchOutsideCancelable = builder.isTouchOutsideCancelable()
        dismissAction = builder.getOnDismiss()
        dialogHolder = builder.getDialogHolder()
        cancelable = builder.isCancelable()
        gravity = builder.getGravity()
        contentGravity = builder.getContentGravity()
        layoutId = builder.getLayoutId()
        tags = builder.getTags()
        cornerRadius = builder.getCornerRadius()
        horizontalMargin = builder.getHorizontalMargin()
        underlineMergeHint = builder.isUnderlineMergeHint()
        fromBuilder = true
    }

    /**
     * A custom layout must use the same view IDs. Otherwise findViewById returns null for that
     * part, and bindData's ?.let blocks skip it.
     */
    override fun getViewLayoutId() = if (layoutId == 0) {
        R.layout.dialog_new_fragment_normal_pic
    } else {
        layoutId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A system-recreated instance has no configuration or callbacks, so it closes itself.
        if (savedInstanceState != null && !fromBuilder) {
            dismissAllowingStateLoss()
            return
        }
        initView(view)
        bindData(view)
    }

    /**
     * Routes every dismiss through dismissAllowingStateLoss, so closing after the host has saved
     * its state does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * Must run before bindData, which reads only these cached fields.
     */
    fun initView(view: View) {
        picView = view.findViewById(R.id.iv_pic)
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        leftBtn = view.findViewById(R.id.tv_left)
        rightBtn = view.findViewById(R.id.tv_right)
        middleBtn = view.findViewById(R.id.tv_middle_btn)
        mergeHintView = view.findViewById(R.id.tv_merge_hint)
        sensitiveLayout = view.findViewById(R.id.ll_sensitive)
    }

    /**
     * view is the fragment's root view. It is used only for the corner radius and the horizontal
     * margin.
     */
    fun bindData(view: View?) {
        // A null imageResId hides the picture view, so the default is no picture.
        picView?.let {
            imageResId?.let { res ->
                it.show()
                it.setImageResource(res)
            } ?: run {
                it.hide()
            }
        }
        titleView?.let {
            // The takeIf check turns a color of 0 into null, so setTextColor is never called with
            // 0.
            titleColor.takeIf { color -> color != 0 }?.let { color -> it.setTextColor(color) }
            titleTextSize.takeIf { size -> size != 0f }?.let { size -> it.textSize = size }
            // The spannable title takes precedence. The plain title is used only when no spannable
            // is set.
            spannableTitle?.let { spannable ->
                it.text = spannable
            } ?: run {
                title?.let { title -> it.text = title }
            }
            // Empty strings count as absent, so a title of "" with no spannable hides the view.
            // The non-short-circuit or evaluates both sides.
            if (!title.isNullOrEmpty() or !spannableTitle.isNullOrEmpty()) {
                it.show()
            } else {
                it.hide()
            }
        }
        contentView?.let {
            it.gravity = contentGravity
            contentColor.takeIf { color -> color != 0 }?.let { color -> it.setTextColor(color) }
            contentTextSize.takeIf { size -> size != 0f }?.let { size -> it.textSize = size }
            Logger2.log("mContentSpannable--:$spannableContent")
            // LinkMovementMethod lets clickable spans in the content receive taps. The transparent
            // highlight removes the colored background on a pressed span.
            spannableContent?.let { spannable ->
                it.highlightColor = Color.TRANSPARENT
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = spannable
            } ?: run {
                content?.let { content -> it.text = content }
            }
            // Unlike the title, only null is checked here, so content "" still shows an empty
            // view. Tapping the content reports ContentBtn without closing the dialog.
            if (content != null || spannableContent != null) {
                it.show()
                it.setOnClickListener {
                    clickAction?.invoke(ContentBtn())
                }
            } else {
                it.hide()
            }
        }
        leftBtn?.let {
            leftBtnColor.takeIf { color -> color != 0 }?.let { color -> it.setTextColor(color) }
            leftBtnTextSize.takeIf { size -> size != 0f }?.let { size -> it.textSize = size }
            leftBtnBackground.takeIf { res -> res != 0 }?.let { res -> it.setBackgroundResource(res) }
            leftBtnText?.let { text -> it.text = text }
            // Only null hides the button. An empty string shows a blank button, and the click
            // listener below is attached either way.
            if (leftBtnText == null) {
                it.hide()
            } else {
                it.show()
            }
            // The callback runs first, then the dialog closes. The left button uses a plain
            // listener, while the right and middle buttons use ThrottledClickListener.
            it.setOnClickListener {
                Logger2.log("mClickAction - LeftBtn:$clickAction")
                clickAction?.invoke(LeftBtn())
                dismissAllowingStateLoss()
            }
        }
        rightBtn?.let {
            rightBtnColor.takeIf { color -> color != 0 }?.let { color -> it.setTextColor(color) }
            rightBtnTextSize.takeIf { size -> size != 0f }?.let { size -> it.textSize = size }
            rightBtnBackground.takeIf { res -> res != 0 }?.let { res -> it.setBackgroundResource(res) }
            rightBtnText?.let { text -> it.text = text }
            if (rightBtnText == null) {
                it.hide()
            } else {
                it.show()
            }
            // Reports RightBtn to clickAction, then closes the dialog.
            it.setOnClickListener(ThrottledClickListener {
                Logger2.log("mClickAction - RightBtn:$clickAction")
                clickAction?.invoke(RightBtn())
                dismissAllowingStateLoss()
            })
        }
        middleBtn?.let {
            middleBtnColor.takeIf { color -> color != 0 }?.let { color -> it.setTextColor(color) }
            middleBtnTextSize.takeIf { size -> size != 0f }?.let { size -> it.textSize = size }
            middleBtnBackground.takeIf { res -> res != 0 }?.let { res -> it.setBackgroundResource(res) }
            middleBtnText?.let { text -> it.text = text }
            if (middleBtnText == null) {
                it.hide()
            } else {
                it.show()
            }
            it.setOnClickListener(ThrottledClickListener {
                // The log line says KnowBtn, but the value passed to clickAction is MiddleBtn.
                Logger2.log("mClickAction - KnowBtn:$clickAction")
                clickAction?.invoke(MiddleBtn())
                dismissAllowingStateLoss()
            })
        }
        // Touch-outside behavior is not set here; it comes from isCanceledOnTouchOutside.
        setCancelable(cancelable)
        // When mergeHint is null, the hint view is left as the layout defines it.
        mergeHint?.let {
            mergeHintView?.apply {
                if (underlineMergeHint){
                    // The tint is applied only while the fragment has an activity. The underlined
                    // text is set regardless.
                    activity?.apply {
                        setTextColor(resources.getColor(R.color.color_198cff))
                    }
                    // The hint is placed inside <u> tags and parsed as HTML, so any markup already
                    // in the hint is interpreted too.
                    text =    Html.fromHtml("<u>$it</u>")
                }else{
                    text =   it
                }
                show()
                setOnClickListener(ThrottledClickListener{
                    clickAction?.invoke(MergeHint())
                    // 带下划线的提示点击后保留弹窗
                    if (underlineMergeHint.not()){
                        dismissAllowingStateLoss()
                    }
                })
            }
        }

        // The layout is shown only when at least one tag exists.
        if (sensitiveLayout != null) {
            if (tags.isNullOrEmpty()) sensitiveLayout?.setVisibility(View.GONE) else sensitiveLayout?.setVisibility(
                View.VISIBLE
            )
        }
        // Each tag becomes a centered 12sp TextView, 64dp by 20dp, with an 8dp end margin and 8dp
        // horizontal padding. Labels are added in list order, and none are added while context is
        // null.
        tags?.let {
            for (tag in it) {
                context?.let { ctx ->
                    val tv = TextView(ctx)
                    tv.setBackgroundResource(R.drawable.bg_4_radius_fce9e6)
                    val tvParams = LinearLayout.LayoutParams(
                        ScreenUtil.dp2px(ctx, 64f), ScreenUtil.dp2px(
                            ctx,
                            20f
                        )
                    )
                    tvParams.setMarginEnd(ScreenUtil.dp2px(ctx, 8f))
                    tv.layoutParams = tvParams
                    tv.setPadding(ScreenUtil.dp2px(ctx, 8f), 0, ScreenUtil.dp2px(ctx, 8f), 0)
                    tv.textSize = 12f
                    tv.gravity = Gravity.CENTER
                    tv.text = tag
                    tv.setTextColor(resources.getColor(R.color.tab_color_FF5E10))
                    sensitiveLayout?.addView(tv)
                }
            }
        }
        // Long is converted to Float for setRadius. Any other root view type ignores the radius.
        if (cornerRadius != 0L && view is RoundConstraintLayout) {
            view.setRadius(cornerRadius.toFloat())
        }
        // The root's existing layout params are changed in place. If no activity is attached, the
        // margin becomes 0 on both sides.
        if (horizontalMargin != 0 && view?.layoutParams is ViewGroup.MarginLayoutParams) {
            val params: ViewGroup.MarginLayoutParams =
                view?.layoutParams as ViewGroup.MarginLayoutParams
            val margin: Int =
                activity?.let { DensityUtils.dp2px(it, horizontalMargin) } ?: run { 0 }
            params.leftMargin = margin
            params.rightMargin = margin
        }
    }

    /**
     * Holds the values the secondary constructor copies. Each setter returns the same Builder, so
     * calls can be chained before build().
     */
    class Builder {

        @DrawableRes
        private var imageResId: Int? = null

        @ColorInt
        private var titleColor: Int = 0
        private var titleTextSize: Float = 0f

        @ColorInt
        private var contentColor: Int = 0
        private var contentTextSize: Float = 0f

        @ColorInt
        private var leftBtnColor: Int = 0
        private var leftBtnTextSize: Float = 0f
        @DrawableRes
        private var leftBtnBackground = 0

        @ColorInt
        private var rightBtnColor: Int = 0
        private var rightBtnTextSize: Float = 0f
        @DrawableRes
        private var rightBtnBackground = 0

        @ColorInt
        private var middleBtnColor: Int = 0
        private var middleBtnTextSize: Float = 0f
        @DrawableRes
        private var middleBtnBackground = 0

        private var title: String? = null
        private var content: String? = null
        private var leftBtnText: String? = null
        private var rightBtnText: String? = null
        private var middleBtnText: String? = null

        private var spannableTitle: SpannableString? = null

        private var spannableContent: SpannableStringBuilder? = null

        private var mergeHint: String? = null

        private var layoutId: Int = 0

        private var onButtonClick: ((r: IDialogBtn) -> Unit)? = null
        private var onDismiss: (() -> Unit)? = null

        private var touchOutsideCancelable = true
        private var dialogHolder: DialogHolder? = null
        private var cancelable = true
        private var gravity: Int = Gravity.BOTTOM
        private var contentGravity: Int = Gravity.CENTER_HORIZONTAL
        private var tags: List<String>? = null
        private var cornerRadius: Long = 0
        private var horizontalMargin: Int = 0
        private var underlineMergeHint: Boolean = false


        /**
         * The value is passed to RoundConstraintLayout.setRadius as a Float. It has no effect with
         * a layout whose root is another type.
         */
        fun setCornerRadius(cornerRadius: Long): Builder {
            this.cornerRadius = cornerRadius
            return this
        }

        /**
         * Given in dp. 0 leaves the root margins untouched.
         */
        fun setHorizontalMargin(horizontalMargin: Int): Builder {
            this.horizontalMargin = horizontalMargin
            return this
        }

        /**
         * The callback receives LeftBtn, RightBtn, MiddleBtn, ContentBtn or MergeHint, depending
         * on what was tapped.
         */
        fun setClickAction(onClick: ((r: IDialogBtn) -> Unit)?): Builder {
            onButtonClick = onClick
            return this
        }

        /**
         * Read by the fragment's isCanceledOnTouchOutside override.
         */
        fun setTouchOutsideCancelable(cancelable: Boolean): Builder {
            this.touchOutsideCancelable = cancelable
            return this
        }

        /**
         * Takes a Gravity constant for the dialog window. It does not affect the content's text
         * alignment.
         */
        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * Takes a non-null Int, so once set the picture cannot be switched back to hidden through
         * the builder.
         */
        fun setImageResId(resId:Int): Builder {
            this.imageResId = resId
            return this
        }

        /**
         * Null or "" hides the title unless a spannable title is present.
         */
        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * Null hides the content view. An empty string still shows it.
         */
        fun setContent(content: String?): Builder {
            this.content = content
            return this
        }

        /**
         * Null hides the left button. Any non-null text, even "", shows it.
         */
        fun setLeftBtnText(text: String?): Builder {
            this.leftBtnText = text
            return this
        }

        fun setRightBtnText(text: String?): Builder {
            this.rightBtnText = text
            return this
        }

        /**
         * Each call creates a new fragment, but every fragment built from this builder shares the
         * same callback and list references.
         */
        fun build(): NewNormalPicDialogFragment {
            return NewNormalPicDialogFragment(this)
        }

        fun getImageResId() = imageResId

        fun getTitleColor(): Int = titleColor

        fun getTitleTextSize() = titleTextSize

        fun getContentColor(): Int = contentColor

        fun getContentTextSize() = contentTextSize

        fun getLeftBtnColor(): Int = leftBtnColor

        fun getLeftBtnTextSize() = leftBtnTextSize

        fun getLeftBtnBackground() = leftBtnBackground

        fun getRightBtnColor(): Int = rightBtnColor

        fun getRightBtnTextSize() = rightBtnTextSize

        fun getRightBtnBackground() = rightBtnBackground

        fun getMiddleBtnColor(): Int = middleBtnColor

        fun getMiddleBtnTextSize() = middleBtnTextSize

        fun getMiddleBtnBackground() = middleBtnBackground

        fun getTitle(): String? = title

        fun getSpannableTitle(): SpannableString? = spannableTitle

        fun getContent(): String? = content

        fun getSpannableContent(): SpannableStringBuilder? = spannableContent

        fun getMergeHint(): String? = mergeHint

        fun getLeftBtnText(): String? = leftBtnText

        fun getRightBtnText(): String? = rightBtnText

        fun getMiddleBtnText(): String? = middleBtnText

        fun isTouchOutsideCancelable(): Boolean {
            return touchOutsideCancelable
        }

        fun getOnDismiss(): (() -> Unit)? {
            return onDismiss
        }

        fun getDialogHolder(): DialogHolder? {
            return dialogHolder
        }

        fun isCancelable(): Boolean {
            return cancelable
        }

        fun getGravity(): Int {
            return gravity
        }

        fun getContentGravity(): Int {
            return contentGravity
        }

        fun getTags() = tags

        fun getLayoutId() = layoutId

        fun getCornerRadius() = cornerRadius

        fun getHorizontalMargin() = horizontalMargin

        fun isUnderlineMergeHint() = underlineMergeHint

        fun getOnButtonClick(): ((r: IDialogBtn) -> Unit)? {
            return onButtonClick
        }
    }

    /**
     * The window spans the full width, and horizontalMargin is the only inset applied from this
     * class.
     */
    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Dim level for the area behind the dialog, from 0 (none) to 1 (opaque).
     */
    override fun getDimAmount() = 0.4f

    override fun getWindowAnimations() = 0

    /**
     * Returns the value copied from the builder, which is Gravity.BOTTOM unless changed.
     */
    override fun getGravity() = gravity

    override fun isCanceledOnTouchOutside() = touchOutsideCancelable

}
