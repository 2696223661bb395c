/*
 * Clock backed by System.nanoTime; ClockSelector uses it below API 17.
 */
package app.clock;

public class NanoClock implements Clock {
    public NanoClock() {
    }

    @Override
    public long now() {
        return System.nanoTime();
    }

    @Override
    public String getName() {
        return "";
    }


}
