/*
 * A full-width, bottom-anchored dialog that asks for one line of text, set up through the nested
 * Builder, whose values the secondary constructor copies into the fragment's fields. In
 * onViewCreated the views are bound and an input filter is installed that strips whitespace and
 * caps the length. A TextWatcher then switches the hint, the clear icon and the confirm button's
 * style, depending on whether the trimmed text is empty and whether empty input is allowed. On
 * confirm, the trimmed text is wrapped in EditNameBtn and handed to the inherited clickAction, and
 * the dialog is dismissed if dismissOnConfirm is set. An empty value that is not allowed shows
 * nullTip as a toast instead.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

import app.time.KeyboardUtils
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import app.ui.click2.ThrottledClickListener
import app.dialog.action.EditNameBtn
import watch.contact.avatar.setTopMargin

/**
 * 带EditText的弹窗
 */
open class EditTextDialogFragment : ActionDialogFragment {

    private var titleView: TextView? = null // 弹窗标题文本
    private var subtitleView: TextView?= null  //输入框副标题
    private var contentEdit: EditText? = null // 弹窗输入框
    private var contentHintView: TextView? = null // 输入框内的提示文本
    private var clearIcon: ImageView? = null  // 清空输入框的图标按钮
    private var cancelView: TextView? = null // 取消文本
    private var confirmView: TextView? = null // 确认文本
    private var title: String? = null // 弹窗标题文本
    private var hint: String? = null // 输入框内的提示文本
    private var content: String? = null // 输入框内的要设置的内容
    private var confirmText: String? = null // 确认按钮显示的文本
    private var nullTip: String? = null // 空值提示
    override fun isCanceledOnTouchOutside(): Boolean {
        return cancelable
    }
    private var cancelable: Boolean = false // 是否点击外部取消弹窗
    private var dismissOnConfirm: Boolean = true // 确认按钮点击后是否取消弹窗，默认为true
    private var allowEmpty: Boolean = false //是否可以输入空值，默认为false
    /**
     * Only the value 1 changes anything, switching the field to TYPE_CLASS_NUMBER; any other value
     * keeps the layout's input type.
     */
    private var inputType: Int = 0  //输入类型，这里只要其他的0有两个参数:1的数字类型
    /**
     * Feeds the LengthFilter built in onViewCreated, so the limit counts characters after
     * whitespace has been stripped.
     */
    private var maxLength = 5 //输入框最大长度
    private var subtitle: String?= null  //输入框副标题

    constructor()
    /**
     * Each Builder value is read once, here; clickAction and dismissAction are fields inherited
     * from ActionDialogFragment. The no-argument constructor keeps the defaults above.
     */
    constructor(builder: Builder) : this() {
        title = builder.getTitle()
        hint = builder.getHint()
        confirmText = builder.getBtnName()
        clickAction = builder.getAction()
        content = builder.getName()
        nullTip = builder.getTips()
        dismissAction = builder.getConfirmAction()
        dismissOnConfirm = builder.isDismissOnConfirm()
        allowEmpty = builder.isAllowEmpty()
        inputType = builder.getInputType()
        maxLength = builder.getMaxLength()
        subtitle = builder.getSubtitle()
    }

    /**
     * Most setters return the Builder for chaining, but setInputType, setMaxLength and setSubtitle
     * return Unit and must be called as separate statements.
     */
    class Builder{
        private var title: String? = null
        private var hint: String? = null
        private var btnName: String? = null
        private var action: ((IDialogBtn) -> Unit)? = null
        private var name: String? = null
        private var tips: String? = null
        private var confirmAction: (() -> Unit)? = null
        private var dismissOnConfirm: Boolean = true
        private var allowEmpty: Boolean = false
        private var inputType: Int = 0
        private var maxLength = 5
        private var subtitle: String?= null

        fun setTitle(title: String):Builder{
            this.title = title
            return this
        }

        fun getTitle():String?{
            return title
        }

        fun setHint(hint: String):Builder{
            this.hint = hint
            return this
        }

        fun getHint():String?{
            return hint
        }

        fun setAction(action: (IDialogBtn) -> Unit):Builder{
            this.action = action
            return this
        }

        fun getAction():((IDialogBtn) -> Unit)?{
            return action
        }

        fun setBtnName(btnName: String):Builder{
            this.btnName = btnName
            return this
        }

        fun getBtnName():String?{
            return btnName
        }

        fun setName(name: String):Builder{
            this.name = name
            return this
        }

        fun getName():String?{
            return name
        }

        fun setTips(tips: String): Builder {
            this.tips = tips
            return this
        }

        fun getTips(): String? {
            return tips
        }

        fun getConfirmAction(): (() -> Unit)? {
            return confirmAction
        }

        fun isDismissOnConfirm(): Boolean {
            return dismissOnConfirm
        }

        fun isAllowEmpty(): Boolean {
            return allowEmpty
        }

        fun setAllowEmpty(allow: Boolean): Builder{
            this.allowEmpty = allow
            return this
        }

        fun getInputType():Int{
            return inputType
        }

        fun setInputType(inputType: Int){
            this.inputType = inputType
        }

        fun build(): EditTextDialogFragment {
            return EditTextDialogFragment(this)
        }

        fun getMaxLength(): Int {
            return maxLength
        }

