/*
 * Time source reading System.nanoTime and labelled in nanoseconds.
 */
package app.timing;

public class NanoTimeSource implements TimeSource {

  @Override
  public long nanoTime() {
    return System.nanoTime();
  }

  @Override
  public String getUnit() {
    return "ns";
  }
}
