// Stand-in for the ELF reader library (shrunk name, not served): only the members the app calls; it reads no file.
package l.a.a.a;

import java.io.File;
import java.io.IOException;

public class b {
    public a[] d = new a[0];

    public b(File file) throws IOException {
        throw new IOException("ELF reader not available: " + file);
    }

    public byte[] j() { return new byte[0]; }

    public static String b(byte[] table, int offset) { return ""; }

    public void close() {}
}
