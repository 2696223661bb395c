/*
 * Contract for a clock reading from nanoTime plus a label naming its unit.
 */
package app.timing;

public interface TimeSource {
  String getUnit();

  long nanoTime();
}
