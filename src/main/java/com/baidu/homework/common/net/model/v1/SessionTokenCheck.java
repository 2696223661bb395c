/*
 * Describes a request to "/session/submit/tokencheck" on the "saas-passport" host with a single
 * phone parameter, plus two int fields, time and veri, on the outer class. An Input comes only
 * from buildInput. getParams puts the one field into a fresh map, and toString renders it after
 * the host and path.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
 * 网络数据封装类型文件
 * 描述: 验证码校验
 */
public class SessionTokenCheck implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/tokencheck";

        private Input(String phone) {
            super();

            __aClass = SessionTokenCheck.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
        }

        public static Input buildInput(String phone) {
            return new Input(phone);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            // Holds whatever phone holds at the moment of the call, including null.
            __parameters.put("phone", this.phone);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            return NetConfig.getHost(__pid) + "/session/submit/tokencheck" +
                    "?" + 
                    "&phone=" + TextUtil.encode(phone)
            ;
        }
    
        // 手机号
        public String phone;
    }

    /**
     * Like veri, it defaults to 0, so an instance never assigned a value reads 0.
     */
    public int time = 0;
    // 二次校验的标志位
    public int veri = 0;

}
