// Stand-in for the ELF reader library (shrunk name, not served): a section of the file.
package l.a.a.a;

public class a {
    public Object a;
    public long b;

    public static class a_2 {
        public static final Object r = "DT_SONAME";
    }
}
