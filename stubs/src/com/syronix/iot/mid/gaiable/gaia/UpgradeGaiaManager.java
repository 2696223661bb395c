/* STAND-IN for the vendor's firmware upgrade engine (not served): an upgrade it is asked for ends in an error. */
package com.syronix.iot.mid.gaiable.gaia;

import app.upgrade.lib.core.model.TransferError;

import java.io.File;

public class UpgradeGaiaManager {
    public interface GaiaManagerListener {
        void askConfirmation(int type);

        void onRWCPEnabled(boolean enabled);

        void onRWCPNotSupported();

        void onResumePointChanged(int point);

        void onUpgradeError(TransferError error);

        void onUpgradeFinish();

        void onUploadProgress(double progress);

        void onVMUpgradeDisconnected();

        boolean sendGAIAUpgradePacket(byte[] packet, boolean isAckRequired);
    }

    private final GaiaManagerListener listener;
    private boolean rwcp;

    public UpgradeGaiaManager(GaiaManagerListener listener, int transport) {
        this.listener = listener;
    }

    public void x(boolean enabled) {
        rwcp = enabled;
    }

    public void N(boolean enabled) {
        rwcp = enabled;
        listener.onRWCPEnabled(enabled);
    }

    public boolean A() {
        return rwcp;
    }

    public void y() {
        listener.onRWCPNotSupported();
    }

    public int z() {
        return 0;
    }

    public boolean B() {
        return false;
    }

    public void C() {
    }

    public void i(byte[] data) {
    }

    public void D() {
    }

    public void n() {
    }

    public void v() {
    }

    public void G(int type, boolean confirmation) {
    }

    public void M(int size) {
    }

    public void O(File file) {
        listener.onUpgradeError(new TransferError("firmware upgrade engine not available"));
    }
}
