package com.syronix.iot.union.transition;

/** Told when a view transition animation has stopped. */
public interface TransitionCallback {
    void onTransitionStop();
}
