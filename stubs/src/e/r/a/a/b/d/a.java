/* STAND-IN for the packet of the vendor GAIA library (not served), shrunk names as the app calls them:
 * vendor id (2 bytes), command id (2 bytes, top bit set on acknowledgements), payload; an
 * acknowledgement's first payload byte is its status. */
package e.r.a.a.b.d;

import com.qualcomm.qti.libraries.gaia.GaiaException;

public abstract class a {
    static final int ACK = 0x8000;
    final int vendor;
    final int command;
    final byte[] payload;

    a(int vendor, int command, byte[] payload) {
        this.vendor = vendor;
        this.command = command;
        this.payload = payload == null ? new byte[0] : payload;
    }

    a(byte[] data) {
        this(((data[0] & 0xFF) << 8) | (data[1] & 0xFF), ((data[2] & 0xFF) << 8) | (data[3] & 0xFF),
                java.util.Arrays.copyOfRange(data, 4, data.length));
    }

    public static a b(int vendor, int command, int event, byte[] data, int transport) throws GaiaException {
        if (event < 0 || event > 0xFF) throw new GaiaException("event out of range: " + event);
        byte[] p = new byte[1 + (data == null ? 0 : data.length)];
        p[0] = (byte) event;
        if (data != null) System.arraycopy(data, 0, p, 1, data.length);
        return transport == 0 ? new b(vendor, command, p) : new c(vendor, command, p, false);
    }

    public int e() {
        return command & ~ACK;
    }

    public byte[] h() {
        return payload;
    }

    public int i() {
        return isAcknowledgement() && payload.length > 0 ? payload[0] & 0xFF : -1;
    }

    public boolean isAcknowledgement() {
        return (command & ACK) != 0;
    }

    public byte[] bytes() {
        byte[] out = new byte[4 + payload.length];
        out[0] = (byte) (vendor >> 8);
        out[1] = (byte) vendor;
        out[2] = (byte) (command >> 8);
        out[3] = (byte) command;
        System.arraycopy(payload, 0, out, 4, payload.length);
        return out;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(command=0x" + Integer.toHexString(command) + ", payload=" + payload.length + " bytes)";
    }
}
