// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.executor.job;

import java.util.concurrent.Callable;

/** A named unit of work for the SDK's schedulers: run() and call() both execute it once. */
public abstract class Job implements Runnable, Callable<Object> {
    protected final String name;
    private String tag;
    private Priority priority = new Priority(2, true);

    public Job(String name) { this.name = name; }

    protected abstract void performExecute() throws Exception;

    public void setTag(String tag) { this.tag = tag; }
    public String getTag() { return tag; }
    public void setPriority(Priority priority) { this.priority = priority; }
    public Priority getPriority() { return priority; }
    public String getName() { return name; }

    @Override
    public void run() {
        try {
            performExecute();
        } catch (Exception e) {
            com.baidu.netdisk.kernel.architecture.debug.NetDiskLog.e(name, e.getMessage(), e);
        }
    }

    @Override
    public Object call() {
        run();
        return null;
    }
}
