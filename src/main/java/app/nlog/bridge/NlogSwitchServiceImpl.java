/*
 * Answers two log switches by asking SamplingChecker on every call, with nothing cached here.
 */
package app.nlog.bridge;

import com.syronix.nlog.api.INlogSwitchService;
import com.dradenor.router.annotation.ServiceImpl;

import app.track.nlog.config.SamplingChecker;

@ServiceImpl
public class NlogSwitchServiceImpl implements INlogSwitchService {

    @Override
    public boolean enableInterceptLog() {
        // The two switches pass different keys (5 and 1) to the same check.
        return SamplingChecker.INSTANCE.isEnabled(5);
    }

    @Override
    public boolean enablePerformanceLog() {
        return SamplingChecker.INSTANCE.isEnabled(1);
    }
}
