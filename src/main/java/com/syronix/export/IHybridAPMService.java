/*
 * Router-provided monitoring service that records an event name with string attributes and numeric
 * values.
 */
package com.syronix.export;

import com.dradenor.router.IServiceProvider;

import java.util.Map;

public interface IHybridAPMService extends IServiceProvider {

    void monitorEvent(String event, Map<String, String> attr, Map<String, Double> values);
}
