/*
 * Relays touches on registered views to a LayoutChildCallback. addTouchView records each view and
 * reports the whole list to the callback. attachTouchListeners then installs one shared listener
 * on every recorded view, but only when the list, layout, callback and anchor are all non-null.
 * Each touch asks the callback to lay out anchorView with layout direction 0 and never consumes
 * the event.
 */
package app.menu.touch;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class TouchDragHelper {

    public CoordinatorLayout coordinatorLayout;
    public LayoutChildCallback<View> callback;
    public View.OnTouchListener touchListener;
    public List<View> views = new ArrayList<>();
    public View anchorView;

    public TouchDragHelper(CoordinatorLayout coordinatorLayout,  LayoutChildCallback<View> callback, View anchorView) {
        this.coordinatorLayout = coordinatorLayout;
        this.callback = callback;
        this.anchorView = anchorView;

        // The listener is built in the constructor, so attachTouchListeners never installs a null
        // listener.
        createTouchListener();
    }

    public void addTouchView(View view) {
        if (views == null)
            views = new ArrayList<>();
        views.add(view);
        // The callback receives the live list rather than a copy, and a null callback throws here.
        callback.onViewsChanged(views);
    }

    public void attachTouchListeners() {
        if (views == null)
            return;
        if (coordinatorLayout == null)
            return;
        if (callback == null)
            return;
        if (anchorView == null)
            return;

        for (int i = 0; i < views.size(); i ++) {
            views.get(i).setOnTouchListener(touchListener);
        }
    }

    public final void createTouchListener() {
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchLayout(v, event);
                return false;
            }
        };
    }

    public void onTouchLayout(View v, MotionEvent event) {
        callback.onLayoutChild(coordinatorLayout, anchorView, 0);
    }
}
