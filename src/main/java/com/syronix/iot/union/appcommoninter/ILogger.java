package com.syronix.iot.union.appcommoninter;

/**
 * Logger interface.
 */
public interface ILogger {

    /**
     * Logs a normal message.
     *
     * @param msg A String for custom log.
     */
    void log(String msg);

    /**
     * Logs an error message.
     *
     * @param msg An error message.
     */
    void error(String msg);

}
