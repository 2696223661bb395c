/*
 * Declares the shape of a console message: a severity enum plus accessors for line number, text,
 * level and source id.
 */
package com.syronix.common.web;

public class ConsoleMessage {
    public static enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    };

    public int getLineNumber() {
        throw null;
    }

    public String getMessage() {
        throw null;
    }

    public MessageLevel getMessageLevel() {
        throw null;
    }

    public String getSourceId() {
        throw null;
    }
}
