package com.syronix.threadpool;

/**
 * panic if exception
 */
public interface ExceptionShouldThrow {
    /**
     * True means an exception should be thrown rather than handled quietly.
     */
    boolean needThrowException();
}
