/*
 * Checked exception carrying only a caller-supplied message, with no cause.
 */
package com.baidu.techain.exception;

public class ConfigException extends Exception {
    private static final long serialVersionUID = 1;

    public ConfigException(String msg) {
        super(msg);
    }
}
