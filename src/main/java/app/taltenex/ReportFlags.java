/*
 * Holds two process-wide mutable switches, for debug output and Cronet use, read through static
 * getters.
 */
package app.taltenex;

public class ReportFlags {

    public static boolean debugEnabled;
    public static boolean cronetEnabled;

    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    public static boolean getCronetEnabled() {
        return cronetEnabled;
    }
}
