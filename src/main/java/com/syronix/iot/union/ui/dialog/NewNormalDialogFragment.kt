/*
 * Shows a bottom-anchored action dialog with an optional title, content text, up to three buttons,
 * a hint line, a close icon and a row of tag labels. Callers fill a Builder, and build() passes it
 * to the constructor. applyBuilder copies the builder's values into the fragment's fields. Once
 * the view exists, onViewCreated calls initView to look up views by id, then setupView to apply
 * those fields. Most numeric settings treat 0 as "keep the layout's value". Button, content and
 * hint taps reach clickAction as a marker object naming the tapped view, and onDestroy runs the
 * dismiss callback.
 */
package com.syronix.iot.union.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.appbasedialog.DialogHolder
import com.syronix.iot.union.zoomimagelib2.R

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

/**
 * Open so subclasses can override applyBuilder, initView and setupView. An overriding initView
 * must still fill every view field that setupView should touch, because setupView skips any view
 * left null.
 */
open class NewNormalDialogFragment : ActionDialogFragment {

    /**
     * With this constructor every field keeps the default declared below, because builder values
     * are held only in fields.
     */
    constructor() : super()

    /**
     * 通过 Builder 创建
     */
    constructor(builder: Builder) : this() {
        // Runs after the field initializers of the delegated constructor, so the builder's values
        // overwrite the defaults instead of being reset by them.
        applyBuilder(builder)
    }

    /**
     * These margins and the button sizes below are dp values that setupView converts with
     * DensityUtils.dpToPx. A value of 0 keeps the layout's own value.
     */
    private var titleBottomMargin: Float = 0f
    private var secondContainerTopMargin: Float = 0f
    private var secondContainerBottomMargin: Float = 0f
    private var leftBtnWidth: Float = 0f
    private var leftBtnHeight: Float = 0f
    private var rightBtnWidth: Float = 0f
    private var rightBtnHeight: Float = 0f
    /**
     * A color value, not a resource id. Because 0 means "keep the layout's color", a fully
     * transparent title color cannot be applied this way.
     */
    @ColorInt
    private var titleColor: Int = 0
    /**
     * Passed to TextView.setTextSize(Float), which reads it as sp. A value of 0 keeps the layout's
     * size.
     */
    private var titleTextSize: Float = 0f

    private var contentColor: Int = 0
    private var contentLinkColor: Int = 0
    /**
     * setupView later replaces this with transparent whenever the content comes from
     * contentSpannable.
     */
    private var contentHighlightColor: Int = 0
    private var contentTextSize: Float = 0f
    /**
     * One dp value, applied to all four sides of the content view.
     */
    private var contentPadding: Float = 0f
    private var leftTextColor: Int = 0
    private var leftTextSize: Float = 0f
    @DrawableRes
    private var leftBackgroundRes : Int = 0
    private var rightTextColor: Int = 0
    private var rightTextSize: Float = 0f
    @DrawableRes
    private var rightBackgroundRes : Int = 0

    private var middleTextColor = 0
    private var middleTextSize = 0f

    @DrawableRes
    private var middleBackgroundRes: Int = 0
    private var titleText: String? = null
    private var contentText: CharSequence? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var middleText: String? = null
    /**
     * When non-null, titleSpannable wins over titleText and contentSpannable wins over contentText
     * in setupView.
     */
    private var titleSpannable: SpannableString? = null
    private var contentSpannable: Spannable? = null

    /**
     * When true, the hint is drawn underlined in a fixed color, and tapping it reports MergeHint
     * without dismissing the dialog.
     */
    private var hintClickKeepsOpen: Boolean = false
    private var hintText: String? = null

    // 敏感词标签
    private var tags: List<String>? = null

    /**
     * Returned by isCanceledOnTouchOutside. The separate cancelable flag below is written to
     * DialogFragment.isCancelable in setupView.
     */
    private var outsideCancelable: Boolean = true
    private var cancelable: Boolean = true

    /**
     * Sets the close icon's visibility: VISIBLE when true, GONE when false.
     */
    private var showClose: Boolean = false

    /**
     * Returned by getGravity for the base dialog fragment. Both this default and the builder's
     * default are bottom.
     */
    private var gravity: Int = Gravity.BOTTOM
    /**
     * Assigned directly to the content TextView's gravity, so it replaces whatever the layout
     * declared.
     */
    private var contentGravity: Int = 1 //中间对齐

    /**
     * 0 selects the default layout in getViewLayoutId.
     */
    private var layoutResId = 0

    /**
     * dp value applied as both the left and right margin of the fragment's root view. 0 leaves
     * those margins untouched.
     */
    private var horizontalMargin = 0

