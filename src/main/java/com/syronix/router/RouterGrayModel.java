/*
 * Describes a deprecated JSON layout for gray-release routing. An app record maps module names to
 * modules, each holding a list of resources, a strategy and a route map whose entries pair a gray
 * string with a stable one. Resources compare by url and hash, and modules by name and hash.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Deprecated
public class RouterGrayModel {
    /**
     * Groups an int enable flag, a type string and an int value, read from the module's strategy
     * key.
     */
    @Deprecated
    public static class Strategy {
        @SerializedName("enable")
        public int enable;

        @SerializedName("type")
        public String type;

        @SerializedName("value")
        public int value;
    }

    @Deprecated
    public static class Route {
        @SerializedName("gray")
        public String gray;

        @SerializedName("stable")
        public String stable;
    }

    @Deprecated
    public static class Resource {
        @SerializedName("url")
        public String url;

        @SerializedName("hash")
        public String hash;

        @SerializedName("type")
        public String type;

        @SerializedName("status")
        public String status;

        @SerializedName("platforms")
        public List<String> platforms;

        /**
         * TextUtils.equals counts two nulls as equal; type, status and platforms are ignored, so
         * two resources with the same url and hash match whatever platforms they list.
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

    @Deprecated
    public static class Module {
        @SerializedName("name")
        public String name;

        @SerializedName("hash")
        public String hash;

        @SerializedName("in_app")
        public int inAPP;

        @SerializedName("prefix_path")
        public String prefix;

        @SerializedName("host")
        public String host;

        @SerializedName("resources")
        public List<Resource> resources;

        @SerializedName("strategy")
        public Strategy strategy;

        @SerializedName("routes")
        public Map<String, Route> routes;

        /**
         * Unlike RouteModel.Module, compares hash rather than a version number; in_app, prefix,
         * host, resources, strategy and routes play no part.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Module)) return false;
            Module one = (Module) obj;
            if (!TextUtils.equals(name, one.name)) return false;
            return TextUtils.equals(hash, one.hash);
        }
    }

    @SerializedName("app")
    public String app;

    @SerializedName("version")
    public int version;

    @SerializedName("update_time")
    public String updateTime;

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
}
