/*
 * Receives application-wide activity lifecycle callbacks and records creation and destruction in
 * the AppActivityManager stack. It forwards each event only to the listeners registered for the
 * exact runtime class of the activity. Listeners live in a map keyed by class: registration
 * appends to that class's list, and removal drops the list once it is empty. Each dispatch copies
 * the list first, so a listener may unregister itself inside its own callback without disturbing
 * the loop.
 */
package app.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityLifecycleDispatcher extends ActivityLifecycleAdapter {

    /**
     * Keyed by exact class, so a listener registered for a superclass is not called for subclass
     * instances, because dispatch looks up activity.getClass().
     */
    public final Map<Class<Activity>, List<ActivityLifecycleAdapter>> listenersByActivity = new HashMap<>();
    public final AppActivityManager activityManager;

    public ActivityLifecycleDispatcher(AppActivityManager manager) {
        this.activityManager = manager;
    }

    /**
     * A null class or null listener is ignored silently. Adding the same listener twice stores it
     * twice, so it is then called twice per event and needs two removals.
     */
    public void addLifecycleListener(Class<Activity> activity, ActivityLifecycleAdapter listener) {
        if (activity != null && listener != null) {
            List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(listener);
            // The put is needed because a newly created list is not yet in the map; for an
            // existing list it just stores the same reference again.
            listenersByActivity.put(activity, list);
        }
    }

    /**
     * Returns true only when the listener was found and removed. List.remove drops only the first
     * equal entry, so one duplicate stays registered. When the last listener goes, the class entry
     * is removed, which keeps the map free of empty lists.
     */
    public boolean removeLifecycleListener(Class<Activity> activity, ActivityLifecycleAdapter listener) {
        if (activity != null && listener != null) {
            synchronized (listenersByActivity) {
                List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity);
                if (list == null) {
                    return false;
                }
                boolean remove = list.remove(listener);
                if (list.size() == 0) {
                    listenersByActivity.remove(activity);
                }
                return remove;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The activity is pushed onto the manager's stack before any listener runs, so a listener
        // can already reach it through the manager's peek or get.
        activityManager.add(activity);
        List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity.getClass());
        if (list == null || list.size() == 0) return;
        // The list is copied before iterating. A listener that removes itself during the callback
        // would otherwise shrink the list under the index loop with its cached length, skipping
        // entries or throwing IndexOutOfBoundsException.
        final List<ActivityLifecycleAdapter> listeners = new ArrayList<>(list);
        for (int i = 0, len = listeners.size(); i < len; i++) {
            listeners.get(i).onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The activity is removed from the stack before listeners run, so they can no longer find
        // it through the manager.
        activityManager.remove(activity);
        List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity.getClass());
        if (list == null || list.size() == 0) return;
        final List<ActivityLifecycleAdapter> listeners = new ArrayList<>(list);
        for (int i = 0, len = listeners.size(); i < len; i++) {
            listeners.get(i).onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This and the remaining callbacks only forward the event; they never touch the activity
        // stack.
        List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity.getClass());
        if (list == null || list.size() == 0) return;
        final List<ActivityLifecycleAdapter> listeners = new ArrayList<>(list);
        for (int i = 0, len = listeners.size(); i < len; i++) {
            listeners.get(i).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity.getClass());
        if (list == null || list.size() == 0) return;
        final List<ActivityLifecycleAdapter> listeners = new ArrayList<>(list);
        for (int i = 0, len = listeners.size(); i < len; i++) {
            listeners.get(i).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity.getClass());
        if (list == null || list.size() == 0) return;
        final List<ActivityLifecycleAdapter> listeners = new ArrayList<>(list);
        for (int i = 0, len = listeners.size(); i < len; i++) {
            listeners.get(i).onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity.getClass());
        if (list == null || list.size() == 0) return;
        final List<ActivityLifecycleAdapter> listeners = new ArrayList<>(list);
        for (int i = 0, len = listeners.size(); i < len; i++) {
            listeners.get(i).onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        List<ActivityLifecycleAdapter> list = listenersByActivity.get(activity.getClass());
        if (list == null || list.size() == 0) return;
        final List<ActivityLifecycleAdapter> listeners = new ArrayList<>(list);
        for (int i = 0, len = listeners.size(); i < len; i++) {
            listeners.get(i).onActivityStopped(activity);
        }
    }
}
