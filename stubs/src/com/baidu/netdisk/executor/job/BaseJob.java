// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.executor.job;

public abstract class BaseJob extends Job {
    public BaseJob(String name) { super(name); }
}
