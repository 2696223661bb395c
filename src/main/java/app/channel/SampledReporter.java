/*
 * Forwards an error to ErrorReporter for about one call in a thousand, chosen at random.
 */
package app.channel;

import app.support.ErrorReporter;

public abstract class SampledReporter {

    /**
     * 按千分比上报错误
     */
    public static void reportSampled(Throwable error) {
        final double sampleFrequencyPer1000 = 1.0;
        double rand = Math.random();
        // Math.random() lies in [0, 1), so this passes only when rand < 0.001: 0.0005 gives 0.5
        // and reports, while 0.002 gives 2 and skips.
        if (rand * 1000 < sampleFrequencyPer1000) {
            ErrorReporter.report(error);
        }
    }

}
