/*
 * Holds process-wide tuning values for executor pools in one lazily created shared instance, whose
 * public fields are read and set directly.
 */
package app.executor;

public class ExecutorConfig {
    public volatile static ExecutorConfig instance;

    public static ExecutorConfig getInstance() {
        if (instance == null) {
            instance = new ExecutorConfig();
        }
        return instance;
    }

    public int corePoolSize = PoolSizes.maxPoolSize;

    public long keepAliveSeconds = 60;

    public boolean allowCoreThreadTimeOut = false;

    public String threadNamePrefix = "TaskExecN";
}
