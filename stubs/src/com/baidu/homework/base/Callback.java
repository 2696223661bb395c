package com.baidu.homework.base;

/** Stand-in for the vendor base library's one-value callback (not served). */
public interface Callback<T> {
    void callback(T data);
}
