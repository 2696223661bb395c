/*
 * Global static registry of routing data: the group and interceptor class indexes, plus the route
 * metadata, provider instances and interceptor objects kept alongside them. The HashMaps and
 * ArrayList are plain mutable collections with no synchronization.
 */
package app.router.store;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteWarehouse {
    public static Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    public static Map<String, RouteMeta> routes = new HashMap<>();

    public static Map<Class, IProvider> providers = new HashMap<>();
    public static Map<String, RouteMeta> pendingRoutes = new HashMap<>();

    /**
     * A TreeMap keeps interceptor classes ordered by ascending priority. Registering a second
     * class under an existing priority is rejected with this message.
     */
    public static Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");

    public static List<IInterceptor> interceptors = new ArrayList<>();
}
