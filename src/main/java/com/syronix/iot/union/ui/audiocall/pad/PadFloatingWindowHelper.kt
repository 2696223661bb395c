/*
 * Shows a small draggable overlay window for an audio call while the call screen is minimized,
 * driven by LiveData on a PadVideoCallViewModel. Construction inflates the view, then builds the
 * window layout params, then registers observers. Changes to call info and the minimized flag go
 * through updateViews, which adds the view to the WindowManager or removes it. Changes to the
 * answered state and the duration only restyle the status icon and text, and every observer does
 * nothing for video calls. A touch listener moves the window by rewriting the shared layoutParams,
 * and a tap brings the app forward and clears the minimized flag.
 */
package com.syronix.iot.union.ui.audiocall.pad

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.common.log.Logger2
import app.schedule.TaskExecutorManager
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import kotlin.math.abs

class PadFloatingWindowHelper(
    private val context: Application,
    private val callViewModel: PadVideoCallViewModel
) {
    /**
     * Obtained once from the Application context; every add, update and remove call passes it the
     * same floatingView.
     */
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Stays 0 if the platform dimen is missing or cannot be read; every vertical bound below is
     * offset by it.
     */
    private var statusBarHeight = 0

    private lateinit var floatingView: View
    private lateinit var miniAudioCallLayout: ConstraintLayout
    private lateinit var statusIcon: ImageView
    private lateinit var statusText: TextView

    /**
     * A single params object: the drag listener changes x and y in place and hands it back to the
     * WindowManager, so the last position is kept when the view is removed and added again.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams

    /**
     * Only bringAppToFront reads this flag, and only setMainActivityStarted writes it.
     */
    private var isMainActivityStarted = false

    /**
     * Any exception from removeView, such as the one thrown for a view that is not attached, is
     * printed and dropped. This lets the call-ended path call it without checking the parent
     * first.
     */
    private fun removeFloatingView() {
        try {
            windowManager.removeView(floatingView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default display's size sets the start position and the drag bounds.
     */
    fun getScreenHeight(): Int {
        return windowManager.defaultDisplay.height
    }

    fun getScreenWidth(): Int {
        return windowManager.defaultDisplay.width
    }

    /**
     * Order matters: observeForever delivers any value already set right away, so updateViews may
     * run during initObservers, and it needs the views and layoutParams to exist already.
     */
    init {
        initFloatingView()
        initLayoutParams()
        initObservers()
    }

    private fun initFloatingView() {
        Logger2.log("PadFloatingWindowHelper", "initFloatingView")

        floatingView = View.inflate(context, R.layout.floating_window_audio_call, null)
        miniAudioCallLayout = floatingView.findViewById(R.id.cl_mini_audio_call)
        statusIcon = floatingView.findViewById(R.id.iv_status)
        statusText = floatingView.findViewById(R.id.tv_status)
        // Once a drag has started, the listener returns true, which consumes the release so this
        // click listener does not fire after a drag.
        miniAudioCallLayout.setOnTouchListener(DragTouchListener())
        miniAudioCallLayout.setOnClickListener(ThrottledClickListener {
            bringAppToFront()
            // Clearing the flag sets off the minimized observer, which hides the layout and
            // detaches the window.
            callViewModel.mutableMinimized.value = false
        })
    }

    @SuppressLint("RtlHardcoded")
    private fun initLayoutParams() {
        Logger2.log("PadFloatingWindowHelper", "initLayoutParams")
        val resources: Resources = context.getResources()
        var resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such resource exists, and in that case the height is
        // left at 0.
        if (resourceId != 0) {
            try {
                statusBarHeight =
                    resources.getDimensionPixelSize(resourceId)
            } catch (e: Resources.NotFoundException) {
            }
        }

        layoutParams = WindowManager.LayoutParams().apply {
            // TYPE_SYSTEM_ALERT is kept below Android O. On O and later it is replaced by
            // TYPE_APPLICATION_OVERLAY, the overlay type apps use there.
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
            // The window never takes focus, and touches outside its bounds pass through to the
            // windows below it.
            flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            format = PixelFormat.TRANSLUCENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.LEFT or Gravity.TOP
            x = 0
            // With LEFT|TOP gravity, x and y count from the top-left corner. Example: a status bar
            // of 48 and a screen height of 1600 give y = 48 + 800 = 848 at the left edge.
            y = statusBarHeight + getScreenHeight() / 2
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initObservers() {
        Logger2.log("PadFloatingWindowHelper", "initObservers")
        callViewModel.mutableCallInfo.observeForever { callInfo ->
            if (callViewModel.isVideoCall()) return@observeForever
            // Each source is paired with the other's latest value, so a change to either one
            // redraws the window with both.
            updateViews(callInfo, callViewModel.mutableMinimized.value)
        }
        callViewModel.mutableMinimized.observeForever { minimized ->
            if (callViewModel.isVideoCall()) return@observeForever
            updateViews(callViewModel.mutableCallInfo.value, minimized)
        }
        callViewModel.mutableAnswered.observeForever { answered ->
            if (callViewModel.isVideoCall()) return@observeForever
            // answered is a nullable Boolean. null marks the call's end, so the view is restyled
            // and then removed. false and true share an icon and colour and differ only in text.
            when (answered) {
                null -> {
                    statusIcon.setImageResource(R.drawable.ic_mini_audio_call_1)
                    statusText.text = "通话结束"
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.text_color_e55e3a))
                    removeFloatingView()
                }

                false -> {
                    statusIcon.setImageResource(R.drawable.ic_mini_audio_call_0)
                    statusText.text = "等待接听"
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.text_color_12CFA7))
                }

                true -> {
                    statusIcon.setImageResource(R.drawable.ic_mini_audio_call_0)
                    statusText.text = "接通中..."
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.text_color_12CFA7))
                }
            }
        }
        callViewModel.callDurationLiveData.observeForever { duration ->
            if (callViewModel.isVideoCall()) return@observeForever
            // Duration is shown as minutes and seconds: for example, 125 gives 02:05. A value that
            // is null or 0 leaves whatever the answered observer set.
            if (duration != null && duration > 0) {
                statusIcon.setImageResource(R.drawable.ic_mini_audio_call_0)
                statusText.text = String.format("%02d:%02d", duration / 60, duration % 60)
                statusText.setTextColor(ContextCompat.getColor(context, R.color.text_color_12CFA7))
            }
        }
    }

    private fun bringAppToFront() {
        Logger2.log("PadFloatingWindowHelper", "moveTaskToFront: isMainActivityStarted = $isMainActivityStarted")
        // The app is only relaunched when the main activity is not marked as started. Otherwise
        // the tap only clears the minimized flag.
        if (!isMainActivityStarted) {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                intent.setPackage(null)
                context.startActivity(intent)
            }
        } else {
            Logger2.log("PadFloatingWindowHelper", "moveTaskToFront: Ignore")
        }
    }

    fun setMainActivityStarted(isStarted: Boolean) {
        isMainActivityStarted = isStarted
    }

    private fun updateViews(callInfo: PadVideoCallViewModel.CallInfo?, isMinimized: Boolean?) {
        Logger2.log("PadFloatingWindowHelper", "updateViews: callInfo = $callInfo, isMinimized = $isMinimized")

        // When either value is missing, only the layout is hidden, after the delay below. The
        // window stays attached.
        if (callInfo == null || isMinimized == null) {
            if (miniAudioCallLayout.visibility == View.VISIBLE) {
                // Hide after a delay unless the call state has come back in the meantime
                TaskExecutorManager.getInstance().postDelayed2(Runnable {
                    if (callViewModel.mutableCallInfo.value == null || callViewModel.mutableMinimized.value == null) {
                        miniAudioCallLayout.visibility = View.INVISIBLE
                    }
                }, 1000)
            }
            return
        }

        if (isMinimized) {
            // Without overlay permission the view is not added, but the layout is still marked
            // visible. The parent check keeps the same view from being added twice.
            if (hasOverlayPermission(context)) {
                if (floatingView.parent == null) {
                    windowManager.addView(floatingView, layoutParams)
                }
            }
            miniAudioCallLayout.visibility = View.VISIBLE
        } else {
            miniAudioCallLayout.visibility = View.INVISIBLE
            // Removing only when attached avoids the exception that removeFloatingView would
            // otherwise swallow.
            if (floatingView.parent != null) {
                removeFloatingView()
            }
        }
    }

    /**
     * Keeps per-gesture state: the raw touch point and the window position at ACTION_DOWN. Each
     * move is measured from that start point rather than from the last event, so rounding errors
     * do not build up.
     */
    private inner class DragTouchListener : View.OnTouchListener {
        private var downRawX: Float = 0f
        private var downRawY: Float = 0f
        private var initialX = 0
        private var initialY = 0
        private var isDragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    initialX = layoutParams.x
                    initialY = layoutParams.y
                    isDragging = false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val viewW = view.measuredWidth
                    val viewH = view.measuredHeight
                    val screenW = getScreenWidth()
                    val screenH = getScreenHeight()
                    // Snap to the nearer side edge and keep the view below the status bar
                    if (layoutParams.x + viewW / 2 <= screenW / 2) {
                        layoutParams.x = 0
                    } else {
                        layoutParams.x = screenW - viewW
                    }
                    // The vertical range is the same as during a move: statusBarHeight up to
                    // statusBarHeight + screenH - viewH.
                    if (layoutParams.y <= statusBarHeight) {
                        layoutParams.y = statusBarHeight
                    } else if (layoutParams.y + viewH >= statusBarHeight + screenH) {
                        layoutParams.y = statusBarHeight + screenH - viewH
                    }
                    windowManager.updateViewLayout(floatingView, layoutParams)
                }

                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX
                    val rawY = event.rawY
                    val viewW = view.measuredWidth
                    val viewH = view.measuredHeight
                    val screenW = getScreenWidth()
                    val screenH = getScreenHeight()

                    // Example: initialX 0, downRawX 100 and rawX 400 give x = 300, which is then
                    // clamped to the range 0 to screenW - viewW.
                    layoutParams.x = (initialX + rawX - downRawX).toInt()
                    layoutParams.y = (initialY + rawY - downRawY).toInt()
                    if (layoutParams.x <= 0) {
                        layoutParams.x = 0
                    } else if (layoutParams.x + viewW >= screenW) {
                        layoutParams.x = screenW - viewW
                    }

                    if (layoutParams.y <= statusBarHeight) {
                        layoutParams.y = statusBarHeight
                    } else if (layoutParams.y + viewH >= statusBarHeight + screenH) {
                        layoutParams.y = statusBarHeight + screenH - viewH
                    }

                    windowManager.updateViewLayout(floatingView, layoutParams)

                    // A move of at least 6px counts as a drag, which suppresses the click
                    if (abs(rawX - downRawX) >= 6f || abs(rawY - downRawY) >= 6f) {
                        isDragging = true
                    }
                }
            }
            // Returning false while not dragging lets the view's own handling see the events, so a
            // tap still reaches the click listener.
            return isDragging
        }
    }

    companion object {
        fun hasOverlayPermission(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Before Android M, overlay permission comes with installation, so the check
                // reports true.
                Settings.canDrawOverlays(context)
            } else {
                true
            }
        }
    }

}
