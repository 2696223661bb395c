/*
 * Time source whose now() unit depends on the implementing class.
 */
package app.clock;

public interface Clock {
    long now();
    String getName();
}
