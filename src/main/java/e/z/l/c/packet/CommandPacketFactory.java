/*
 * Abstract base that builds command packets for a vendor, picking the packet class from f(): zero
 * selects d.b and any other value selects c.
 */
package e.z.l.c.packet;

import e.r.a.a.b.b;
import e.r.a.a.b.d.c;

public abstract class CommandPacketFactory extends b {
    public CommandPacketFactory(int vendorIdentifier) {
        super(vendorIdentifier);
        r(true);
    }

    public e.r.a.a.b.d.a createPacket(int commandIdentifier) {
        // Both branches pass 10 and the command identifier, and the c branch adds false.
        return f() == 0 ? new e.r.a.a.b.d.b(10, commandIdentifier) : new c(10, commandIdentifier, false);
    }

    public e.r.a.a.b.d.a createPacket(int commandIdentifier, byte[] payload) {
        return f() == 0 ? new e.r.a.a.b.d.b(10, commandIdentifier, payload) : new c(10, commandIdentifier, payload, false);
    }
}
