package com.syronix.iot.union.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.ui.util2.showShortToast

object TextWatcherUtils {
    interface EditNumListenner {
        fun editNum(num: Int)
    }

    @JvmStatic
    fun addInputLimitWatcher(fragment: Fragment, editText: EditText, max: Int, tip: String, listener: EditNumListenner?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length > max) {
                    s.delete(max, s.length)
                    if (tip.isNotEmpty()) showShortToast(fragment, tip)
                }
                listener?.editNum(s.length)
            }
        })
    }

    @JvmStatic
    fun addIdCardWatcher(fragment: Fragment, editText: EditText, length: Int, tip: String, listener: EditNumListenner?) =
        addInputLimitWatcher(fragment, editText, length, tip, listener)

    @JvmStatic
    fun addInputWatcher(fragment: Fragment, editText: EditText, max: Int, tip: String, listener: EditNumListenner?) =
        addInputLimitWatcher(fragment, editText, max, tip, listener)
}
