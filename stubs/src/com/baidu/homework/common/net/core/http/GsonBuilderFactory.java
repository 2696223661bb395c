/* STAND-IN of the vendor base library (not served): the shared Gson. */
package com.baidu.homework.common.net.core.http;

import com.google.gson.Gson;

public class GsonBuilderFactory {
    public static Gson createBuilder() {
        return new Gson();
    }
}
