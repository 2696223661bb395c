/*
 * Exposes RouterBootstrap through the router service interface. getService forwards to
 * createService and initialize forwards to RouterBootstrap.initialize, adding no logic of their
 * own.
 */
package app.router;

import androidx.annotation.NonNull;

import com.dradenor.router.IARouterService;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl
public class RouterServiceImpl implements IARouterService {
    @Override
    public <T> T getService(Class<T> interfaceClass) {
        return RouterBootstrap.createService(interfaceClass);
    }

    @Override
    public void initialize(@NonNull RouterConfig routerConfig) {
        RouterBootstrap.initialize(routerConfig);
    }
}