    /**
     * Invoked from onDestroy. It is not tied to any particular button.
     */
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Copies the builder's values into this fragment's fields and into the inherited clickAction,
     * dismissAction and dialogHolder. It must run before onViewCreated, because setupView reads
     * only these fields. Later changes to the builder are not seen here. The builder's click
     * texts, click spans and span colors are not copied; they reach the dialog only through the
     * contentSpannable that applySpans builds.
     */
    open fun applyBuilder(builder: Builder) {
        radiusTopLeft = builder.getRadiusTopLeft()
        radiusTopRight = builder.getRadiusTopRight()
        radiusBottomRight = builder.getRadiusBottomRight()
        radiusBottomLeft = builder.getRadiusBottomLeft()
        containerTopMargin = builder.getContainerTopMargin()
        titleBottomMargin = builder.getTitleBottomMargin()

        secondContainerTopMargin =  builder.getSecondContainerTopMargin()
        secondContainerBottomMargin =  builder.getSecondContainerBottomMargin()
        leftBtnWidth =  builder.getLeftBtnWidth()
        leftBtnHeight =  builder.getLeftBtnHeight()
        rightBtnWidth =  builder.getRightBtnWidth()
        rightBtnHeight =  builder.getRightBtnHeight()
        titleColor =  builder.getTitleColor()
        titleTextSize =  builder.getTitleTextSize()
        contentColor =  builder.getContentColor()
        contentLinkColor =  builder.getContentLinkColor()
        contentHighlightColor =  builder.getContentHighlightColor()
        contentTextSize =  builder.getContentTextSize()
        contentPadding =  builder.getContentPadding()
        leftTextColor =  builder.getLeftBtnColor()
        leftTextSize =  builder.getLeftTextSize()
        leftBackgroundRes =  builder.getLeftBackgroundRes()
        rightTextColor =  builder.getRightTextColor()
        rightTextSize =  builder.getRightTextSize()
        rightBackgroundRes =  builder.getRightBackgroundRes()
        // middle 配置
        middleTextColor = builder.getMiddleTextColor()
        middleTextSize = builder.getMiddleTextSize()
        middleBackgroundRes = builder.getMiddleBackgroundRes()
        middleMarginStart = builder.getMiddleMarginStart()
        middleMarginEnd = builder.getMiddleMarginEnd()
        titleText =  builder.getTitleText()
        contentText =  builder.getContentText()
        leftText =  builder.getLeftText()
        rightText =  builder.getRightText()
        middleText = builder.getMiddleText()
        titleSpannable =  builder.getTitleSpannable()
        contentSpannable =  builder.getContentSpannable()
        clickAction = builder.getClickCallback()
        dismissCallback = builder.getDismissCallback()
        // The builder's cancel callback goes to the inherited dismissAction. Its dismiss callback
        // stays in dismissCallback for onDestroy, so the two are separate hooks.
        dismissAction = builder.getCancelCallback()
        hintText =  builder.getHintText()
        dialogHolder = builder.getHolder()
        cancelable =  builder.isCancelable()
        outsideCancelable =  builder.isOutsideCancelable()
        showClose = builder.isShowClose()
        gravity = builder.getGravity()
        contentGravity = builder.getContentGravity()
        tags = builder.getTags()
        layoutResId = builder.getLayoutResId()
        horizontalMargin = builder.getHorizontalMargin()
        hintClickKeepsOpen = builder.isHintClickKeepsOpen()
    }

    /**
     * Read by the hint's click listener at tap time to decide whether to dismiss.
     */
    fun isHintClickKeepsOpen(): Boolean = hintClickKeepsOpen

    /**
     * Passed to RoundConstraintLayout in setupView. The Builder's defaults round the two top
     * corners by 16 and leave the bottom corners at 0.
     */
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f

    private var containerTopMargin = 0f // 单位 dp

    /**
     * Filled by initView. Each stays null if the inflated layout lacks the matching id.
     */
    private var rootLayout: RoundConstraintLayout? = null

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var leftBtn: TextView? = null
    private var rightBtn: TextView? = null
    private var containerView: LinearLayout? = null
    private var containerView2: LinearLayout? = null

    private var middleBtn: TextView? = null
    private var hintView: TextView? = null

    private var closeIcon: ImageView? = null
    private var tagContainer: LinearLayout? = null

    /**
     * Unlike the other dimensions, these are applied even when 0. The 36 default matters only for
     * the no-argument constructor, since applyBuilder always overwrites both.
     */
    private var middleMarginStart: Float = 36f
    private var middleMarginEnd: Float = 36f

    /**
     * Returns null until initView has run.
     */
    fun getContentView(): TextView? = contentView

    fun getLayoutResId(): Int = layoutResId

    /**
     * Example: layoutResId 0 gives dialog_new_fragment_normal; any other value is inflated as
     * given.
     */
    override fun getViewLayoutId(): Int {
        return if (layoutResId == 0) R.layout.dialog_new_fragment_normal else layoutResId
    }

