/*
 * Single-method hook for reporting a statistic by id, count and extra values.
 */
package com.syronix.nlog.api;

public interface ISimpleStatDelegate {
    public void stat(String id, int count, String... extParams);
}
