package h.p.a.utils;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * 普通Bean转换成String
     */
    public static <T> String toJson2(T obj, Class<T> cls) {
        Gson gson;
        String gsonString = "";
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
}
