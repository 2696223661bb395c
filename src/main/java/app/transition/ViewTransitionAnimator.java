/*
 * Runs a scale-and-translate animation that moves a view between a source rectangle, given by a
 * TransitionParam, and its own laid-out size at its parent's origin. Entry starts at the source's
 * scale and position and animates to scale 1 with no translation; exit does the reverse. The param
 * must be set, through setTransitionParam or startWhenLaidOut, before animate or startExit runs,
 * and the target size must be nonzero. The running ViewPropertyAnimator is kept so that
 * cancelAnimation can stop it without firing the wrapped callback.
 */
package app.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import com.syronix.iot.union.transition.TransitionCallback;
import com.syronix.iot.union.transition.TransitionParam;

public final class ViewTransitionAnimator {

    public final View view;
    public final long duration;
    public final TimeInterpolator interpolator;
    public int targetWidth;
    public int targetHeight;
    public ViewPropertyAnimator animator;
    public Integer[] startTranslation = new Integer[2];
    public TransitionParam transitionParam;

    public ViewTransitionAnimator(View view, long duration,
                                  int width, int height,
                                  TimeInterpolator interpolator) {
        this.view = view;
        this.duration = duration;
        this.targetWidth = width;
        this.targetHeight = height;
        this.interpolator = interpolator;
    }

    private void resetAlpha() {
        view.setAlpha(1);
    }

    public void makeTransparent() {
        view.setAlpha(0);
    }

    public void setTransitionParam(TransitionParam param) {
        this.transitionParam = param;
    }

    public void startWhenLaidOut(TransitionParam param, TransitionCallback cb) {
        this.transitionParam = param;
        // Waits for the first layout so that the measured size is real. The listener removes
        // itself at once so the entry runs only one time, using the older method name before Jelly
        // Bean.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                targetWidth = view.getMeasuredWidth();
                targetHeight = view.getMeasuredHeight();
                animate(true, new TransitionCallbackAdapter(cb));

            }
        });
    }

    public void startExit(TransitionCallback callback) {
        Animator.AnimatorListener listener = new TransitionCallbackAdapter(callback);
        animate(false, listener);
    }

    public void cancelAnimation() {
        if (animator != null) {
            // Detaching the listener first stops cancel from delivering end or cancel events to
            // the callback; clearing the field makes later calls do nothing.
            animator.setListener(null);
            animator.cancel();
            animator = null;
        }
    }

    public final void animate(boolean isEnter,
                              Animator.AnimatorListener listener) {

        int heightDiff = transitionParam.bottom - transitionParam.top;

        float scaleXStart = (float) transitionParam.width / targetWidth;//内容宽/目标宽
        float scaleYStart = (float) transitionParam.height / targetHeight;//内容高/目标高
        float pivotX = 0;
        float pivotY = 0;
        // With the pivot at the top-left corner, scaling keeps that corner fixed at the
        // translation point.
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);

        int startTransX = transitionParam.left;// 左上角x坐标
        // When the visible height is less than the measured height, the source was clipped, so the
        // start y is placed where the unclipped top would be. Example: measured height 300 with
        // visible top 0 and bottom 120 gives 120 - 300 = -180.
        int startTransY = transitionParam.bottom == targetHeight //左上角y坐标
                ? transitionParam.top : (heightDiff < transitionParam.height
                ? (transitionParam.bottom - transitionParam.height) : transitionParam.top);

        if (!isEnter) {
            startTranslation[0] = startTransX;
            startTranslation[1] = startTransY;
        }

        // Entry jumps to the source position before animating; exit animates from whatever
        // translation the view currently has.
        if (isEnter && view.getParent() instanceof ViewGroup) {
            view.setTranslationX(startTransX);
            view.setTranslationY(startTransY);
        }

        view.setScaleX(isEnter ? scaleXStart : 1);
        view.setScaleY(isEnter ? scaleYStart : 1);
        animator = view.animate();
        animator.setInterpolator(interpolator);
        animator.setDuration(duration).setListener(listener)
                .scaleX(isEnter ? 1 : scaleXStart)
                .scaleY(isEnter ? 1 : scaleYStart)
                .translationX(isEnter ? 0 : startTransX)
                .translationY(isEnter ? 0 : startTransY)
                .start();

        // Full opacity returns on a later main-loop turn, after the start scale and translation
        // are in place, so a view hidden by makeTransparent reappears already in its start state.
        view.post(this::resetAlpha);
        String params = ".进入." + isEnter
                + "....scaleXStart.." + scaleXStart
                + "..scaleYStart..." + scaleYStart
                + "....startTransX..." + startTransX
                + "....startTransY..." + startTransY
                + "....targetWidth..." + targetWidth
                + "....targetHeight..." + targetHeight;
    }

    /**
     * Width and height have no setters and stay 0 unless assigned directly; startWhenLaidOut
     * replaces them with the measured size before animating.
     */
    public static class Builder {
        public View view;
        public long duration;
        public TimeInterpolator interpolator;
        public int width;
        public int height;

        public ViewTransitionAnimator build() {
            return new ViewTransitionAnimator(view, duration, width, height, interpolator);
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
