package app.util4;

/**
 * Any argument is accepted, null included, and nothing is written anywhere.
 */
public class Logger2 {
    // Intentionally a no-op.
    public static void log(String ss){
    }
}
