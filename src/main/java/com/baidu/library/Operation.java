/*
 * Maps each task operation to the integer code kept in value.
 */
package com.baidu.library;

public enum Operation {
    BND_START(1),
    BND_STOP(2),
    BND_REMOVE(3),
    UNRESOLVED(100);

    public int value;

    Operation(int value) {
        this.value = value;
    }
}
