/*
 * Single-method contract: implementations answer isOpen with a boolean flag.
 */
package com.syronix.iot.union.appcommoninter;

public interface IMonitorToggle {
    boolean isOpen();
}
