/* STAND-IN of the error-log SDK's error event (not served). */
package com.syronix.rlog.logger;

public class AppErrorEvent extends CommonBaseEvent {
    public final String event;
    public final int code;

    public AppErrorEvent(String event, int code) {
        this.event = event;
        this.code = code;
    }
}
