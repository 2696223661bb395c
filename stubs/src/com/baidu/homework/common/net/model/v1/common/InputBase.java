// Stand-in for the vendor base library's request input (not served): the fields its generated inputs set.
package com.baidu.homework.common.net.model.v1.common;

import java.util.Map;

public abstract class InputBase {
    public Class<?> __aClass;
    public String __url;
    public String __pid;
    public int __method;
    public boolean __forceMethod;
    public String __jsonBody;

    public abstract Map<String, Object> getParams();

    public String getJsonBody() {
        return __jsonBody;
    }
}
