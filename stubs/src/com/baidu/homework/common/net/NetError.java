/* STAND-IN of the vendor network library's request error (not served): carries the app's error code. */
package com.baidu.homework.common.net;

public class NetError extends Exception {
    private final ErrorCode errorCode;

    public NetError(ErrorCode errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetError{" + errorCode + "}";
    }
}
