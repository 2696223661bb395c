package com.syronix.iot.union.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. The view comes from getViewLayoutId(); unless
 * isStatusBarPaddingEnabled() says otherwise, its top is padded by the status bar's height, since
 * the activities draw under a transparent status bar. Listeners added with addVisibilityListener
 * hear when the fragment comes on and goes off the screen (resume/pause, shown/hidden).
 */
open class BaseFragment : Fragment() {

    private val visibilityListeners = ArrayList<OnFragmentVisibilityListener>()
    private var visibleNow = false

    /** The layout this fragment inflates; 0 leaves the view to onCreateView of a subclass. */
    @LayoutRes
    open fun getViewLayoutId(): Int = 0

    open fun isStatusBarPaddingEnabled(): Boolean = true

    val attachedContext: Context get() = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getViewLayoutId()
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        val view = inflater.inflate(layoutId, container, false)
        if (isStatusBarPaddingEnabled()) {
            view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(), view.paddingRight, view.paddingBottom)
        }
        return view
    }

    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun addVisibilityListener(listener: OnFragmentVisibilityListener) {
        if (!visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener)
        }
    }

    fun removeVisibilityListener(listener: OnFragmentVisibilityListener) {
        visibilityListeners.remove(listener)
    }

    override fun onResume() {
        super.onResume()
        dispatchVisibility(!isHidden)
    }

    override fun onPause() {
        super.onPause()
        dispatchVisibility(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisibility(!hidden && isResumed)
    }

    private fun dispatchVisibility(visible: Boolean) {
        if (visible == visibleNow) {
            return
        }
        visibleNow = visible
        for (listener in ArrayList(visibilityListeners)) {
            listener.onFragmentVisibilityChanged(visible)
        }
    }
}
