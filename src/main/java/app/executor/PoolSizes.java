/*
 * Derives pool sizes from the processor count and clamps every size to at least 2.
 */
package app.executor;

public class PoolSizes {
    public static final int cpuCount = getCpuCount();
    /**
     * With 8 processors this is min(7, 4) = 4; with 1 processor it is min(0, 4) = 0, which is
     * raised to 2.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int scheduledPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = Math.max(2, Math.min(cpuCount - 1, 8));

    public static int getCpuCount() {
        try {
            return Runtime.getRuntime().availableProcessors();
        } catch (Throwable e) {
            return 8;
        }
    }
}
