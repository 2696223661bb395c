/* STAND-IN for the BLE packet of the vendor GAIA library (not served). */
package e.r.a.a.b.d;

public class b extends a {
    public b(int vendor, int command) {
        super(vendor, command, null);
    }

    public b(int vendor, int command, byte[] payload) {
        super(vendor, command, payload);
    }

    public b(byte[] data) {
        super(data);
    }
}
