/* STAND-IN for the service names of the vendor BLE library (not served): a name stands for the UUID made from it. */
package e.r.a.a.a;

import java.util.UUID;

public final class f_2 {
    private f_2() {
    }

    public static UUID a(String name) {
        return UUID.nameUUIDFromBytes(("service:" + name).getBytes());
    }
}
