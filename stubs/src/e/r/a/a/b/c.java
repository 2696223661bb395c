/* STAND-IN for the command names of the vendor GAIA library (not served). */
package e.r.a.a.b;

public final class c {
    private c() {
    }

    public static String c(int command) {
        return String.format("0x%04X", command);
    }
}
