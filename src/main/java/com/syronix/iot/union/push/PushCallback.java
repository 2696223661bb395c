/*
 * Supplies the app id, cuid and grade id, and receives a push token.
 */
package com.syronix.iot.union.push;

public interface PushCallback {
    String getAppId();

    String getCuid();

    int getGradeId();

    void onPushToken(String token);
}
