/*
 * Thin Gson wrappers that create a fresh Gson on each call to map objects to JSON text and back.
 * They turn failures into empty or null results.
 */
package h.p.a.utils;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * 普通Bean转换成String
     */
    public static <T> String toJson2(T obj, Class<T> cls) {
        Gson gson;
        String gsonString = "";
        // A null obj yields the empty string, and so does a Gson failure once its stack trace is
        // printed.
        if (null != obj) {
            try {
                gson = new Gson();
                gsonString = gson.toJson(obj, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gsonString;
    }

    /**
     * Unlike toJson2, this method lets Gson exceptions propagate; only a null obj becomes an empty
     * string.
     */
    public static String toJson(Object obj) {
        return null == obj ? "" : new Gson().toJson(obj);
    }

    /**
     * String转换成普通Bean; null when the text is not JSON of that class.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like the Class overload but takes a generic Type, such as a parameterized list type. A
     * failure returns null.
     */
    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
