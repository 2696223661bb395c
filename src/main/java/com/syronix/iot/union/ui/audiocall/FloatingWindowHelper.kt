/*
 * Shows a small draggable overlay for an audio call while the call screen is minimized, driven by
 * LiveData from the call view model. The constructor inflates the view, builds the window layout
 * params and then registers the observers, in that order, because the observers touch the view
 * fields and may call addView with the params. Call info and the minimized flag together decide
 * whether the view is attached to the window manager. The answered state and the call duration
 * only change the status icon and text. A touch listener drags the window within the screen and
 * snaps it to a side edge on release, and a click reopens the app unless setMainActivityStarted
 * marked the main activity as running.
 */
package com.syronix.iot.union.ui.audiocall

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.log.init.Logger
import app.util2.BlockClickListener
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.callDurationLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import com.syronix.iotunion.R
import kotlin.math.abs

class FloatingWindowHelper(
    private val context: Application,
    private val callViewModel: AudioCallViewModel
) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private lateinit var floatingView: View

    private lateinit var miniAudioCallLayout: ConstraintLayout

    private lateinit var bgOuterImage: ImageView

    private lateinit var statusImage: ImageView

    private lateinit var statusText: TextView

    /**
     * Pixel height of the system status bar, read once in initLayoutParams. It is the top bound
     * for vertical positioning and the offset for the bottom bound.
     */
    private var statusBarHeight = 0

    /**
     * Shared by updateViews, which passes it to addView, and by the drag listener, which changes x
     * and y in place and pushes them with updateViewLayout.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams

    /**
     * While true, a click on the floating view only clears the minimized flag and starts no
     * activity.
     */
    private var mainActivityStarted = false

    init {
        initFloatingView()
        initLayoutParams()
        initObservers()
    }

    @SuppressLint("RtlHardcoded")
    private fun initLayoutParams() {
        Logger.d(TAG, "initLayoutParams")
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // stays 0.
        val statusBarHeightResourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightResourceId != 0) {
            try {
                statusBarHeight =
                    context.resources.getDimensionPixelSize(statusBarHeightResourceId)
            } catch (e: Resources.NotFoundException) {
                // The status bar height stays 0 when the dimension can't be read
            }
        }
        layoutParams = WindowManager.LayoutParams().apply {
            // From API 26, overlays from apps must use TYPE_APPLICATION_OVERLAY; older versions
            // use the system alert type.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            // NOT_FOCUSABLE and NOT_TOUCH_MODAL send key input and touches outside the view to the
            // windows beneath, so the overlay only takes touches that land on it.
            flags =
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.TRANSLUCENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.LEFT or Gravity.TOP
            x = 0
            // Starts at the left edge, half a display height below the status bar. For example, a
            // 2400 px display and a 100 px bar give y = 1300.
            y = statusBarHeight + getDisplayHeight() / 2
        }
    }

    private fun initFloatingView() {
        Logger.d(TAG, "initFloatingView")
        // Inflated with no parent because the view is attached straight to the window manager as
        // its own window.
        floatingView =
            View.inflate(context, R.layout.floating_window_audio_call, null).apply {
                miniAudioCallLayout =
                    findViewById(R.id.cl_mini_audio_call)
                bgOuterImage =
                    findViewById(R.id.iv_bg_outer)
                statusImage = findViewById(R.id.iv_status)
                statusText = findViewById(R.id.tv_status)
            }.also {
                miniAudioCallLayout.setOnTouchListener(DragTouchListener())
                miniAudioCallLayout.setOnClickListener(BlockClickListener {
                    moveTaskToFront()
                    // Clearing the flag makes the minimized observer call updateViews, which hides
                    // and detaches the overlay.
                    callViewModel.minimizedLiveData.value = false
                })
            }
    }

    @SuppressLint("SetTextI18n")
    private fun initObservers() {
        Logger.d(TAG, "initObservers")
        // Each of these two observers reads the other LiveData's current value, so whichever one
        // changes, updateViews sees the latest pair.
        callViewModel.callInfoLiveData.observeForever {
            updateViews(it, callViewModel.minimizedLiveData.value)
        }
        callViewModel.minimizedLiveData.observeForever {
            updateViews(callViewModel.callInfoLiveData.value, it)
        }
        callViewModel.answeredLiveData.observeForever {
            // A null answered state shows the ended text in the e55e3a color with the other icon.
            // True and false share the plain icon and white text.
            when (it) {
                null -> {
                    statusImage.setImageResource(R.drawable.ic_mini_audio_call_1)
                    statusText.text = "通话结束"
                    statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_e55e3a
                        )
                    )
                }
                true -> {
                    statusImage.setImageResource(R.drawable.ic_mini_audio_call_0)
                    statusText.text = "接通中"
                    statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_white
                        )
                    )
                }
                false -> {
                    statusImage.setImageResource(R.drawable.ic_mini_audio_call_0)
                    statusText.text = "等待接听"
                    statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_white
                        )
                    )
                }
            }
        }
        // A non-null duration replaces whatever the answered observer set last. The value is taken
        // as seconds and formatted as minutes:seconds, so 125 gives 02:05. Minutes are not capped
        // at two digits, so 6000 gives 100:00.
        callViewModel.callDurationLiveData.observeForever {
            if (it != null) {
                statusImage.setImageResource(R.drawable.ic_mini_audio_call_0)
                statusText.text = String.format("%02d:%02d", it / 60, it % 60)
                statusText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_white
                    )
                )
            }
        }
    }

    private fun moveTaskToFront() {
        Logger.d(TAG, "moveTaskToFront: isMainActivityStarted = ${mainActivityStarted}")
        // Only when the main activity is not marked as started is the launcher activity opened;
        // otherwise the click just un-minimizes.
        if (!mainActivityStarted) {
            // getLaunchIntentForPackage returns an intent flagged with FLAG_ACTIVITY_NEW_TASK,
            // which startActivity from an Application context needs. If the package has no launch
            // intent, nothing is started.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.apply {
                    setPackage(null)
                }
            if (launchIntent != null) context.startActivity(launchIntent)
        } else {
            Logger.d(TAG, "moveTaskToFront: Ignore")
        }
    }

    fun setMainActivityStarted(started: Boolean) {
        mainActivityStarted = started
    }

    private fun getDisplayWidth(): Int {
        val display = windowManager.defaultDisplay
        return display.width
    }

    /**
     * Used for the starting y and as the lower bound while dragging.
     */
    private fun getDisplayHeight(): Int {
        val display = windowManager.defaultDisplay
        return display.height
    }

    /**
     * With both values non-null, true attaches and shows the view, and false hides and detaches
     * it. If either value is null while the view is still visible, removal waits one second and
     * happens only if a value is still null then. A null that is replaced within that second
     * leaves the window in place.
     */
    private fun updateViews(callInfo: AudioCallViewModel.CallInfo?, isMinimized: Boolean?) {
        Logger.d(TAG, "updateViews: callInfo = ${callInfo}, isMinimized = ${isMinimized}")
        // The view is added only while detached, guarded by the parent check, and only when overlay
        // permission exists. Without permission, the visibility changes apply to a detached view.
        if (callInfo != null && isMinimized != null) {
            if (isMinimized) {
                if (canDrawOverlays(context) && floatingView.parent == null) {
                    windowManager.addView(
                        floatingView,
                        layoutParams
                    )
                }
                miniAudioCallLayout.visibility = View.VISIBLE
            } else {
                // The hidden view is detached so its window no longer takes touches; minimizing
                // again adds it back.
                miniAudioCallLayout.visibility = View.INVISIBLE
                if (floatingView.parent != null) {
                    windowManager.removeView(floatingView)
                }
            }
        } else if (miniAudioCallLayout.visibility == View.VISIBLE) {
            // For example, if callInfo turns null and becomes non-null again 500 ms later, the
            // check after 1000 ms finds both values set and does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                val after = callViewModel.callInfoLiveData.value
                val after1 = callViewModel.minimizedLiveData.value
                if (after == null || after1 == null) {
                    miniAudioCallLayout.visibility = View.INVISIBLE
                    if (floatingView.parent != null) {
                        windowManager.removeView(floatingView)
                    }
                }
            }, 1000)
        }
    }

    /**
     * Handles one gesture at a time. The positions recorded at ACTION_DOWN are the reference, and
     * each move puts the window at its start position plus the finger's raw offset.
     */
    private inner class DragTouchListener : View.OnTouchListener {

        private var touchStartX: Float = 0f

        private var touchStartY: Float = 0f

        private var windowStartX: Int = 0

        private var windowStartY: Int = 0

        /**
         * Set to true once the finger has moved 6 px or more on either axis from the down point.
         * It stays true until the next ACTION_DOWN.
         */
        private var dragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because the view moves with the window, so
                    // coordinates relative to the view would shift under the finger.
                    touchStartX = event.rawX
                    touchStartY = event.rawY
                    windowStartX = layoutParams.x
                    windowStartY = layoutParams.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveXDistance = event.rawX
                    val moveYDistance = event.rawY
                    val measuredWidth = v.measuredWidth
                    val measuredHeight = v.measuredHeight
                    val displayWidth = getDisplayWidth()
                    val displayHeight = getDisplayHeight()
                    // For example, a window starting at x 0 with the touch moving from 50 to 200
                    // gets x = 150.
                    layoutParams.x = (windowStartX + moveXDistance - touchStartX).toInt()
                    layoutParams.y = (windowStartY + moveYDistance - touchStartY).toInt()
                    // Clamps x to 0 through displayWidth minus the view width. The outer
                    // background shows left, right or moving depending on whether an edge was hit.
                    if (layoutParams.x <= 0) {
                        layoutParams.x = 0
                        bgOuterImage.setBackgroundResource(R.drawable.bg_mini_audio_call_outer_left)
                    } else if (layoutParams.x + measuredWidth >= displayWidth) {
                        layoutParams.x = displayWidth - measuredWidth
                        bgOuterImage.setBackgroundResource(R.drawable.bg_mini_audio_call_outer_right)
                    } else {
                        bgOuterImage.setBackgroundResource(R.drawable.bg_mini_audio_call_outer_move)
                    }
                    // y stays between statusBarHeight and statusBarHeight + displayHeight -
                    // measuredHeight. A 100 px bar, a 2400 px display and a 200 px view give a
                    // range of 100 to 2300.
                    if (layoutParams.y <= statusBarHeight) {
                        layoutParams.y = statusBarHeight
                    } else if (layoutParams.y + measuredHeight >= statusBarHeight + displayHeight) {
                        layoutParams.y = statusBarHeight + displayHeight - measuredHeight
                    }
                    windowManager.updateViewLayout(floatingView, layoutParams)
                    if (abs(moveXDistance - touchStartX) >= 6 || abs(moveYDistance - touchStartY) >= 6) {
                        dragging = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val measuredWidth = v.measuredWidth
                    val measuredHeight = v.measuredHeight
                    val displayWidth = getDisplayWidth()
                    val displayHeight = getDisplayHeight()
                    // Snap to the nearer horizontal edge
                    if (layoutParams.x + measuredWidth / 2 <= displayWidth / 2) {
                        layoutParams.x = 0
                        bgOuterImage.setBackgroundResource(R.drawable.bg_mini_audio_call_outer_left)
                    } else {
                        layoutParams.x = displayWidth - measuredWidth
                        bgOuterImage.setBackgroundResource(R.drawable.bg_mini_audio_call_outer_right)
                    }
                    if (layoutParams.y <= statusBarHeight) {
                        layoutParams.y = statusBarHeight
                    } else if (layoutParams.y + measuredHeight >= statusBarHeight + displayHeight) {
                        layoutParams.y = statusBarHeight + displayHeight - measuredHeight
                    }
                    windowManager.updateViewLayout(floatingView, layoutParams)
                }
            }
            // Returning true consumes the event, so after a drag the release does not count as a
            // click. Below the threshold the event passes on, and a tap still reaches the click
            // listener.
            return dragging
        }

    }

    companion object {

        private const val TAG = "FloatingWindowHelper"

        /**
         * Before API 23 the overlay permission is granted at install, so true is returned. From
         * API 23 on, the user's setting is checked.
         */
        fun canDrawOverlays(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(context)
            } else {
                true
            }
        }
    }

}
