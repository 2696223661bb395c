// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.exception;

public class RemoteException extends Exception {
    private final int errorCode;
    private final Object response;

    public RemoteException(int errorCode, String message, Object response) {
        super(message);
        this.errorCode = errorCode;
        this.response = response;
    }

    public int getErrorCode() { return errorCode; }
    public Object getResponse() { return response; }
}
