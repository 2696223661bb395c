/* STAND-IN for the characteristic names of the vendor BLE library (not served): the vendor's table is not
 * served, so a name stands for the UUID made from it; b and c are the user description and client
 * configuration descriptors. */
package e.r.a.a.a;

import java.util.UUID;

public final class c {
    public static final UUID b = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    public static final UUID c = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private c() {
    }

    public static UUID a(String name) {
        return UUID.nameUUIDFromBytes(("characteristic:" + name).getBytes());
    }
}
