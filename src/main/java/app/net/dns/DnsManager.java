/*
 * Keeps a stored list of public IPv4 addresses for the host named in a configured URL, refreshed
 * by asynchronous lookups. scheduleResolve runs resolveHost at once or through the
 * DelayedExecutor. resolveHost extracts the host and asks the DnsResolver for IPv4 addresses. Its
 * callback compares the result with the dnsServers string, then either saves the public addresses
 * through IpStorage or clears it. The nested classes supply the default collaborators: a
 * Cronet-backed resolver, storage under one preferences key via PrefsUtils, and a main-thread
 * Handler scheduler.
 */
package app.net.dns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.org.chromium.net.CronetEngine;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zyb.okhttp3.cronet.ZybNetwork;

public class DnsManager {
    
    /**
     * Source of the host to resolve; it is parsed on each resolveHost call, so a malformed value
     * only shows up then.
     */
    public final String url;
    /**
     * Semicolon-separated reference list that lookup results are compared against; it is fixed at
     * construction and storeIps does not change it.
     */
    public final String dnsServers;
    /**
     * The three collaborators are public and non-final, so they can be replaced after
     * construction; the constructor installs the nested default implementations.
     */
    public IpStorage storage;
    public DnsResolver resolver;
    public DelayedExecutor scheduler;
    
    public DnsManager(@NonNull String url, @NonNull String dnsServers,
            @NonNull Context context) {
        this.url = url;
        this.dnsServers = dnsServers;
        this.storage = new PrefsIpStorage(context);
        this.resolver = new CronetResolver();
        this.scheduler = new HandlerScheduler();
    }
    
    public final void clearStorage() {
        // Clearing is done by saving an empty string under the same key rather than by removing
        // the entry.
        storage.saveIps("");
    }
    
    public final String joinPublicIps(@NonNull String[] dnsServerIps) {
        StringBuilder result = new StringBuilder();
        for (String ip : dnsServerIps) {
            if (isPrivateIp(ip)) {
                continue;
            }
            // The separator goes only between kept entries, so skipped addresses never leave a
            // leading or doubled ';'.
            if (result.length() > 0) {
                result.append(';');
            }
            result.append(ip);
        }
        return result.toString();
    }
    
    // Addresses that cannot be parsed as IPv4 are treated as private.
    public final boolean isPrivateIp(@NonNull String ip) {
        // Only the first two octets are checked, against loopback 127/8, 10/8, 172.16/12,
        // 192.168/16 and link-local 169.254/16.
        int[] ipBytes = parseIpv4(ip);
        if (ipBytes == null) {
            return true;
        }
        int a = ipBytes[0];
        int b = ipBytes[1];
        if (a == 127) {
            return true;
        }
        if (a == 10) {
            return true;
        }
        if (a == 172 && b >= 16 && b <= 31) {
            return true;
        }
        if (a == 192 && b == 168) {
            return true;
        }
        if (a == 169 && b == 254) {
            return true;
        }
        return false;
    }
    
    /**
     * Order-insensitive comparison with dnsServers, in which a null result counts as unchanged.
     */
    public final boolean differsFromStored(@Nullable String[] newDnsServerIps) {
        if (newDnsServerIps == null) {
            return false;
        }
        // An empty dnsServers splits into a single empty string, so the length and content checks
        // still run against it.
        String[] storedDnsServerIps = dnsServers.split(";");
        if (storedDnsServerIps.length != newDnsServerIps.length) {
            return true;
        }
        Arrays.sort(storedDnsServerIps);
        Arrays.sort(newDnsServerIps);
        return !Arrays.equals(storedDnsServerIps, newDnsServerIps);
    }
    
    public final void storeIps(@NonNull String[] newDnsServerIps) {
        // Private addresses are filtered out before saving, so the stored string can list fewer
        // entries than were resolved, or be empty.
        storage.saveIps(joinPublicIps(newDnsServerIps));
    }
    
    @Nullable
    public final int[] parseIpv4(String ip) {
        // Fewer than four dot-separated parts yields null; otherwise the array length follows the
        // part count.
        String[] parts = ip.split("\\.");
        if (parts.length < 4) {
            return null;
        }
        int[] bytes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = Integer.parseInt(parts[i]);
        }
        return bytes;
    }
    
    public void scheduleResolve(long delay) {
        // A zero delay resolves synchronously on the calling thread. Any other value goes through
        // the scheduler, which for HandlerScheduler runs the task on the main thread.
        if (delay == 0) {
            resolveHost();
            return;
        }
        scheduler.postDelayed(this::resolveHost, delay);
    }
    
    public final void resolveHost() {
        URL u;
        try {
            // A malformed URL is logged and the lookup is skipped, so nothing is stored or
            // cleared.
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        String host = u.getHost();
        // An empty host leaves nothing to resolve, so no lookup is issued.
        if (host.isEmpty()) {
            return;
        }
        resolver.resolveIps(host, ZybNetwork.QueryType.QueryType_IPv4, new ZybNetwork.QueryIpsCallback() {
            @Override
            public void onResolveResult(int err, @Nullable String host, @Nullable String[] ips) {
                // Failed lookups leave the stored value untouched.
                if (err != 0) {
                    return;
                }
                // The result is written when it differs from dnsServers; the storage is cleared
                // when the result matches or is null.
                if (differsFromStored(ips)) {
                    storeIps(ips);
                } else {
                    clearStorage();
                }
            }
        });
    }
    
    /**
     * Reads the saved list through the same preferences key that PrefsIpStorage writes, without
     * needing a DnsManager.
     */
    public static class IpHolder {
        public IpStorage storage;
        
        public IpHolder(@NonNull Context context) {
            this.storage = new PrefsIpStorage(context);
        }
        
        @NonNull
        public String getIps() {
            return storage.get();
        }
    }
    
    public static class CronetResolver implements DnsResolver {
        public CronetResolver() {
        }
        
        @Override
        public void resolveIps(String hostname, ZybNetwork.QueryType queryType, ZybNetwork.QueryIpsCallback callback) {
            // A new cached pool is created for each call. The engine lookup runs on it, and
            // executor wraps the same pool and is handed to the engine together with the callback.
            ExecutorService executorService = Executors.newCachedThreadPool();
            Executor executor = executorService::execute;
            // The lookup does nothing if the Cronet engine is not available yet.
            executorService.execute(() -> {
                CronetEngine engine = ExecutorHolder.getInstance().getCronetEngine();
                if (null == engine) {
                    return;
                }
                CronetEngine.DnsResolver resolver = engine.d(hostname, callback::onResolveResult, executor);
                // Resolve without the custom DNS rules.
                resolver.setSkipZybDnsRules(true);
                resolver.resolveIPv4();
            });
        }
    }
    
    public static class PrefsIpStorage implements IpStorage {
        public final Context context;
        
        public PrefsIpStorage(Context context) {
            this.context = context;
        }
        
        @Override
        public void saveIps(String ips) {
            // saveIps and get both use the key cronet_doh_server_ips, so writes and reads share a
            // single stored value.
            PrefsUtils.putString(context, "cronet_doh_server_ips", ips);
        }
        
        @Override
        public String get() {
            return PrefsUtils.getString(context, "cronet_doh_server_ips");
        }
    }
    
    public static class HandlerScheduler implements DelayedExecutor {
        public HandlerScheduler() {
        }
        
        @Override
        public void postDelayed(Runnable r, long delay) {
            // A Handler bound to the main looper is created for each call, so the task runs on the
            // main thread whichever thread posts it.
            new Handler(Looper.getMainLooper()).postDelayed(r, delay);
        }
    }
}
