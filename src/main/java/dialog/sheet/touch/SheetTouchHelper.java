/*
 * Ties touches on registered child views to a bottom-sheet behavior, so that each touch makes the
 * behavior lay out the content view again inside the coordinator layout. The constructor builds
 * one shared touch listener. addChildView records a view and hands the whole list to the behavior
 * as its nested-scrolling children. bindTouchListeners then attaches the listener to every
 * recorded view, so it must run after the views are added.
 */
package dialog.sheet.touch;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syronix.design.dialog.widget.ICustomBottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹层用于触摸处理的帮助类
 *
 */
public class SheetTouchHelper {

    public CoordinatorLayout coordinatorLayout;
    public ICustomBottomSheetBehavior<View> behavior;
    public View contentView;
    public List<View> childViews = new ArrayList<View>();

    public SheetTouchHelper(CoordinatorLayout coordinatorLayout, ICustomBottomSheetBehavior<View> behavior, View contentView) {
        this.coordinatorLayout = coordinatorLayout;
        this.behavior = behavior;
        this.contentView = contentView;
        // Builds the listener here so that it exists before bindTouchListeners attaches it;
        // createTouchListener is final, so a subclass cannot change this constructor call.
        createTouchListener();
    }

    /**
     * 增加子view
     */
    public void addChildView(View view) {
        if (childViews == null) {
            childViews = new ArrayList<View>();
        }
        childViews.add(view);
        // The whole list, not just the new view, is passed to the behavior after each add.
        behavior.setNestedScrollingChildRefList(childViews);
    }

    /**
     * 监听子View触摸，处理导致的情况
     */
    public void bindTouchListeners() {
        // Does nothing unless all four fields are set; views added after this call stay unbound
        // until it is called again.
        if (childViews == null) {
            return;
        }
        if (coordinatorLayout == null) {
            return;
        }
        if (behavior == null) {
            return;
        }
        if (contentView == null) {
            return;
        }
        for (int i =0; i < this.childViews.size(); i++) {
            childViews.get(i).setOnTouchListener(touchListener);
        }
    }

    public View.OnTouchListener touchListener;

    public final void createTouchListener() {
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutChild(v, event);
                // Returning false leaves the event unconsumed, so the child view's own touch
                // handling and scrolling still run.
                return false;
            }
        };
    }

    /**
     * 重新布局子view
     */
    public void layoutChild(View v, MotionEvent event) {
        // Lays out contentView, not the touched view, on every event including moves; the view and
        // event arguments are ignored.
        behavior.onLayoutChild(coordinatorLayout, contentView, 0);
    }


}
