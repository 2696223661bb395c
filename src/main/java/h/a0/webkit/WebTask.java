/*
 * Abstract unit of work that runs when execute is called.
 */
package h.a0.webkit;

public abstract class WebTask {

    public abstract void execute();
}
