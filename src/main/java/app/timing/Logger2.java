/*
 * Contract for a tagged, format-string logger with an on/off query.
 */
package app.timing;

public interface Logger2 {
  void log(String tag, String format, Object... objects);

  boolean enable();
}
