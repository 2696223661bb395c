/*
 * Base for runnables that carry a LifecycleOwner, held in a public field that stays null until a
 * caller assigns it.
 */
package app.schedule;

import androidx.lifecycle.LifecycleOwner;

/**
 * Runnable with Lifecycle Owner
 */
public abstract class OwnerRunnable implements Runnable {
    public LifecycleOwner owner;

    public static LifecycleOwner getOwner(OwnerRunnable runnable) {
        return runnable.owner;
    }
}
