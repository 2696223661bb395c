/*
 * Contract to show or cancel a view of type T and to track whether one is showing.
 */
package com.syronix.iot.union.notifymessage;

import android.animation.Animator;

public interface INotificationService<T> {


    boolean isShowing();

    void changeIsShowing(boolean isShowing);

    void cancel(T view, Animator.AnimatorListener listener);

    void show(T view);
}
