/*
 * Implements Logger2 by passing the format and arguments to String.format; enable always reports
 * true.
 */
package app.timing;

public class FormattingLogger implements Logger2 {

  @Override
  public void log(String tag, String format, Object... objects) {
    String.format(format, objects);
  }

  @Override
  public boolean enable() {
    return true;
  }
}
