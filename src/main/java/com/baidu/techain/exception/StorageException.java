/*
 * Checked exception carrying only a caller-supplied message, with no cause.
 */
package com.baidu.techain.exception;

public class StorageException extends Exception {
    private static final long serialVersionUID = 1;

    public StorageException(String msg) {
        super(msg);
    }
}
