/*
 * Builds TransitionParam records that describe where a transition starts, and applies a fade
 * between activities. The rectangle comes either from a view's measured size and its visible
 * on-screen bounds, or from a window's layout position. Both builders return null until the view
 * has been measured. The window variant can shift its vertical bounds down by the status bar
 * height, which is read from a platform dimension resource.
 */
package app.transition;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import com.yc.transition.R;
import com.syronix.iot.union.transition.TransitionParam;

import java.util.Objects;

public final class TransitionHelper {

    public static void applyFadeTransition(Activity activity) {
        // A null activity is skipped. The pending-transition override only takes effect when it is
        // called right after startActivity or finish.
        if (null != activity) {
            activity.overridePendingTransition(
                    R.anim.fade_in, R.anim.fade_out);
        }
    }

    public static TransitionParam createParamFromView(View view) {
        Objects.requireNonNull(view, "source view is null");

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        // A view that has not gone through a measure pass reports 0 here, so no param is built and
        // the caller gets null.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return null;
        }

        TransitionParam param = new TransitionParam();
        param.width = measuredWidth;//内容宽
        param.height = measuredHeight;//内容高

        Rect rect = new Rect();
        // These are the visible bounds in window-global coordinates, so a clipped view gives a
        // rect smaller than its measured size; the animator's start-y choice relies on that
        // difference.
        view.getGlobalVisibleRect(rect);
        param.left = rect.left;//左上角x坐标
        param.right = rect.right;//右下角x坐标
        param.top = rect.top;//左上角y坐标
        param.bottom = rect.bottom;//右下角y坐标
        return param;
    }

    public static TransitionParam createParamFromWindow(
            View view, WindowManager.LayoutParams params) {
        return createParam(false, view, params);
    }

    public static TransitionParam createParam(boolean isCurrentPlanTo,
                                              View view, WindowManager.LayoutParams params) {
        Objects.requireNonNull(view, "source view is null");

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return null;
        }

        TransitionParam param = new TransitionParam();
        param.width = measuredWidth;//内容宽
        param.height = measuredHeight;//内容高
        int width = params.width;//目标view宽
        int height = params.height;//目标view高
        int left = params.x;//目标view左上角x
        int top = params.y;//目标view左上角y

        param.left = left;
        param.right = left + width;

        // Example: x=10, y=100, width=200 and height=300 with a 72px status bar give left 10,
        // right 210, top 172 and bottom 472; with the flag off, top is 100 and bottom is 400.
        if (isCurrentPlanTo) {
            param.top = top + getStatusBarHeight(view.getContext());
            param.bottom = top + height + getStatusBarHeight(view.getContext());
        } else {
            param.top = top;
            param.bottom = top + height;
        }

        return param;
    }


    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, and the method then reports a
        // height of 0.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
