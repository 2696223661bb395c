/*
 * Exposes values from a wrapped metrics object through the NetworkMetrics getters. Most getters
 * subtract one value's getTime() from another's, guard each operand against null, and return 0
 * when either operand is missing. getRttMs and getTransportRttMs try a primary value first and
 * derive a fallback when it is absent or not positive.
 */
package app.net.dns;

public class TimingMetrics extends NetworkMetrics {

    public final e.b0.l.a.b.u.b metrics;

    public TimingMetrics(e.b0.l.a.b.u.b metrics) {
        this.metrics = metrics;
    }

    @Override
    public long getRttMs() {
        // Falls back to h minus i when r is null, zero or negative. For example, with r null, h at
        // 5000 and i at 4200, the result is 800.
        long rtt = metrics.r() != null ? metrics.r() : 0;
        if (rtt <= 0 && metrics.h() != null && metrics.i() != null) {
            rtt =  metrics.h().getTime() - metrics.i().getTime();
        }
        return rtt;
    }

    @Override
    public long getTransportRttMs() {
        // When h is missing or not positive, uses i's time plus r. For example, i at 4200 and r at
        // 300 give 4500.
        long rtt = metrics.h() != null ? metrics.h().getTime() : 0;
        if (rtt <= 0 && metrics.i() != null && metrics.r() != null) {
            rtt = metrics.i().getTime() + metrics.r().longValue();
        }
        return rtt;
    }

    @Override
    public long getDownstreamKbps() {
        // Unlike the difference-based getters, this returns i's raw getTime() value, or 0 when i
        // is null.
        return metrics.i() != null ? metrics.i().getTime() : 0;
    }

    @Override
    public long getUpstreamKbps() {
        return metrics.b() != null && metrics.c() != null ? metrics.b().getTime() - metrics.c().getTime() : 0;
    }

    @Override
    public long getHttpRttMs() {
        return metrics.d() != null && metrics.e() != null ? metrics.d().getTime() - metrics.e().getTime() : 0;
    }

    @Override
    public long getP2pRttMs() {
        return metrics.h() != null && metrics.k() != null ? metrics.h().getTime() - metrics.k().getTime() : 0;
    }

    @Override
    public long getP2pKbps() {
        return metrics.n() != null ? metrics.n() : 0;
    }

    @Override
    public long getHttpDownstreamKbps() {
        return metrics.f() != null ? metrics.f() : 0;
    }

    @Override
    public long getUnusedCount() {
        return metrics.l() != null && metrics.m() != null ? metrics.l().getTime() - metrics.m().getTime() : 0;
    }

    @Override
    public boolean isMetered() {
        return metrics.o();
    }

    @Override
    public long getCallCount() {
        return metrics.p() != null && metrics.q() != null ? metrics.p().getTime() - metrics.q().getTime() : 0;
    }

    @Override
    public long getErrorCount() {
        return metrics.k() != null && metrics.l() != null ? metrics.k().getTime() - metrics.l().getTime() : 0;
    }
}