        fun setMaxLength(maxLength: Int) {
            this.maxLength = maxLength
        }

        fun setSubtitle(subtitle :String?){
            this.subtitle = subtitle
        }

        fun getSubtitle():String?{
            return subtitle
        }
    }

    override fun getWindowAnimations(): Int {
        return 0
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_edit_text
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_title)
        subtitleView = view.findViewById(R.id.subtitle_tv)
        contentEdit = view.findViewById(R.id.et_content)
        contentHintView = view.findViewById(R.id.tv_content_hint)
        clearIcon = view.findViewById(R.id.iv_clear_content)
        confirmView = view.findViewById(R.id.tv_confirm)
        cancelView = view.findViewById(R.id.tv_cancel)

        titleView?.text = title
        // Whatever is set here is replaced by the later filters assignment, so only the whitespace
        // and length filter stays active.
        contentEdit?.filters = listOf<InputFilter>().toTypedArray()
        if (inputType == 1) {
            contentEdit?.inputType = EditorInfo.TYPE_CLASS_NUMBER
        }

        //设置输入框变化监听器
        contentEdit?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Elvis binds tighter than <=, so this reads (length ?: 0) <= 0, which is true for
                // null or all-blank text, e.g. "  " trims to length 0.
                val isNameNull = s?.trim()?.length ?: 0 <= 0
                if (isNameNull && !allowEmpty){
                    contentHintView?.visibility = View.VISIBLE
                    clearIcon?.visibility = View.GONE
                    // setOnClickListener below marks the view clickable again, so the confirm
                    // handler repeats the emptiness check on its own.
                    confirmView?.isClickable = false
                    confirmView?.setBackgroundResource(R.drawable.btn_bg_unclick_color)
                    confirmView?.setTextColor(resources.getColor(R.color.text_color_cccccc))

                } else {
                    contentHintView?.visibility = View.GONE
                    clearIcon?.visibility = View.VISIBLE
                    confirmView?.isClickable = true
                    confirmView?.setBackgroundResource(R.drawable.btn_bg_primary_color)
                    confirmView?.setTextColor(resources.getColor(R.color.text_color_white))
                }
            }
        })
        //过滤空格并限制输入长度
        val lengthFilter = LengthFilter(maxLength)
        // A lone typed space is rejected by returning "". Input that contains a space, such as
        // pasted text, has every whitespace character removed before the length cap. Example:
        // maxLength 5, field "abc", paste "de fg" becomes "defg", and LengthFilter keeps 5-3=2
        // characters, giving "de".
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == " ") {
                return@InputFilter ""
            }

            if (source.contains(" ")) {
                val stripped = """\s""".toRegex().replace(source, "")
                // LengthFilter returns null when everything fits. Returning null here would accept
                // the original source with its spaces, so the stripped text is returned
                // explicitly.
                return@InputFilter lengthFilter.filter(stripped, 0, stripped.length, dest, dstart, dend) ?: stripped
            }

            // A null result from LengthFilter means the source is accepted unchanged.
            return@InputFilter lengthFilter.filter(source, start, end, dest, dstart, dend)
        }
        contentEdit?.filters = arrayOf(filter)
        KeyboardUtils.showKeyboardDelayed(contentEdit, 400)

        subtitle?.let {
            subtitleView?.text = it
            // Adds a 12dp top margin converted to pixels, or 0 when the fragment has no activity.
            subtitleView?.setTopMargin(activity?.let { DensityUtils.dp2px(it,12f) } ?: 0)
        }

        contentHintView?.text = hint
        // The filters and the watcher are installed first, so the preset text is also stripped and
        // length-capped, and the watcher sets the initial button state.
        contentEdit?.setText(content)
        contentEdit?.let {
            if (it.text != null && it.text.isNotEmpty()) {
                // Places the cursor after the preset text.
                it.setSelection(it.text.length)
            }
        }
        // The default tip is resolved here, not in the constructor, because getString needs an
        // attached context.
        nullTip = nullTip ?: getString(R.string.app_user_profile_name_can_not_null)
        //点击清空输入框内容
        clearIcon?.setOnClickListener(ThrottledClickListener {
            // Clearing fires the watcher, which shows the hint again and hides this icon unless
            // empty input is allowed.
            contentEdit?.setText(null)
        })
        //设置确认按钮显示的文本
        if (!confirmText.isNullOrEmpty()) {
            // With a null or empty confirmText, the layout's own label is kept.
            confirmView?.text = confirmText
        }

        // 点击确认响应事件
        confirmView?.setOnClickListener(ThrottledClickListener {
            // The value is trimmed again here; with allowEmpty set, an empty string is passed to
            // clickAction.
            val content = contentEdit?.text?.toString()?.trim()
            // The value is null only when the input view is missing, and then the click does
            // nothing.
            if (content != null) {
                if (allowEmpty || content.isNotEmpty()) {
                    clickAction?.invoke(EditNameBtn(content))
                    if (dismissOnConfirm) {
                        dismiss()
                    }
                } else {
                    showShortToast(nullTip)
                }
            }
        })
        // 点击取消响应事件
        cancelView?.setOnClickListener(ThrottledClickListener {
            // Cancel only dismisses; clickAction is not called.
            dismiss()
        })
    }
}
