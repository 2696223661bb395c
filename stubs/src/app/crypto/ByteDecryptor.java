/* STAND-IN for the vendor's native byte decryptor (not served): it has no key, so decrypt answers null. */
package app.crypto;

public class ByteDecryptor {
    private static final ByteDecryptor INSTANCE = new ByteDecryptor();

    public static ByteDecryptor getInstance() { return INSTANCE; }

    public byte[] decrypt(byte[] data) { return null; }
}
