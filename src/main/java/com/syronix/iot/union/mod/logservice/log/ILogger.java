/*
 * Logging contract: priority-tagged log, raw append of one or many messages, flush and close.
 */
package com.syronix.iot.union.mod.logservice.log;

import java.util.List;

public interface ILogger {

    void log(int priority, String msg);

    void append(String msg);

    void append(List<String> msgList);

    void flush();

    void close();

}
