/* STAND-IN for the step names of the vendor firmware upgrade library (not served). */
package app.upgrade.lib.core.model.steps;

public final class StepFormatter {
    private StepFormatter() {
    }

    public static String format(int step) {
        return "step " + step;
    }
}
