/*
 * A Gson deserializer for lists. A JSON null becomes a new empty ArrayList, and any other input
 * has its nulls stripped before the shared Gson instance builds the list.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NullSafeListDeserializer<T> implements JsonDeserializer<List<T>> {
    @Override
    public List<T> deserialize(
            final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        if (json.isJsonNull()) {
            return new ArrayList<>();
        } else {
            JsonNullStripper.removeNulls(json);
            // This uses GsonFactory's Gson rather than the supplied context. The element parsed
            // here is the caller's own object, already stripped in place.
            return GsonFactory.getGson().fromJson(json, typeOfT);
        }
    }
}
