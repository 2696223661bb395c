/*
 * Throwable that carries a public numeric transmit error code alongside its detail message.
 */
package com.baidu.netdisk.upload.transmitter.exception;

public final class TransmitError extends Throwable {
    public int code;

    @SuppressWarnings("unused")
    private TransmitError() {
        super();
    }

    public TransmitError(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }
}
