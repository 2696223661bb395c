/*
 * Describes a parameterless request to "/session/user/appealabort" on the "saas-passport" host,
 * and the outer class holds no fields. buildInput is the only way in. getParams always yields an
 * empty map, and toString returns the host, the path and a trailing "?".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
 * 网络数据封装类型文件
 * 描述: 取消申诉
 */
public class SessionUserAppealAbort implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/appealabort";

        private Input() {
            super();

            __aClass = SessionUserAppealAbort.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            // A new empty HashMap is made on each call, so a caller that adds entries to it does
            // not affect later calls.
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            return NetConfig.getHost(__pid) + "/session/user/appealabort" +
                    "?" 
            ;
        }
    
    }

}
