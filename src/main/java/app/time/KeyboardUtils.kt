/*
 * Shows and hides the soft keyboard through the system InputMethodManager, which it looks up from
 * whatever Activity, View or EditText is passed in. The hide methods act at once. The View-based
 * show methods post their work to the view's message queue. focusAndShowKeyboardLater starts a
 * one-shot Timer whose background thread hands off to ShowKeyboardTask, which moves back onto the
 * UI thread. A null argument, or a service that is not an InputMethodManager, makes the hide
 * methods and the View-based show methods do nothing.
 */
package app.time

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.Timer
import java.util.TimerTask

object KeyboardUtils {
    fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            val systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            val manager: InputMethodManager? = when (systemService) {
                is InputMethodManager -> systemService
                else -> null
            }
            // Hiding only happens while the IME is taking text, and the decor view's token covers
            // the whole window, so no particular focused view is needed.
            if (manager != null && manager.isAcceptingText && activity.window != null) {
                manager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
            }
        }
    }

    fun hideKeyboardFromView(view: View?) {
        if (view != null && view.context != null) {
            val systemService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            val manager: InputMethodManager? = when (systemService) {
                is InputMethodManager -> systemService
                else -> null
            }
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun focusAndShowKeyboardLater(context: Context, et: EditText) {
        // The Timer owns a background thread, so the task cancels it after its single run to let
        // that thread end. run is called directly here rather than scheduled, because
        // ShowKeyboardTask itself posts to the UI thread.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                ShowKeyboardTask(context, et).run()
                timer.cancel()
            }
        }, 200)
    }

    fun showKeyboardDelayed(view: View?, delayMillis: Long = 0) {
        // postDelayed runs on the view's UI thread, and a null view means nothing is posted.
        view?.postDelayed({ showKeyboard(view) }, delayMillis)
    }

    fun requestFocusAndShowKeyboardDelayed(view: View?, delayMillis: Long = 200) {
        view?.postDelayed({ requestFocusAndShowKeyboard(view) }, delayMillis)
    }

    private fun showKeyboard(view: View) {
        val callerContext = view.context
        if (callerContext != null) {
            val systemService = callerContext.getSystemService(Context.INPUT_METHOD_SERVICE)
            val manager: InputMethodManager? = when (systemService) {
                is InputMethodManager -> systemService
                else -> null
            }
            if (manager != null) {
                // No focus is requested here, unlike requestFocusAndShowKeyboard, and
                // SHOW_IMPLICIT lets the system decline the request.
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun requestFocusAndShowKeyboard(view: View) {
        val callerContext = view.context
        if (callerContext != null) {
            val systemService = callerContext.getSystemService(Context.INPUT_METHOD_SERVICE)
            val manager: InputMethodManager? = when (systemService) {
                is InputMethodManager -> systemService
                else -> null
            }
            if (manager != null) {
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                view.requestFocus()
                // Focus is forced onto the view first, and SHOW_FORCED asks the IME to open even
                // where an implicit request could be declined.
                manager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    /**
     * The context must be an Activity, because run casts it and any other Context throws
     * ClassCastException on the timer thread.
     */
    class ShowKeyboardTask(val context: Context, val et: EditText) : TimerTask() {
        override fun run() {
            (context as Activity).runOnUiThread {
                focusAndShowKeyboard(et)
            }
        }

        companion object {
            /**
             * Follows the same focus-then-show steps as requestFocusAndShowKeyboard but passes
             * flag 0, and the service is cast with as instead of checked.
             */
            fun focusAndShowKeyboard(et: EditText) {
                et.isFocusable = true
                et.isFocusableInTouchMode = true
                et.requestFocus()

                val inputManager =
                    et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                inputManager.showSoftInput(et, 0)
            }
        }
    }
}