    /**
     * Looks up each view by id in the inflated layout. A custom layout from setLayoutResId may
     * omit any of these ids; findViewById then returns null, and setupView's ?.let blocks skip
     * that view.
     */
    open fun initView(view: View) {
        rootLayout = view.findViewById(R.id.cl_root)
        containerView = view.findViewById(R.id.ll_container)
        containerView2 = view.findViewById(R.id.ll_container_2)
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        leftBtn = view.findViewById(R.id.tv_left)
        rightBtn = view.findViewById(R.id.tv_right)
        middleBtn = view.findViewById(R.id.tv_middle_btn)
        hintView = view.findViewById(R.id.tv_merge_hint)
        // 可选的关闭按钮
        closeIcon = view.findViewById(R.id.iv_close)
        tagContainer = view.findViewById(R.id.ll_sensitive)
    }

    /**
     * Applies the stored settings one view at a time. Colors, sizes, margins and backgrounds are
     * set only when non-zero, so the layout XML's values stay in place otherwise.
     */
    open fun setupView(view: View?) {
        rootLayout?.let {
            it.setRadiusTopLeft(radiusTopLeft)
            it.setRadiusTopRight(radiusTopRight)
            it.setRadiusBottomRight(radiusBottomRight)
            it.setRadiusBottomLeft(radiusBottomLeft)
        }

        containerView?.let {
            // Margins can only be set through MarginLayoutParams. With any other params type,
            // containerTopMargin is ignored.
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                if(containerTopMargin != 0f) {
                    lp.topMargin = DensityUtils.dpToPx(
                        requireContext(),
                        containerTopMargin
                    )
                }
            }
        }

