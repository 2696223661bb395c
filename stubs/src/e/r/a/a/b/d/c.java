/* STAND-IN for the BR/EDR packet of the vendor GAIA library (not served), framed as the BLE one. */
package e.r.a.a.b.d;

public class c extends a {
    public c(int vendor, int command, boolean checksum) {
        super(vendor, command, null);
    }

    public c(int vendor, int command, byte[] payload, boolean checksum) {
        super(vendor, command, payload);
    }

    public c(byte[] data) {
        super(data);
    }
}
