/*
 * Abstract chooser parameters that expose a title and an integer mode.
 */
package h.a0.webkit;

public abstract class ChooserParamsBase {

    public ChooserParamsBase() {
    }

    public abstract CharSequence getTitle();

    public abstract int getMode();
}
