/* STAND-IN for the vendor's RWCP transfer client (not served): nothing is transferred through it. */
package com.syronix.iot.mid.gaiable.rwcp;

public class RWCPClient {
    public interface RWCPListener {
        boolean sendRWCPSegment(byte[] segment);

        void onTransferFailed();

        void onTransferFinished();

        void onTransferProgress(int confirmedCommand);
    }

    private final RWCPListener listener;
    private boolean enabled;

    public RWCPClient(RWCPListener listener) {
        this.listener = listener;
    }

    public boolean j() {
        return false;
    }

    public void c() {
    }

    public void B(boolean enable) {
        enabled = enable;
    }

    public int f() {
        return 0;
    }

    public int g() {
        return 0;
    }

    public boolean l(byte[] segment) {
        return false;
    }

    public boolean w(byte[] data) {
        listener.onTransferFailed();
        return false;
    }
}
