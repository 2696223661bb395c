/*
 * Walks a Gson tree depth first and deletes JSON null array elements and object members in place,
 * at every nesting level. Nothing is returned, because the caller's own tree is changed. A
 * primitive, or a JsonNull passed as the root, is left as it is.
 */
package app.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JsonNullStripper {

    // Recursively removes JSON null entries from arrays and objects in place.
    public static void removeNulls(JsonElement jsonElement) {
        if (jsonElement.isJsonArray()) {
            final JsonArray array = jsonElement.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                final JsonElement ele = array.get(i);
                if (ele.isJsonNull()) {
                    // The post-decrement steps i back, so the element that shifts down into slot i
                    // is checked next. For [1, null, null, 2], both nulls are removed while i is
                    // 1, and the array becomes [1, 2].
                    array.remove(i--);
                } else {
                    removeNulls(ele);
                }
            }
        } else if (jsonElement.isJsonObject()) {
            final JsonObject object = jsonElement.getAsJsonObject();
            final Set<String> keys = object.keySet();
            // Keys are collected here and removed only after the loop, so the live key set is not
            // changed while it is being iterated. The list is created only once a null member is
            // found.
            List<String> nullList = null;
            for (String key : keys) {
                final JsonElement value = object.get(key);
                if (value.isJsonNull()) {
                    if (nullList == null) {
                        nullList = new ArrayList<>();
                    }
                    nullList.add(key);
                } else if (value.isJsonArray() || value.isJsonObject()) {
                    removeNulls(value);
                }
            }
            if (nullList != null) {
                for (String key : nullList) {
                    object.remove(key);
                }
            }
        }
    }

}
