/*
 * Packages a URL and a ready-made JSON body as a request input whose response class is String.
 */
package com.baidu.homework.common.net;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

public class JsonInput extends InputBase {

    private JsonInput(String url, String body) {
        this.__aClass = String.class;
        this.__method = 1;
        this.__url = url;
        this.__jsonBody = body;
    }

    public static JsonInput buildInput(String url, String body) {
        return new JsonInput(url, body);
    }

    @Override
    public Map<String, Object> getParams() {
        // No form parameters: each call returns a new empty map, leaving the content to the body
        // set in the constructor.
        return new HashMap<String, Object>();
    }

    @Override
    public String toString() {
        return this.__url + "";
    }

}
