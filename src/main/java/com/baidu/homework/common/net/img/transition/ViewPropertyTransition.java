package com.baidu.homework.common.net.img.transition;

import android.view.View;

import com.bumptech.glide.request.transition.Transition;

/** animate view properties to make a transition */
public class ViewPropertyTransition<R> implements Transition<R> {
    private final Animator animator;

    public ViewPropertyTransition(Animator animator) {
        this.animator = animator;
    }

    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        View view = adapter.getView();
        // When the adapter has no view, no animation runs.
        if (view != null) {
            animator.animate(adapter.getView());
        }
        // This always returns false, so the caller still sets the resource itself; the animator
        // only changes view properties.
        return false;
    }

    public interface Animator extends com.bumptech.glide.request.transition.ViewPropertyTransition.Animator {
        /**
         * Perform an animation on the given view.
         *
         * @param view The view whose properties will be animated.
         */
        void animate(View view);
    }
}
