/*
 * Shows a popup whose menu list grows from zero height to its measured height when shown, and
 * shrinks back to zero before the window actually closes. prepareMenu must run before
 * showAsDropDown so the animators exist; otherwise the popup simply appears and disappears. The
 * dismissPending flag separates a real close from a close request: the first dismiss() runs the
 * collapse animation, whose end listener sets the flag and calls dismiss() again to close for
 * real.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syronix.design.R$id;

public class AnimatedTipsPopup extends PlainPopupWindow {
    public AnimatedTipsPopup(int width, int height) {
        super(width, height);
    }
    public View menuView;
    public int collapsedHeight;

    public ValueAnimator expandAnimator;
    public ValueAnimator collapseAnimator;

    public int animDuration = 300;

    public boolean dismissPending = false;

    /**
     * measure(0, 0) passes an unspecified spec of size 0, so the measured height is the list's
     * natural height, which becomes the height the expand animation ends at.
     */
    public void prepareMenu(View contentView, int ANIM_DURATION) {
        contentView.measure(0, 0);
        View menu = contentView.findViewById(R$id.menu_list);
        // Without a menu list the flag is set, so the next dismiss() closes at once.
        if (menu == null) {
            dismissPending = true;
            return;
        }

        // Only a RecyclerView menu gets animators; any other view leaves both null, and dismiss()
        // falls through to an immediate close.
        if (menu instanceof RecyclerView) {
            setupMenu(menu, menu.getMeasuredHeight(), ANIM_DURATION);
        }
    }

    /**
     * Each animator is created only once, and it captures the view, heights and duration at that
     * moment, so later calls change the fields but not the existing animators.
     */
    public final void setupMenu(View menu, int COLLAPSED_HEIGHT, int ANIM_DURATION) {
        this.menuView = menu;
        this.collapsedHeight = COLLAPSED_HEIGHT;
        this.animDuration = ANIM_DURATION;
        if (expandAnimator == null) {
            expandAnimator = createExpandAnimator();
        }
        if (collapseAnimator == null) {
            collapseAnimator = createCollapseAnimator();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The window is shown first so the height change from zero is visible.
        super.showAsDropDown(anchor, xoff, yoff);
        if (expandAnimator != null) {
            expandAnimator.start();
        }
    }

    public final ValueAnimator createExpandAnimator() {
        // For a measured height of 480 this animates 0 to 480 over 300 ms by default, then scrolls
        // the list back to its first item.
        ValueAnimator animator = createHeightAnimator(menuView, 0, collapsedHeight);
        animator.setDuration(animDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (menuView instanceof RecyclerView) {
                    ((RecyclerView) menuView).smoothScrollToPosition(0);
                }
            }
        });
        return animator;
    }

    public final ValueAnimator createCollapseAnimator() {
        ValueAnimator animator = createHeightAnimator(menuView, collapsedHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting the flag before calling dismiss() makes that call take the real-close
                // branch instead of starting the collapse again.
                dismissPending = true;
                dismiss();
            }
        });
        animator.setDuration(animDuration);
        return animator;
    }


    public final ValueAnimator createHeightAnimator(final View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated int into the layout height and reapplies the
                // params so a new layout is requested.
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                view.setLayoutParams(params);
            }
        });
        return animator;
    }

    @Override
    public void dismiss() {
        if (dismissPending) {
            super.dismiss();
            // Clearing the flag means the next dismiss() request animates again.
            dismissPending = false;

            // A running animator is cancelled and dropped so it cannot keep resizing the view
            // after the window is gone.
            if (expandAnimator != null && expandAnimator.isRunning()) {
                expandAnimator.cancel();
                expandAnimator = null;
            }
            if(collapseAnimator != null && collapseAnimator.isRunning()) {
                collapseAnimator.cancel();
                collapseAnimator = null;
            }
        } else {
            // A first request only starts the collapse; the real close happens in the collapse end
            // listener.
            if (collapseAnimator != null) {
                collapseAnimator.start();
            } else {
                // Nothing to animate, so close at once.
                dismissPending = true;
                dismiss();
            }
        }
    }
}
