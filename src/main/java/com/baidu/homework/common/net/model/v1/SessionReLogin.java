/*
 * Describes a parameterless request to "/session/submit/relogin" on the "saas-passport" host, and
 * on the outer class the zybuss value. buildInput is the only way to create an Input. getParams
 * always returns an empty map, and toString yields just the host, the path and "?".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
 * 网络数据封装类型文件
 * 描述: 重新登录
 */
public class SessionReLogin implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/relogin";

        private Input() {
            super();

            __aClass = SessionReLogin.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            return NetConfig.getHost(__pid) + "/session/submit/relogin" +
                    "?" 
            ;
        }
    
    }

    /**
     * Starts as an empty string rather than null, so code reading it before it is assigned sees
     * "".
     */
    public String zybuss = "";

}
