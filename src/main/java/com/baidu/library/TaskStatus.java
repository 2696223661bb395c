/*
 * Task lifecycle states with numeric codes, looked up from a code through a map built once at
 * class load.
 */
package com.baidu.library;

import java.util.HashMap;

//下载任务状态，或者叫做任务的生命周期
public enum TaskStatus {
    BND_INIT(1),     //bnd 任务初始化 状态，或者叫创建状态
    BND_WAITING(2),
    BND_RUNNING(3),  //运行中
    BND_STOP(5),
    BND_FAIL(6),    //运行失败
    BND_COMPLETE(8),//运行完成
    BND_ALL(9),     //所有状态
    UNRESOLVED(100);//unresolved status

    private static final HashMap<Integer, TaskStatus> MAP = new HashMap<Integer, TaskStatus>();

    static {
        try {
            for (TaskStatus action : values()) {
                MAP.put(action.value, action);
            }
        } catch (Exception e) {
            Logger.log(String.format("error intialize TaskStatus:%s;%s", TaskStatus.class, e.getMessage()));
        }

    }

    /**
     * Returns null for codes without a state, such as 4 or 7, which fall between the defined
     * values.
     */
    public static TaskStatus fromInteger(int value) {
        return MAP.get(value);
    }

    public int value;

    private TaskStatus(int value) {
        this.value = value;
    }

    public final int value() {
        return this.value;
    }
};
