/*
 * Delayed task that repeats the alias call for the stored callback's config, using that callback's
 * retry count plus one.
 */
package e.z.l.g.push;

import net.engine.PriorityTask;

public class SetAliasRetry extends PriorityTask {
    public final SetAliasCallback callback;

    public SetAliasRetry(SetAliasCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void runTask() {
        PushSdk.setAlias(callback.config, callback.retryCount + 1);
    }
}
