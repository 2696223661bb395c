/*
 * Creates Tracers that share one FormattingLogger and the time source TimeSources picked for the
 * running API level; the one-argument form passes enabled as true.
 */
package app.timing;

public class LoggerFactory {

  public static class Defaults {
    public static final Logger2 logger = new FormattingLogger();
  }

  public static Tracer createTracer(String format) {
    return createTracer(format, true);
  }

  public static Tracer createTracer(String format, boolean enabled) {
    return new Tracer(format, Defaults.logger, TimeSources.source, enabled);
  }
}
