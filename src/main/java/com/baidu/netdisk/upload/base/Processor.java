/*
 * Abstract worker with one process method and two public listener fields; only addTaskListener has
 * a setter.
 */
package com.baidu.netdisk.upload.base;

public abstract class Processor {

    public OnAddTaskListener addTaskListener;

    public OnProcessListener processListener;

    public abstract void process();

    public final void setAddTaskListener(OnAddTaskListener addTaskListener) {
        this.addTaskListener = addTaskListener;
    }

    public interface OnAddTaskListener {

        boolean onAddTask();

    }
}
