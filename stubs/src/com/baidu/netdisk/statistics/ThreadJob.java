// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.statistics;

import com.baidu.netdisk.executor.job.Job;

/** A job that runs on its own thread when started. */
public abstract class ThreadJob extends Job {
    private Thread thread;

    public ThreadJob(String name) { super(name); }

    private volatile boolean cancelled;

    public void start() {
        thread = new Thread(this, name);
        thread.start();
    }

    public boolean isRunning() { return thread != null && thread.isAlive(); }

    public boolean isCancelled() { return cancelled; }

    public void interrupt() {
        cancelled = true;
        if (thread != null) thread.interrupt();
    }

}
