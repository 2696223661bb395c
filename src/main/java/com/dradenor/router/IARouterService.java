/*
 * Router contract: configure once with a RouterConfig, then look up services by class.
 */
package com.dradenor.router;

import androidx.annotation.NonNull;

import app.router.RouterConfig;

public interface IARouterService {

    void initialize(@NonNull RouterConfig config);

    <T> T getService(Class<T> clazz);

}
