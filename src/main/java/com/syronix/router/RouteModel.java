/*
 * Holds a routing configuration mapped from JSON through Gson field names: an app-level record
 * with host, path prefix and a map of modules, each module carrying its own route table and one
 * resource. Module equality rests only on name and version, and Resource equality only on url and
 * hash. createDebugModule builds a minimal record aimed at a given host with no modules.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.baidu.homework.base.InitApplication;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RouteModel {
    @SerializedName("app")
    public String app;

    @SerializedName("version")
    public int version;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("update_version")
    public long updateVersion;

    @SerializedName("host")
    public String host;

    @SerializedName("prefix_path")
    public String prefix;

    @SerializedName("duration")
    public int duration;

    @SerializedName("modules")
    public Map<String, Module> modules;

    @SerializedName("desc")
    public String desc;

    /**
     * Uses the same JSON key, open_after_down, as Module.openAfterDown, but at the app level.
     */
    @SerializedName("open_after_down")
    public int forceAll;

    /**
     * Leaves desc null and forceAll zero, since neither is a parameter.
     */
    public RouteModel(String app, int version, String updateTime, long updateVersion,
               String host, String prefix, int duration, Map<String, Module> modules) {
        this.app = app;
        this.version = version;
        this.updateTime = updateTime;
        this.updateVersion = updateVersion;
        this.host = host;
        this.prefix = prefix;
        this.duration = duration;
        this.modules = modules;
    }

    public static class Resource {
        @SerializedName("url")
        public String url;

        @SerializedName("hash")
        public String hash;

        @SerializedName("diff_url")
        public String diffUrl;

        @SerializedName("diff_hash")
        public String diffHash;

        @SerializedName("level")
        public int level;

        /**
         * TextUtils.equals treats two nulls as equal, so resources with null url and null hash
         * match; diffUrl, diffHash and level are not compared.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Resource)) return false;
            Resource one = (Resource) obj;
            if (!TextUtils.equals(url, one.url)) return false;
            return TextUtils.equals(hash, one.hash);
        }
    }

    public static class Module {
        @SerializedName("name")
        public String name;

        @SerializedName("version")
        public int version;

        @SerializedName("in_app")
        public int inApp;

        @SerializedName("prefix_path")
        public String prefix;

        @SerializedName("host")
        public String host;

        @SerializedName("priority")
        public int priority;

        @SerializedName("routes")
        public Map<String, String> routes;

        @SerializedName("resources")
        public Resource resources;

        @SerializedName("open_after_down")
        public int openAfterDown;

        /**
         * Two modules with the same name at version 3 are equal even if their routes, resources or
         * priority differ; null names on both sides also match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Module)) return false;
            Module one = (Module) obj;
            if (!TextUtils.equals(name, one.name)) return false;
            return version == one.version;
        }
    }

    /**
     * Sets host to the given path, prefix to empty, and version, update version and duration to 1.
     * The empty HashMap is mutable, so modules can be added to the returned record afterwards.
     */
    public static RouteModel createDebugModule(String path){
        RouteModel r = new RouteModel(
                InitApplication.getAppid(), 1,
                "1970-01-01 08:00:00",
                1,
                path,
                "",
                1,
                new HashMap<String, Module>()
        );
        return r;
    }
}
