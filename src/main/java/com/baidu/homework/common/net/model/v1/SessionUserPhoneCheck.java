/*
 * Describes a request to "/session/user/phonecheck" on the "saas-passport" host that sends a
 * single randToken value. buildInput wraps the private constructor, which fixes the endpoint, host
 * key, method code and enclosing class. getParams and toString both read randToken at call time.
 * The outer class declares no fields.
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
 * 描述: 手机号检查
 */
public class SessionUserPhoneCheck implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/phonecheck";

        private Input(String randToken) {
            super();

            __aClass = SessionUserPhoneCheck.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.randToken = randToken;
        }

        public static Input buildInput(String randToken) {
            return new Input(randToken);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            // The key is "randToken" with a capital T, unlike the "randtoken" key used by the
            // login and password requests, and the server sees exactly these spellings.
            __parameters.put("randToken", this.randToken);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            return NetConfig.getHost(__pid) + "/session/user/phonecheck" +
                    "?" + 
                    "&randToken=" + TextUtil.encode(randToken)
            ;
        }
    
        // 验证码校验token
        public String randToken;
    }

}
