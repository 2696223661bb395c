/*
 * Static helpers that pass each call to the object returned by getGson, which calls
 * GsonBuilderFactory.createBuilder() on every use. The fromJsonSafe overloads return null instead
 * of throwing, while the toJson overloads let any exception reach the caller.
 */
package com.baidu.homework.common.net.core.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import h.m.d.e_2;

import java.lang.reflect.Type;

@Deprecated
public class GSONUtilDeprecated {

    @Nullable
    public static <T> T fromJsonSafe(String json, @NonNull Class<T> type){
        // A null type returns null before any work is done, and any exception thrown during the
        // call also yields null.
        if (type == null){
            return null;
        }
        try {
            return getGson().g(json, type);
        }catch (Exception e){
            return null;
        }
    }

    private static e_2 getGson() {
        return GsonBuilderFactory.createBuilder();
    }

    public static String toJson(Object object) {
        return getGson().o(object);
    }

    @Nullable
    public static <T> T fromJsonSafe(String json, @NonNull Type type) {
        if (type == null){
            return null;
        }
        try {
            return getGson().h(json, type);
        }catch (Exception e){
            return null;
        }
    }

    public static String toJson(Object object, @NonNull Type type) {
        return getGson().p(object, type);
    }
}
