/*
 * Checked exception that pairs a numeric transmit code with a reason; the wrapping constructor
 * always uses the fixed code 2000.
 */
package com.baidu.netdisk.upload.transmitter.exception;

public final class TransmitException extends Exception {

    public int code;
    
    @SuppressWarnings("unused")
    private TransmitException() {
        super();
    }

    public TransmitException(int code, String reason) {
        super(reason);
        this.code = code;
    }

    public TransmitException(String reason, Throwable throwable) {
        super(reason, throwable);
        code = 2000;
    }
}
