/*
 * Callback that TouchDragHelper calls to lay out a child inside a CoordinatorLayout and to report
 * its list of touch views.
 */
package app.menu.touch;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public interface LayoutChildCallback<V extends View> {

    boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection);

    void onViewsChanged(List<View> views);
}
