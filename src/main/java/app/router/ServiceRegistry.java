/*
 * Binds each service interface to its implementation class through the given ServiceBinder and
 * measures the time spent. The constructor performs the registration itself, so creating a
 * registry is the registration step. initCostNanos records only that first pass.
 */
package app.router;

import android.os.SystemClock;

import app.channel.ChannelServiceImpl;
import app.channel.ReferrerServiceImpl;
import app.crypto2.AntispamServiceImpl;
import app.nlog.bridge.NlogLifecycleServiceImpl;
import app.nlog.bridge.NlogServiceImpl;
import app.nlog.bridge.NlogStatisticsService;
import app.nlog.bridge.NlogSwitchServiceImpl;
import app.nlog.bridge.TrackerServiceImpl;
import com.syronix.baseutil.api.IAntispamService;
import com.syronix.export.WxAppletInterface;
import com.syronix.iot.union.router.hybridimpl.CoreOpenWxAppletImpl;
import com.syronix.nlog.api.IChannelService;
import com.syronix.nlog.api.IDeprecatedNlogService;
import com.syronix.nlog.api.INlogLifecycleService;
import com.syronix.nlog.api.INlogService;
import com.syronix.nlog.api.INlogSwitchService;
import com.syronix.nlog.api.IReferrerService;
import com.syronix.nlog.api.IZybTrackerService;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.router.IARouterService;

import oaid.permission.OaidServiceImpl;

/**
 * Registers the service implementations and records how long that took.
 */
public class ServiceRegistry {
    /**
     * Elapsed-realtime nanoseconds spent in registerServices during construction; readings of
     * 1,000,000 and 1,250,000 give 250,000 ns, that is 0.25 ms.
     */
    public final long initCostNanos;

    public ServiceRegistry(ServiceBinder binder) {
        // elapsedRealtimeNanos is monotonic and keeps counting in deep sleep, so wall-clock
        // changes cannot skew the difference.
        long start = SystemClock.elapsedRealtimeNanos();
        registerServices(binder);
        initCostNanos = SystemClock.elapsedRealtimeNanos() - start;
    }

    /**
     * Makes eleven bind calls in a fixed order, interface first and implementation second; calling
     * it again outside the constructor is not timed.
     */
    public void registerServices(ServiceBinder binder) {
        binder.bind(WxAppletInterface.class, CoreOpenWxAppletImpl.class);
        binder.bind(IAntispamService.class, AntispamServiceImpl.class);
        binder.bind(OaidProvider.class, OaidServiceImpl.class);
        binder.bind(IChannelService.class, ChannelServiceImpl.class);
        binder.bind(IReferrerService.class, ReferrerServiceImpl.class);
        binder.bind(IARouterService.class, RouterServiceImpl.class);
        binder.bind(IDeprecatedNlogService.class, NlogStatisticsService.class);
        binder.bind(INlogLifecycleService.class, NlogLifecycleServiceImpl.class);
        binder.bind(INlogService.class, NlogServiceImpl.class);
        binder.bind(INlogSwitchService.class, NlogSwitchServiceImpl.class);
        binder.bind(IZybTrackerService.class, TrackerServiceImpl.class);

    }
}
