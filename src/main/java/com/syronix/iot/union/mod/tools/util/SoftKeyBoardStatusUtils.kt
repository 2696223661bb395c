package com.syronix.iot.union.mod.tools.util

import android.app.Activity
import android.graphics.Rect

/** Tells when the soft keyboard opens or closes, from the height the activity's window keeps visible. */
object SoftKeyBoardStatusUtils {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)

        fun keyBoardHide(height: Int)
    }

    fun setOnSoftKeyBoardChangeListener(activity: Activity?, listener: OnSoftKeyBoardChangeListener) {
        val root = activity?.window?.decorView ?: return
        var visibleHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            val height = rect.height()
            if (visibleHeight == 0) {
                visibleHeight = height
                return@addOnGlobalLayoutListener
            }
            // A change of more than 200 px is the keyboard; smaller ones are bars and insets.
            if (visibleHeight - height > 200) {
                listener.keyBoardShow(visibleHeight - height)
                visibleHeight = height
            } else if (height - visibleHeight > 200) {
                listener.keyBoardHide(height - visibleHeight)
                visibleHeight = height
            }
        }
    }
}
