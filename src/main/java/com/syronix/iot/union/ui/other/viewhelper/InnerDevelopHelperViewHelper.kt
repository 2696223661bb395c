/*
 * Shows a draggable developer-helper shortcut on an activity when that activity's lifecycle
 * reaches ON_CREATE. In debug builds it labels the view according to whether the cached user
 * reports a release setting, shows it, opens the helper screen on click and registers it with the
 * drag container. In other builds it hides the view. An owner that is not an Activity produces
 * null views, so the method then does nothing.
 */
package com.syronix.iot.union.ui.other.viewhelper

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.navigation.directions.AppDirections
import app.base.AppVersion
import app.ui.util2.navigateTo
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.main.customview.DefaultViewDragHelpCallback
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R

class InnerDevelopHelperViewHelper : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(lifecycleOwner: LifecycleOwner) {
        // A non-Activity owner makes activity null, so both lookups return null and every safe
        // call below becomes a no-op.
        val activity = lifecycleOwner as? Activity
        val dragConstraintLayout = activity?.findViewById<DragConstraintLayout>(R.id.drag_constraint_layout)
        val helperTextView = activity?.findViewById<TextView>(R.id.tv_inner_develop_helper)
        if (AppVersion.isDebug) {
            helperTextView?.text = if (UCache.getCacheForUser().isRelaese()) {
                "开发助手\n正式服"
            } else {
                "开发助手\n测试服"
            }

            helperTextView?.visibility = View.VISIBLE
            helperTextView?.setOnClickListener {
                // activity is non-null here, because the listener is only set when helperTextView
                // was found through it.
                activity.navigateTo(R.id.nav_host_fragment, AppDirections.innerDevelopHelperAction(), true)
            }
            if (dragConstraintLayout != null && helperTextView != null) {
                // Registering the view as a captured child is what lets the drag layout move it.
                dragConstraintLayout.addCapturedChild(helperTextView, DefaultViewDragHelpCallback(dragConstraintLayout.viewDragHelper))
            }
        } else {
            helperTextView?.visibility = View.GONE
        }
    }
}
