package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syronix.iot.union.transition.TransitionCallback;

/** Hands the end (or cancel) of a transition animation to a TransitionCallback. */
final class TransitionCallbackAdapter extends AnimatorListenerAdapter {
    private final TransitionCallback callback;

    TransitionCallbackAdapter(TransitionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onTransitionStop();
        }
    }
}
