/*
 * Writes log text to Logger2, skipping null or empty messages.
 */
package app.nlog.bridge;

import app.log.facade.TaggedLogWriter;
import app.common.log.Logger2;

public class TextLogPrinter extends TaggedLogWriter {

    @Override
    public void writeMessage(String message) {
        if (message != null && message.length() > 0) {
            Logger2.log(message);
        }
    }

    @Override
    public void writeTagged(String message, String tag) {
        if(message != null && message.length() > 0) {
            // Example: message "hello" with tag "net" logs "hello , net"; a null tag is appended
            // as "null".
            Logger2.log(message + " , " + tag);
        }
    }
}
