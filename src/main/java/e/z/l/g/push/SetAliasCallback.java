/*
 * Receives the result of one setAlias call and logs it. On error it schedules a SetAliasRetry with
 * a delay argument of 2000, which calls PushSdk.setAlias again with the count raised by one.
 */
package e.z.l.g.push;

import com.baidu.techain.ac.Callback;

import app.common.log.Logger2;
import net.engine.TaskRunner;

public class SetAliasCallback extends Callback {
    public final int retryCount;
    public final PushConfig config;

    public SetAliasCallback(int retryCount, PushConfig config) {
        super();
        this.retryCount = retryCount;
        this.config = config;
    }

    @Override
    public Object onEnd(Object... objects) {
        Logger2.log("PUSH_SDK", "setAlias_onEnd:" + objects[0]);
        return super.onEnd(objects);
    }

    @Override
    public Object onError(Object... objects) {
        Logger2.log("PUSH_SDK", "setAlias_onError:" + objects[0]);
        // schedule another attempt while fewer than five retries have been made
        if (retryCount < 5) {
            // Counts start at 0, so calls with counts 0 to 5 run: one first call plus at most five
            // retries, and a failure at count 5 stops.
            TaskRunner.executeDelayed(new SetAliasRetry(this), 2000);
        }

        return super.onError(objects);
    }
}
