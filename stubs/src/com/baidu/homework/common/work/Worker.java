/* STAND-IN of the vendor base library (not served): a unit of work posted by TaskUtils. */
package com.baidu.homework.common.work;

public abstract class Worker implements Runnable {
    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
