/*
 * Walks only the top-level entries of a JSONObject and hands each one to a Callback as a key and
 * string pair. Nested objects and arrays are not descended into; they arrive as their JSON text.
 */
package com.syronix.utils;

import androidx.annotation.NonNull;

import com.baidu.homework.common.utils.TextUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class StringTypeJSONObjectWalker {

    /**
     * Passes each entry whose key and string value are both non-empty to the callback.
     */
    public static void walk(JSONObject jsonObject, @NonNull Callback callback) {
        // A null object is a no-op, so the callback is never called.
        if (jsonObject == null) {
            return;
        }

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into text, so {"n":1} reaches the callback as
            // ("n", "1").
            String value = jsonObject.optString(key);

            if (!TextUtil.isEmpty(key) && !TextUtil.isEmpty(value)) {
                callback.onStep(key, value);
            }
        }
    }

    public interface Callback {
        void onStep(String key, String value);
    }

}
