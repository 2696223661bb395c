/*
 * Passes five fixed event codes to AnalyticsTracker, some as events and some as page views.
 */
package app.nlog.bridge;

import app.base.kit.common.analytics.event.AnalyticsTracker;
import app.log.facade.LogWriter;

public class EventCodeLogger  extends LogWriter {
    @Override
    public void output(String eventCode) {
        // Equality is checked on the literal, so a null eventCode, like any code not listed here,
        // is dropped without error.
        if("F7S_011".equals(eventCode)) {
            AnalyticsTracker.INSTANCE.trackEvent(eventCode);
        } else if("F7S_008".equals(eventCode)) {
            AnalyticsTracker.INSTANCE.trackView(eventCode);
        } else if("G3E_003".equals(eventCode)) {
            AnalyticsTracker.INSTANCE.trackEvent(eventCode);
        } else if("G3E_002".equals(eventCode)) {
            AnalyticsTracker.INSTANCE.trackEvent(eventCode);
        } else if("G3E_004".equals(eventCode)) {
            AnalyticsTracker.INSTANCE.trackView(eventCode);
        }
    }
}
