/* STAND-IN of the vendor net engine's RC4 key pool (not served): holds no keys, leaves data as it is. */
package net.engine;

public final class RC4Pool {
    private static final RC4Pool INSTANCE = new RC4Pool();
    public static RC4Pool getInstance() { return INSTANCE; }
    public void clearKey() {}
    public void recycle(Object source) {}
    public void ensureKey(Object source, boolean isNew) {}
    public String decryptString(String source) { return source; }
}
