/*
 * Attaches text watchers that accept or roll back each change to an EditText and report the
 * accepted length to a TextLimitListener. Each watcher keeps the last accepted text. When a change
 * fails its check, the watcher writes that text back, toasts through the fragment and moves the
 * cursor to the end. Writing the text back fires onTextChanged again with the old text, which
 * passes and reports its length once more.
 */
package app.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.ui.util2.showShortToast
import java.util.regex.Pattern

/**
 * Function: EditText 输入校验和限制工具类
 */
object EditTextHelper {
    /**
     * 设置文本变化监听器 (仅数字和字母)
     */
    fun addIdWatcher(
        fragment: Fragment,
        edit: EditText,
        max: Int,
        toastMessge: String,
        editNumListenner: TextLimitListener
    ) {
        // Each call adds another watcher, so two calls on one EditText run both checks on every
        // change.
        edit.addTextChangedListener(IdInputWatcher(edit, fragment, max, editNumListenner, toastMessge))
    }

    /**
     * 设置文本变化监听器 (拒绝 emoji 等特殊字符)
     */
    fun addSpecialCharWatcher(
        fragment: Fragment,
        edit: EditText,
        max: Int,
        toastMessge: String,
        editNumListenner: TextLimitListener
    ) {
        edit.addTextChangedListener(
            SpecialCharWatcher(
                edit,
                fragment,
                max,
                editNumListenner,
                toastMessge
            )
        )
    }

    /**
     * 文本长度变化回调接口
     */
    interface TextLimitListener {
        /**
         * 输入内容变化的回调
         * @param len 当前输入内容长度
         */
        fun onLengthChanged(len: Int)
    }

    // 内部类：用于限制输入只能为数字和字母
    private class IdInputWatcher(
        private val edit: EditText,
        private val fragment: Fragment,
        private val maxLength: Int,
        private val listener: TextLimitListener,
        private val toastMsg: String
    ) : TextWatcher {

        private var lastText: String = ""

        /**
         * alnum is compiled from this value when the watcher is built, so assigning it later does
         * not change the check.
         */
        private var regexString: String = "^[a-zA-Z0-9]+\$"

        private val emoji = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE
        )
        private val alnum = Pattern.compile(regexString)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val emojiMatcher = emoji.matcher(s.toString())
            val matcher = alnum.matcher(s.toString())
            val toString = s.toString()
            when {
                (toString.isNotEmpty() && !matcher.matches()) -> {
                    //编辑框的内容设置为上一次的内容
                    edit.text = Editable.Factory.getInstance().newEditable(lastText)
                    // Empty text skips the character check. That check runs before the length
                    // check, so text that is both invalid and too long gets this fixed message
                    // rather than toastMsg.
                    showShortToast(fragment, "请输入正确身份证信息")
                    //光标移到最后一位
                    edit.setSelection(lastText.length)
                }
                (s?.length!! <= maxLength) -> {
                    // Example with max 18: typing "12ab" stores it and reports 4. Adding "-" fails
                    // the regex and restores "12ab". A 19-character paste of digits fails only the
                    // length check and shows toastMsg.
                    lastText = s.toString()
                    listener.onLengthChanged(s.length)
                }
                else -> {
                    //编辑框的内容设置为上一次的内容
                    edit.text = Editable.Factory.getInstance().newEditable(lastText)
                    showShortToast(fragment, toastMsg)
                    //光标移到最后一位
                    edit.setSelection(lastText.length)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    // 内部类：用于限制输入特殊字符
    private class SpecialCharWatcher(
        private val edit: EditText,
        private val fragment: Fragment,
        private val maxLength: Int,
        private val listener: TextLimitListener,
        private val toastMsg: String
    ) : TextWatcher {

        private var lastText: String = ""

        private val emoji = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE
        )

        private var specialCharRegex =
            "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]" // 提取常用符号

        private val specialCharPattern =
            Pattern.compile(specialCharRegex)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val emojiMatcher = emoji.matcher(s.toString())
            // find() rejects the whole change if the pattern matches anywhere in the text, even
            // when the length is within maxLength.
            if (emojiMatcher.find()) {
                edit.text = Editable.Factory.getInstance().newEditable(lastText)
                showShortToast(fragment, "无法输入特殊字符")
                edit.setSelection(lastText.length)
            } else if (s?.length!! <= maxLength) {
                // lastText is assigned only here, so it holds the last text that passed both
                // checks, starting empty.
                lastText = s.toString()
                listener.onLengthChanged(s.length)
            } else {
                edit.text = Editable.Factory.getInstance().newEditable(lastText)
                showShortToast(fragment, toastMsg)
                edit.setSelection(lastText.length)
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}
