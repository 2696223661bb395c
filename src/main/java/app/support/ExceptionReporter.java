/*
 * Routes throwables to one static reporter; with none set, reports are dropped. reportOrCrash
 * throws instead in QA or debug builds, and the sampled variants forward only when shouldSample
 * passes.
 */
package app.support;

import com.baidu.homework.base.InitApplication;

public abstract class ExceptionReporter {
    public static ExceptionReporter reporter;

    public abstract void onReport(Throwable throwable);

    // true always when total equals hits, otherwise with a probability of hits / total
    public static boolean shouldSample(int total, int hits) {
        if (total == hits) {
            return true;
        }
        return Math.random() * ((double) total) < ((double) hits);
    }

    public static void report(Throwable throwable) {
        // Read once into a local so a reporter cleared after the null check cannot cause a
        // NullPointerException.
        ExceptionReporter current = reporter;
        if (current != null) {
            current.onReport(throwable);
        }
    }

    public static void reportOrCrash(Throwable throwable) {
        if (InitApplication.isQaOrDebug()) {
            throw new RuntimeException("CrashOnlyOnQAorDebug", throwable);
        }
        report(throwable);
    }

    public static void reportSampled(Throwable throwable) {
        // With total 1000 and hits 1, Math.random() * 1000 must fall below 1, about one report in
        // a thousand.
        reportWithSampling(throwable, 1000, 1);
    }

    public static void reportWithSampling(Throwable throwable, int total, int hits) {
        if (shouldSample(total, hits)) {
            report(throwable);
        }
    }
}
