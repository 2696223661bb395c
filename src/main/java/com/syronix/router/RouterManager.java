package com.syronix.router;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.syronix.export.HybridCommon;

/**
 * The hybrid route table: "zyb://module/page" addresses resolve to the module's host, prefix and
 * route path. The table is read from the route file in the app's files directory, again every
 * REQUEST_PERIOD minutes while the app is in the foreground.
 */
public class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();

    private volatile RouteModel routeModel;
    private ScheduledExecutorService executor;

    public static RouterManager instance() {
        return INSTANCE;
    }

    /** The module an address belongs to: the host of a zyb:// address, else the first path segment the table knows. */
    public static String getModuleName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        Uri uri = Uri.parse(url);
        if (url.startsWith(Constants.ROUTER_SCHEME)) return uri.getHost() == null ? "" : uri.getHost();
        for (String segment : uri.getPathSegments()) {
            if (INSTANCE.getModuleByModuleName(segment) != null) return segment;
        }
        return "";
    }

    public RouteModel.Module getModuleByModuleName(String moduleName) {
        RouteModel model = routeModel;
        if (model == null || model.modules == null || moduleName == null) return null;
        return model.modules.get(moduleName);
    }

    /** The page address of a zyb:// route; an address the table does not know is handed back as it is. */
    public String queryRouteBy(String route) {
        if (route == null || !route.startsWith(Constants.ROUTER_SCHEME)) return route;
        Uri uri = Uri.parse(route);
        RouteModel model = routeModel;
        RouteModel.Module module = model == null || model.modules == null || uri.getHost() == null ? null : model.modules.get(uri.getHost());
        if (module == null) return route;
        String page = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        String path = module.routes != null && module.routes.containsKey(page) ? module.routes.get(page) : page;
        String host = !TextUtils.isEmpty(module.host) ? module.host : model.host;
        String prefix = !TextUtils.isEmpty(module.prefix) ? module.prefix : model.prefix;
        String query = uri.getEncodedQuery();
        return (host == null ? "" : host) + (prefix == null ? "" : prefix) + "/" + path + (query == null ? "" : "?" + query);
    }

    public void setRouteModel(RouteModel model) {
        routeModel = model;
    }

    public synchronized void resumeExecutorService() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleWithFixedDelay(this::loadRouteFile, Constants.REQUEST_PERIOD, Constants.REQUEST_PERIOD, TimeUnit.MINUTES);
        }
    }

    public synchronized void scheduleAtOnce() {
        if (executor != null && !executor.isShutdown()) executor.execute(this::loadRouteFile);
    }

    public synchronized void shutdownNow() {
        if (executor != null) executor.shutdownNow();
        executor = null;
    }

    private void loadRouteFile() {
        File file = new File(HybridCommon.e().getFilesDir(), Constants.FILE_NAME);
        if (!file.exists()) return;
        try (Reader reader = new FileReader(file)) {
            RouteModel model = new Gson().fromJson(reader, RouteModel.class);
            if (model != null) routeModel = model;
        } catch (Exception e) {
            HybridLogcat.e(e, "route file %s", file);
        }
    }
}
