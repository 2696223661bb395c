package com.baidu.homework.common.utils;

/** Stand-in for the vendor utility (not served): makes its value on the first get() and keeps it. */
public class DelayInitializer<T> {
    public interface Creator<T> {
        T create();
    }

    private final Creator<T> creator;
    private volatile T value;

    public DelayInitializer(Creator<T> creator) {
        this.creator = creator;
    }

    public T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = creator.create();
                }
            }
        }
        return value;
    }
}
