package com.syronix.iot.union.activitystack;

import app.activity.ActivityLifecycleAdapter;

/**
 * Activity stack management interface.
 *
 * @param <T> Activity type.
 */
public interface IActivityManager<T> {

    /**
     * Adds the specified Activity to the stack.
     */
    void add(T activity);

    /**
     * Removes the specified Activity from the stack.
     */
    void remove(T activity);

    /**
     * Removes the specified Activity Class from the stack, if the specified exists.
     */
    void remove(Class<?> tClass);

    /**
     * Removes the top Activity from the stack.
     */
    void pop();

    /**
     * Obtains the top Activity of the stack,
     * but does not remove the Activity from the stack.
     */
    T peek();

    /**
     * Checks whether an Activity of the specified Class exists in the stack.
     */
    boolean isExist(Class<?> tClass);

    /**
     * Obtains the Activity instance of the specified Class from the stack.
     */
    T get(Class<?> tClass);

    /**
     * Removes all Activity instances from the stack.
     */
    void finishAll();

    /**
     * Separate from remove(T): per its contract, remove only drops the entry from the stack, while
     * this takes the instance to finish. Do not assume one implies the other.
     */
    void finish(T execute);

    /**
     * The name is kept as declared. Its behaviour is defined only by the implementing class, so
     * check that before combining it with finishAll().
     */
    void appExist();

    /**
     * Checks whether the Activity stack is empty.
     */
    boolean isEmpty();

    /**
     * Registers an Activity listener for the specified Class.
     */
    void registerActivityLifecycleListener(Class<T> tActivity, ActivityLifecycleAdapter appInterface);

    /**
     * Unregisters the Activity listener from the specified Class.
     */
    void unregisterActivityLifecycleListener(Class<T> tActivity, ActivityLifecycleAdapter appInterface);


}
