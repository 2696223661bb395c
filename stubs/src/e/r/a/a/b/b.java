/* STAND-IN for the manager base of the vendor GAIA library (not served): frames outgoing packets and
 * hands incoming ones to the subclass (acknowledgements by status, the rest as indications). */
package e.r.a.a.b;

import e.r.a.a.b.d.a;

public abstract class b {
    private final int transport;
    private boolean acknowledged;

    public b(int transport) {
        this.transport = transport;
    }

    public int f() {
        return transport;
    }

    public void r(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public int getSequenceNumber() {
        return transport;
    }

    public void sendPacket(a packet) {
        if (!sendGaiaPacket(packet.bytes())) onSendingFailed(packet);
    }

    public void parseGaiaPacket(byte[] data) {
        if (data == null || data.length < 4) return;
        a packet = transport == 0 ? new e.r.a.a.b.d.b(data) : new e.r.a.a.b.d.c(data);
        if (!packet.isAcknowledgement()) {
            handleIndication(packet);
        } else if (packet.i() == 0) {
            onCommandReceived(packet);
        } else {
            onUnsuccessfulAcknowledgement(packet);
        }
    }

    public abstract boolean sendGaiaPacket(byte[] data);

    public abstract void onAcknowledgementTimeout(a packet);

    public abstract void onUnsuccessfulAcknowledgement(a packet);

    public abstract boolean handleIndication(a packet);

    public abstract void onSendingFailed(a packet);

    public abstract void onCommandReceived(a packet);
}
