/*
 * Keeps a process-wide stack of live activities in creation order and offers lookup, finishing and
 * whole-app exit on top of it. init registers the lifecycle dispatcher with the Application. From
 * then on the dispatcher pushes each created activity and removes each destroyed one, so the stack
 * mirrors what is alive. Lookups scan from the bottom, finishing methods call Activity.finish and
 * drop entries, and listener registration passes straight to the dispatcher.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;

import com.syronix.iot.union.activitystack.IActivityManager;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

public class AppActivityManager implements IActivityManager<Activity> {

    /**
     * The bottom holds the oldest activity, and the top (peek) holds the most recently created
     * one.
     */
    public final Stack<Activity> activityStack;
    public final ActivityLifecycleDispatcher lifecycleDispatcher;

    public boolean initialized;

    public AppActivityManager() {
        activityStack = new Stack<>();
        // The dispatcher holds a reference back to this manager so its create and destroy
        // callbacks can update the stack.
        lifecycleDispatcher = new ActivityLifecycleDispatcher(this);
        initialized = false;
    }

    public static volatile AppActivityManager instance;

    /**
     * Uses double-checked locking; the volatile field makes the fully constructed instance visible
     * to other threads.
     */
    public static AppActivityManager getInstance() {
        if (instance == null) {
            synchronized (AppActivityManager.class) {
                if (instance == null) {
                    instance = new AppActivityManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void add(Activity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    @Override
    public void appExist() {
        try {
            Activity top = peek();
            if (top != null && !top.isDestroyed()) {
                top.moveTaskToBack(true);
            }
            finishAll();
        } catch (Exception e) {
        }
        exitProcess(false);
    }

    @Override
    public void finish(Activity activity) {
        // Skipped when the activity is already finishing. Otherwise the activity leaves the stack
        // at once, without waiting for onActivityDestroyed, whose later remove then finds nothing.
        if (null != activity && !activity.isFinishing()) {
            this.activityStack.remove(activity);
            activity.finish();
        }
    }

    @Override
    public Activity get(Class<?> clazz) {
        if (null != this.activityStack &&
                !this.activityStack.empty()) {
            for (int i = 0; i < this.activityStack.size(); i++) {
                if (this.activityStack.get(i).getClass().getSimpleName().equals(clazz.getSimpleName())) {
                    return this.activityStack.get(i);
                }
            }
        }
        return null;
    }

    public void init(Application application) {
        // A repeated call returns early, so the dispatcher is registered only once per manager. A
        // null application throws NullPointerException.
        if (initialized) return;
        Objects.requireNonNull(application, "init activity manager , context must be null");
        application.registerActivityLifecycleCallbacks(lifecycleDispatcher);
        initialized = true;
    }

    public void exitProcess(boolean isError) {
        //根据进程ID杀掉指定进程，释放系统资源，退出应用
        android.os.Process.killProcess(android.os.Process.myPid());
        // isError selects exit status 10 instead of 0.
        if (isError) {
            // 非正常状态退出
            System.exit(10);
        } else {
            // 正常状态退出
            System.exit(0);
        }
    }

    @Override
    public void finishAll() {
        // Finishes activities from bottom to top, then empties the stack in one step. Because
        // finish only schedules destruction, the later destroy callbacks find nothing left to
        // remove.
        final int size = this.activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != this.activityStack.get(i)) {
                this.activityStack.get(i).finish();
            }
        }
        this.activityStack.clear();
    }

    @Override
    public Activity peek() {
        if (this.activityStack != null && this.activityStack.size() != 0) {
            return this.activityStack.peek();
        }
        return null;
    }

    @Override
    public void remove(Activity activity) {
        if (activity != null) {
            this.activityStack.remove(activity);
        }
    }

    @Override
    public boolean isEmpty() {
        return this.activityStack == null || this.activityStack.empty();
    }

    @Override
    public boolean isExist(Class<?> clazz) {
        if (null != this.activityStack &&
                !this.activityStack.empty()) {
            for (int i = 0; i < this.activityStack.size(); i++) {
                if (this.activityStack.get(i).getClass().getSimpleName().equals(clazz.getSimpleName())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void pop() {
        if (this.activityStack != null && this.activityStack.size() != 0) {
            Activity activity = this.activityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void remove(Class<?> clazz) {
        // iterate over a copy, finish() removes from the stack
        for (Activity activity : new ArrayList<>(this.activityStack)) {
            if (activity.getClass().equals(clazz)) {
                this.finish(activity);
            }
        }
    }

    @Override
    public void registerActivityLifecycleListener(Class activity, ActivityLifecycleAdapter listener) {
        if (activity == null || listener == null) return;
        lifecycleDispatcher.addLifecycleListener(activity, listener);
    }

    @Override
    public void unregisterActivityLifecycleListener(Class activity, ActivityLifecycleAdapter listener) {
        if (activity == null || listener == null) return;
        lifecycleDispatcher.removeLifecycleListener(activity, listener);
    }

}
