/* STAND-IN of the error-log SDK's event (not served): the fields the pay stats set. */
package com.syronix.rlog.logger;

public class CommonBaseEvent {
    public String errorReason;
    public String ext1;
    public String content;

    public void setErrorReason(String errorReason) { this.errorReason = errorReason; }

    public void setExt1(String ext1) { this.ext1 = ext1; }

    public void setContent(String content) { this.content = content; }
}
