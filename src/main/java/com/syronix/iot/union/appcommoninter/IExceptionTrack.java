/*
 * Callback contract for reporting an exception, optionally with an extra detail string.
 */
package com.syronix.iot.union.appcommoninter;

public interface IExceptionTrack {

    void onException(String detailException, Exception exception);

    void onException(Exception exception);
}
