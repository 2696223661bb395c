/*
 * Describes a parameterless request to "/session/user/appealstatus" on the "saas-passport" host,
 * while the outer class holds an appeal id, a status and a denial reason. buildInput creates the
 * Input. getParams always returns an empty map, and toString renders the host, the path and "?".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
 * 网络数据封装类型文件
 * 描述: 查询申诉状态
 */
public class SessionUserAppealStatus implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/appealstatus";

        private Input() {
            super();

            __aClass = SessionUserAppealStatus.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            // No key is ever added, so this map contributes no fields to the request; appealId,
            // appealStatus and denyReason keep their defaults "", 0 and "" until something assigns
            // them.
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            return NetConfig.getHost(__pid) + "/session/user/appealstatus" +
                    "?" 
            ;
        }
    
    }

    // 申诉任务id
    public String appealId = "";
    // 申诉状态
    public int appealStatus = 0;
    // 拒绝原因
    public String denyReason = "";

}
