// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.executor.task;

public class TaskScheduler {
    public void start() {}
    public void stop() {}
}