        containerView2?.let {
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                if(secondContainerTopMargin != 0f) {
                    lp.topMargin = DensityUtils.dpToPx(
                        requireContext(),
                        secondContainerTopMargin
                    )
                }
                if(secondContainerBottomMargin != 0f) {
                    lp.bottomMargin = DensityUtils.dpToPx(
                        requireContext(),
                        secondContainerBottomMargin
                    )
                }
            }
        }
        titleView?.let {
            if(titleColor != 0) {
                it.setTextColor(titleColor)
            }
            if(titleTextSize != 0f) {
                it.setTextSize(titleTextSize)
            }
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                if(titleBottomMargin != 0f) {
                    lp.bottomMargin = DensityUtils.dpToPx(
                        requireContext(),
                        titleBottomMargin
                    )
                }
            }
            // If both titleSpannable and titleText are null, the text from the layout stays as it
            // is.
            titleSpannable?.apply {
                it.text = this
            }?: titleText?.apply {
                it.text = this
            }
            // Visibility follows its own rule. A non-empty titleText shows the title. Otherwise
            // the title is shown only for a non-empty titleSpannable. Example: titleText "" with a
            // null spannable calls hide(); titleText null with a three-character spannable calls
            // show().
            if (titleText.isNullOrEmpty()) {
                titleSpannable?.apply {
                    if (this.isEmpty()) {
                        it.hide()
                    } else {
                        it.show()
                    }
                }?: it.hide()
            } else {
                it.show()
            }
        }

        contentView?.let {
            it.gravity = contentGravity
            if(contentColor != 0) {
                it.setTextColor(contentColor)
            }
            if(contentTextSize != 0f) {
                it.setTextSize(contentTextSize)
            }
            //链接字体颜色;高亮条颜色
            if(contentLinkColor != 0) {
                it.setLinkTextColor(contentLinkColor)
            }
            if(contentHighlightColor != 0) {
                it.setHighlightColor(contentHighlightColor)
            }
            // Example: contentPadding 12 becomes one pixel value from dpToPx, used for left, top,
            // right and bottom alike.
            if(contentPadding != 0f) {
                DensityUtils.dpToPx(
                    requireContext(),
                    contentPadding
                ).apply {
                    it.setPadding(this,
                        this,
                        this,
                        this)
                }
            }
            Logger2.log("mContentSpannable--:${contentSpannable}")
            // ClickableSpans only respond to taps when LinkMovementMethod is set. The transparent
            // highlight set here runs after the contentHighlightColor step above, so it replaces
            // that color.
            contentSpannable?.apply {
                it.setHighlightColor(Color.TRANSPARENT) //去除高亮背景
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = this
            } ?: contentText?.apply{
                it.text = this
            }
            // The view is hidden only when both sources are null, so an empty string still shows
            // it. When shown, tapping the text reports ContentBtn and does not dismiss the dialog.
            if(contentText == null && contentSpannable == null) {
                it.hide()
            } else {
                it.show()

                contentView?.setOnClickListener {
                    clickAction?.invoke(ContentBtn())
                }
            }
        }

        leftBtn?.let {
            if(leftTextColor != 0) {
                it.setTextColor(leftTextColor)
            }
            if(leftTextSize != 0f) {
                it.setTextSize(leftTextSize)
            }
            if(leftBackgroundRes != 0) {
                it.setBackgroundResource(leftBackgroundRes)
            }
            leftText?.let { text ->
                it.text = leftText
            }
            // Visibility depends on null, not emptiness: setLeftText("") shows a blank left
            // button.
            if (leftText == null) {
                it.hide()
            } else {
                it.show()
            }

            // Changes the existing layoutParams in place. Width and height are set independently,
            // and each only when non-zero.
            if(leftBtnWidth != 0f) {
                it.layoutParams.width = DensityUtils.dpToPx(
                    requireContext(),
                    leftBtnWidth
                )
            }
            if(leftBtnHeight != 0f) {
                it.layoutParams.height = DensityUtils.dpToPx(
                    requireContext(),
                    leftBtnHeight
                )
            }
            // The callback runs before the dismiss is requested. This is a plain listener, while
            // the right and middle buttons are wrapped in ThrottledClickListener.
            it.setOnClickListener {
                Logger2.log("mClickAction - LeftBtn:${clickAction}")
                clickAction?.invoke(LeftBtn())
                dismissAllowingStateLoss()
            }
        }

        rightBtn?.let {
            if(rightTextColor != 0) {
                it.setTextColor(rightTextColor)
            }
            if(rightTextSize != 0f) {
                it.setTextSize(rightTextSize)
            }
            if(rightBackgroundRes != 0) {
                it.setBackgroundResource(rightBackgroundRes)
            }
            rightText?.let { text ->
                it.text = rightText
            }
            // As with the left button, only a null rightText hides the right button.
            if (rightText == null) {
                it.hide()
            } else {
                it.show()
            }

            if(rightBtnWidth != 0f) {
                it.layoutParams.width = DensityUtils.dpToPx(
                    requireContext(),
                    rightBtnWidth
                )
            }
            if(rightBtnHeight != 0f) {
                it.layoutParams.height = DensityUtils.dpToPx(
                    requireContext(),
                    rightBtnHeight
                )
            }
            // Reports RightBtn, then dismisses the dialog with dismissAllowingStateLoss.
            it.setOnClickListener(ThrottledClickListener {
                Logger2.log("mClickAction - RightBtn:${clickAction}")
                clickAction?.invoke(RightBtn())
                dismissAllowingStateLoss()
            })
        }

        // middle 按钮
        middleBtn?.let {
            if (middleTextColor != 0) {
                it.setTextColor(middleTextColor)
            }
            if (middleTextSize != 0f) {
                it.setTextSize(middleTextSize)
            }
            if (middleBackgroundRes != 0) {
                it.setBackgroundResource(middleBackgroundRes)
            }
            middleText?.let { text ->
                it.text = text
            }
            // 间距（start/end）
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginStart = DensityUtils.dpToPx(it.context, middleMarginStart)
                lp.marginEnd = DensityUtils.dpToPx(it.context, middleMarginEnd)
            }
            // 显隐控制
            if (middleText == null) {
                it.hide()
            } else {
                it.show()
            }
            it.setOnClickListener(ThrottledClickListener {
                Logger2.log("mClickAction - KnowBtn:${clickAction}")
                clickAction?.invoke(MiddleBtn())
                dismissAllowingStateLoss()
            })
        }

        // The close icon dismisses without calling clickAction, so only dismissCallback and the
        // base class's own handling observe it.
        closeIcon?.let {
            it.visibility = if (showClose) View.VISIBLE else View.GONE
            it.setOnClickListener {
                // 只关闭弹窗
                dismissAllowingStateLoss()
            }
        }

        // Sets DialogFragment's cancelable flag. When false, pressing back does not cancel the
        // dialog. Touch-outside behavior comes separately from isCanceledOnTouchOutside.
        isCancelable = cancelable

        // The hint is shown and wired only when hintText is non-null. Otherwise hintView keeps
        // whatever visibility the layout gives it.
        hintText?.let {
            // In keep-open mode the hint is styled as a link: it gets the color_198cff color, and
            // its text is wrapped in <u> so that Html.fromHtml underlines it.
            if (hintClickKeepsOpen) {
                activity?.let { act ->
                    hintView?.setTextColor(act.resources.getColor(R.color.color_198cff))
                }
                hintView?.text = Html.fromHtml("<u>$it</u>")
            } else {
                hintView?.text = it
            }
            hintView?.show()
            hintView?.setOnClickListener(ThrottledClickListener {
                clickAction?.invoke(MergeHint())
                // In keep-open mode the dialog stays up after reporting MergeHint. Otherwise it is
                // dismissed right after the callback.
                if (!isHintClickKeepsOpen()) {
                    dismissAllowingStateLoss()
                }
            })
        }
        // The container is visible only when there is at least one tag. Both null and an empty
        // list hide it.
        tagContainer?.let {
            if (tags.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }

            // Each tag becomes a new TextView: 64dp by 20dp, 8dp end margin, 8dp side padding,
            // 12sp centered text, with fixed background and text color resources. It is appended
            // with addView, so views already in the container remain. Tags are skipped while no
            // context is attached.
            tags?.forEach { text ->
                context?.let { ctx ->
                    val type = TextView(ctx)
                    type.setBackgroundResource(R.drawable.bg_4_radius_fce9e6)
                    val param = LinearLayout.LayoutParams(
                        ScreenUtil.dp2px(ctx, 64f),
                        ScreenUtil.dp2px(ctx, 20f)
                    )
                    param.marginEnd = ScreenUtil.dp2px(ctx, 8f)
                    type.layoutParams = param
                    type.setPadding(
                        ScreenUtil.dp2px(ctx, 8f),
                        0,
                        ScreenUtil.dp2px(ctx, 8f),
                        0
                    )
                    type.textSize = 12f
                    type.gravity = Gravity.CENTER
                    type.text = text
                    type.setTextColor(resources.getColor(R.color.tab_color_FF5E10))

                    it.addView(type)
                }
            }
        }

        // Applies horizontalMargin to the fragment's root view. Example: 24 becomes
        // dpToPx(activity, 24f) for both leftMargin and rightMargin, or 0 pixels when no activity
        // is attached.
        val params = view?.layoutParams
        val mParams = params as? ViewGroup.MarginLayoutParams
        if (horizontalMargin != 0 && mParams != null) {
            val margin = activity?.let { DensityUtils.dpToPx(it, horizontalMargin.toFloat()) } ?: 0
            mParams.leftMargin = margin
            mParams.rightMargin = margin
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before setupView, because setupView only touches the view fields that
        // initView fills.
        initView(view)
        setupView(view)
    }

    /**
     * The width is always MATCH_PARENT; horizontalMargin is the only inset applied.
     */
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun isCanceledOnTouchOutside(): Boolean = outsideCancelable
    override fun getGravity(): Int = gravity
    override fun dismiss() {
        // 允许状态丢失，避免 Activity 保存状态后关闭时报错
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown on any path that destroys the fragment: a button, the close
        // icon, the back key or an outside touch.
        dismissCallback?.invoke()
    }

    /**
     * Collects settings through chained setters that each return this, plus getters read by
     * applyBuilder. Each build creates a new fragment from the current values, so one builder can
     * produce several dialogs. Defaults are: top corners 16, bottom corners 0, bottom gravity,
     * both cancel flags true, and middle margins 36.
     */
    open class Builder {
        private var radiusTopLeft = 16f
        private var radiusTopRight = 16f
        private var radiusBottomRight = 0f
        private var radiusBottomLeft = 0f

        private var containerTopMargin = 0f
        private var titleBottomMargin = 0f

        private var secondContainerTopMargin = 0f
        private var secondContainerBottomMargin = 0f

        private var leftBtnWidth = 0f
        private var leftBtnHeight = 0f
        private var rightBtnWidth = 0f
        private var rightBtnHeight = 0f
        @ColorInt
        private var titleColor = 0
        private var titleTextSize = 0f

        private var contentColor = 0
        private var contentLinkColor = 0
        private var contentHighlightColor = 0
        private var contentPadding = 0f
        private var contentTextSize = 0f

        private var leftBtnColor = 0
        private var leftTextSize = 0f
        @DrawableRes private var leftBackgroundRes : Int = 0

        private var rightTextColor = 0
        private var rightTextSize = 0f
        @DrawableRes private var rightBackgroundRes : Int = 0

        // middle 配置
        private var middleTextColor = 0
        private var middleTextSize = 0f
        @DrawableRes private var middleBackgroundRes : Int = 0
        fun getMiddleBackgroundRes(): Int = middleBackgroundRes
        fun getMiddleTextColor(): Int= middleTextColor
        fun getMiddleTextSize(): Float = middleTextSize
        fun getMiddleMarginStart(): Float = middleMarginStart
        fun getMiddleMarginEnd(): Float = middleMarginEnd

        private var titleText: String? = null
        private var contentText: String? = null
        private var leftText: String? = null
        private var rightText: String? = null
        private var middleText: String? = null
        fun getMiddleText(): String? = middleText
        private var middleMarginStart: Float = 36f
        private var middleMarginEnd: Float = 36f

        private var titleSpannable: SpannableString? = null
        private var contentSpannable: Spannable? = null
        private var layoutResId = 0

        private var dismissCallback: (() -> Unit)? = null

        private var outsideCancelable: Boolean = true
        private var holder: DialogHolder? = null
        private var cancelable: Boolean = true
        private var showClose: Boolean = false

        private var clickCallback: ((IDialogBtn) -> Unit)? = null
        private var cancelCallback: (() -> Unit)? = null

        /**
         * Used only by applySpans, which turns them into contentSpannable. Setting them has no
         * effect unless applySpans is called afterwards, with contentText already set.
         */
        private var firstClickText: String? = null
        private var secondClickText: String? = null
        private var hintText: String? = null
        private var firstClickSpan: ClickableSpan? = null
        private var secondClickSpan: ClickableSpan? = null
        /**
         * A color resource id resolved with ContextCompat.getColor, not a color value.
         */
        private var firstSpanColor: Int? = null
        private var secondSpanColor: Int? = null

        private var gravity: Int = Gravity.BOTTOM
        private var contentGravity: Int = 1 //中间对齐

        private var tags: List<String>? = null

        private var horizontalMargin = 0

        /**
         * Only keepOpenOnHintClick writes this flag, and it only ever sets it to true.
         */
        private var hintClickKeepsOpen: Boolean = false

        fun getLeftBackgroundRes(): Int {
            return leftBackgroundRes
        }

        /**
         * A custom layout must reuse the default layout's view ids for every part that should be
         * configured.
         */
        fun setLayoutResId(layoutResId: Int): Builder {
            this.layoutResId = layoutResId
            return this
        }

        fun getLeftBtnHeight(): Float {
            return leftBtnHeight
        }

        /**
         * null hides the left button; any non-null string, even an empty one, shows it.
         */
        fun setLeftText(leftText: String?): Builder {
            this.leftText = leftText
            return this
        }

        fun getLeftBtnColor(): Int {
            return leftBtnColor
        }

        fun setLeftBtnHeight(leftBtnHeight: Float): Builder {
            this.leftBtnHeight = leftBtnHeight
            return this
        }

        fun getLeftTextSize(): Float {
            return leftTextSize
        }

        fun setLeftTextSize(leftTextSize: Float): Builder {
            this.leftTextSize = leftTextSize
            return this
        }

        fun getLeftBtnWidth(): Float {
            return leftBtnWidth
        }

        fun setLeftBtnWidth(leftBtnWidth: Float): Builder {
            this.leftBtnWidth = leftBtnWidth
            return this
        }

        /**
         * 设置水平边距
         * @param horizontalMargin 水平边距
         */
        fun setHorizontalMargin(horizontalMargin: Int): Builder {
             // A dp value, converted in setupView and applied to both sides of the root view.
             this.horizontalMargin = horizontalMargin
            return this
        }

        /**
         * Giving a hint makes setupView show the hint view and wire its MergeHint click.
         */
        fun setHintText(hint: String): Builder {
            this.hintText = hint
            return this
        }

        fun setMiddleText(middle: String): Builder {
            this.middleText = middle
            return this
        }

        /**
         * Both values are in dp. They are applied even when 0.
         */
        fun setMiddleMargins(start: Float, end: Float): Builder {
            this.middleMarginStart = start
            this.middleMarginEnd = end
            return this
        }

        fun getDismissCallback(): (() -> Unit)? {
            return dismissCallback
        }

        /**
         * Invoked from the fragment's onDestroy, whatever caused the dismissal.
         */
        fun setDismissCallback(callback: (() -> Unit)?): Builder {
            this.dismissCallback = callback
            return this
        }

        fun getRightText(): String? {
            return rightText
        }

        /**
         * Passed to the fragment's inherited dismissAction, not to dismissCallback.
         */
        fun setCancelCallback(callback: (() -> Unit)?): Builder {
            this.cancelCallback = callback
            return this
        }

        fun getRightBtnHeight(): Float {
            return rightBtnHeight
        }

        /**
         * 设置统一圆角
         * 例：builder.setCornerRadius(32f)
         */
        fun setCornerRadius(radius: Float): Builder {
            // Applies one radius to all four corners, replacing the 16/16/0/0 defaults.
            setCornerRadii(radius, radius, radius, radius)
            return this
        }

        fun getRightTextSize(): Float {
            return rightTextSize
        }

        fun setRightBackgroundRes(@DrawableRes right: Int): Builder {
            this.rightBackgroundRes = right
            return this
        }

        fun getRightBtnWidth(): Float {
            return rightBtnWidth
        }

        /**
         * null hides the right button; any non-null string shows it.
         */
        fun setRightText(rightText: String?): Builder {
            this.rightText = rightText
            return this
        }

        fun getRightBackgroundRes(): Int {
            return rightBackgroundRes
        }

        fun setRightBtnHeight(rightBtnHeight: Float): Builder {
            this.rightBtnHeight = rightBtnHeight
            return this
        }

        fun getRightTextColor(): Int {
            return rightTextColor
        }

        fun setRightTextSize(rightTextSize: Float): Builder {
            this.rightTextSize = rightTextSize
            return this
        }

        fun getTitleText(): String? {
            return titleText
        }

        fun setRightBtnWidth(rightBtnWidth: Float): Builder {
            this.rightBtnWidth = rightBtnWidth
            return this
        }

        fun setTitleText(titleText: String?): Builder {
            this.titleText = titleText
            return this
        }

        fun getTitleSpannable(): SpannableString? {
            return titleSpannable
        }

        fun getTitleBottomMargin(): Float {
            return titleBottomMargin
        }

        fun setTitleBottomMargin(titleBottomMargin: Float): Builder {
            this.titleBottomMargin = titleBottomMargin
            return this
        }

        fun getTitleColor(): Int {
            return titleColor
        }

        fun setTitleTextSize(titleTextSize: Float): Builder {
            this.titleTextSize = titleTextSize
            return this
        }

        fun getTitleTextSize(): Float {
            return titleTextSize
        }

        fun setRadiusTopLeft(radiusTopLeft: Float): Builder {
            this.radiusTopLeft = radiusTopLeft
            return this
        }

        fun getHorizontalMargin(): Int {
            return horizontalMargin
        }

        fun setRadiusTopRight(radiusTopRight: Float): Builder {
            this.radiusTopRight = radiusTopRight
            return this
        }

        fun getTags(): List<String>? {
            return tags
        }

        fun getRadiusTopLeft(): Float {
            return radiusTopLeft
        }

        /**
         * Builds contentSpannable from contentText by marking the first and second click keys with
         * their ClickableSpan and foreground color. Call it after setContentText and the key, span
         * and color setters; a context is needed to resolve the color resource ids.
         */
        fun applySpans(context: Context): Builder{
            try {
                // Starts from contentText, or from an empty string when it is null. The result is
                // then always non-null, so setupView shows the content view even with no text.
                val spannable = SpannableStringBuilder(contentText?:"")
                firstClickText?.let { key1 ->
                    val firstStart = contentText?.indexOf(key1) ?: -1
                    if (firstStart>=0) {
                        firstClickSpan?.let {
                            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins
                            // the span, but text inserted at its start does not.
                            spannable.setSpan(it, firstStart, firstStart + key1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                        firstSpanColor?.let {
                            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it)), firstStart, firstStart +key1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                    }
                }
                // The second key is searched independently in the full text, so its range may
                // overlap the first key's range.
                secondClickText?.let { key2 ->
                    val secondStart = contentText?.indexOf(key2) ?: -1
                    if (secondStart>=0) {
                        secondClickSpan?.let {
                            spannable.setSpan(it, secondStart, secondStart + key2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                        secondSpanColor?.let {
                            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it)), secondStart, secondStart +key2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                    }
                }
                // This overwrites any spannable set earlier through setContentSpannable; a later
                // setContentSpannable call would in turn replace this one.
                contentSpannable = spannable
            } catch (e: Exception) {
                Logger2.logError("buidSpannelStringByKeys", e)
            }
            return this
        }

        fun getRadiusTopRight(): Float {
            return radiusTopRight
        }

        open fun build(): NewNormalDialogFragment {
            // Each call returns a new fragment holding the values this builder has at that moment.
            return NewNormalDialogFragment(this)
        }

        fun getLayoutResId(): Int {
            return layoutResId
        }

        /**
         * This changes the builder's own radii before building, so later builds from the same
         * builder keep the uniform radius.
         */
        open fun buildWithRadius(radius: Float): NewNormalDialogFragment {
            setCornerRadius(radius)
            return NewNormalDialogFragment(this)
        }

        /**
         * Arguments run clockwise from the top left, matching the order of the four radius setters
         * used in setupView.
         */
        fun setCornerRadii(
            topLeft: Float,
            topRight: Float,
            bottomRight: Float,
            bottomLeft: Float
        ): Builder {
            radiusTopLeft = topLeft
            radiusTopRight = topRight
            radiusBottomRight = bottomRight
            radiusBottomLeft = bottomLeft
            return this
        }

        fun getRadiusBottomRight(): Float {
            return radiusBottomRight
        }

        fun setRadiusBottomRight(radiusBottomRight: Float): Builder {
            this.radiusBottomRight = radiusBottomRight
            return this
        }

        fun getRadiusBottomLeft(): Float {
            return radiusBottomLeft
        }

        fun setRadiusBottomLeft(radiusBottomLeft: Float): Builder {
            this.radiusBottomLeft = radiusBottomLeft
            return this
        }

        fun isHintClickKeepsOpen(): Boolean = hintClickKeepsOpen

        /**
         * Feeds isCancelable in setupView, which controls cancelling with the back key.
         * Touch-outside cancelling is set separately through setOutsideCancelable.
         */
        fun setCancelable2(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun getHintText(): String? {
            return hintText
        }

        fun setOutsideCancelable(outsideCancelable: Boolean): Builder {
            this.outsideCancelable = outsideCancelable
            return this
        }

        fun isCancelable(): Boolean {
            return cancelable
        }

        /**
         * The callback receives a LeftBtn, RightBtn, MiddleBtn, ContentBtn or MergeHint object,
         * depending on the tapped view.
         */
        fun setClickCallback(callback: ((IDialogBtn) -> Unit)?): Builder {
            this.clickCallback = callback
            return this
        }

        fun isOutsideCancelable(): Boolean {
            return outsideCancelable
        }

        /**
         * Shows the close icon, which only dismisses the dialog and reports no click.
         */
        fun setShowClose(show: Boolean): Builder {
            this.showClose = show
            return this
        }

        fun getClickCallback(): ((IDialogBtn) -> Unit)? {
            return clickCallback
        }

        fun setSecondContainerBottomMargin(secondContainerBottomMargin: Float): Builder {
            this.secondContainerBottomMargin = secondContainerBottomMargin
            return this
        }

        fun isShowClose(): Boolean {
            return showClose
        }

        fun setSecondContainerTopMargin(secondContainerTopMargin: Float): Builder {
            this.secondContainerTopMargin = secondContainerTopMargin
            return this
        }

        fun getSecondContainerBottomMargin(): Float {
            return secondContainerBottomMargin
        }

        fun setContainerTopMargin(containerTopMargin: Float): Builder {
            this.containerTopMargin = containerTopMargin
            return this
        }

        fun getSecondContainerTopMargin(): Float {
            return secondContainerTopMargin
        }

        /**
         * Plain text. A spannable from setContentSpannable or applySpans takes precedence over it
         * in setupView.
         */
        fun setContentText(contentText: String?): Builder {
            this.contentText = contentText
            return this
        }

        fun getContainerTopMargin(): Float {
            return containerTopMargin
        }

        /**
         * Assigned to TextView.gravity as given, so callers pass Gravity flags.
         */
        fun setContentGravity(contentGravity: Int): Builder {
            this.contentGravity = contentGravity
            return this
        }

        fun getContentText(): String? {
            return contentText
        }

        /**
         * A color value. It is replaced by transparent whenever the content is a spannable.
         */
        fun setContentHighlightColor(@ColorInt contentHighlightColor: Int): Builder {
            this.contentHighlightColor = contentHighlightColor
            return this
        }

        fun getContentGravity(): Int {
            return contentGravity
        }

        fun setContentTextSize(contentTextSize: Float): Builder {
            this.contentTextSize = contentTextSize
            return this
        }

        fun getContentHighlightColor(): Int {
            return contentHighlightColor
        }

        /**
         * A color value, applied with setLinkTextColor to the content view.
         */
        fun setContentLinkColor(@ColorInt contentLinkColor: Int): Builder {
            this.contentLinkColor = contentLinkColor
            return this
        }

        fun getContentTextSize(): Float {
            return contentTextSize
        }

        /**
         * Supplying this switches the content view to LinkMovementMethod and a transparent
         * highlight.
         */
        fun setContentSpannable(contentSpannable: Spannable?): Builder {
            this.contentSpannable = contentSpannable
            return this
        }

        fun getContentLinkColor(): Int {
            return contentLinkColor
        }

        fun setContentColor(@ColorInt contentColor: Int): Builder {
            this.contentColor = contentColor
            return this
        }

        fun getContentSpannable(): Spannable? {
            return contentSpannable
        }

        /**
         * dp, applied to all four sides of the content view.
         */
        fun setContentPadding(contentPadding: Float): Builder {
            this.contentPadding = contentPadding
            return this
        }

        fun getContentColor(): Int {
            return contentColor
        }

        /**
         * Controls where the dialog window sits, through the fragment's getGravity override.
         */
        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun getContentPadding(): Float {
            return contentPadding
        }

        /**
         * Passed to the fragment's inherited dialogHolder field.
         */
        fun setHolder(holder: DialogHolder?): Builder {
            this.holder = holder
            return this
        }

        fun getHolder(): DialogHolder? {
            return holder
        }

        /**
         * After this, tapping the hint reports MergeHint but leaves the dialog open, and the hint
         * is drawn underlined.
         */
        fun keepOpenOnHintClick(): Builder {
            this.hintClickKeepsOpen = true
            return this
        }

        fun getCancelCallback(): (() -> Unit)? {
            return cancelCallback
        }

        /**
         * The key must also appear in contentText for applySpans to mark it.
         */
        fun setFirstClickText(key1: String): Builder {
            this.firstClickText = key1
            return this
        }

        fun setFirstClickSpan(clickSpan: ClickableSpan): Builder {
            this.firstClickSpan = clickSpan
            return this
        }

        /**
         * Takes a color resource id. null leaves the first key uncolored.
         */
        fun setFirstSpanColor(color: Int?): Builder {
            this.firstSpanColor = color
            return this
        }

        fun setSecondClickText(key2: String): Builder {
            this.secondClickText = key2
            return this
        }

        fun getGravity(): Int {
            return gravity
        }

        fun setSecondClickSpan(clickSpan: ClickableSpan): Builder {
            this.secondClickSpan = clickSpan
            return this
        }

        fun getLeftText(): String? {
            return leftText
        }

        /**
         * Takes a color resource id, resolved in applySpans. null leaves the second key uncolored.
         */
        fun setSecondSpanColor(color: Int?): Builder {
            this.secondSpanColor = color
            return this
        }

    }
}
