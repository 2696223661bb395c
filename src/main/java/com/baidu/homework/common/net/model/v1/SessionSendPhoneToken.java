/*
 * Describes a request to "/session/user/sendphonetoken" on the "saas-passport" host carrying a
 * phone number and a numeric token type. buildInput fixes the endpoint, host key, method code and
 * enclosing class. getParams and toString read the two public fields at call time, so edits made
 * after building are what gets sent or printed. The outer class declares no fields.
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
 * 描述: 发送手机验证码
 */
public class SessionSendPhoneToken implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/sendphonetoken";

        private Input(String phone, long tokenType) {
            super();

            __aClass = SessionSendPhoneToken.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
            this.tokenType = tokenType;
        }

        public static Input buildInput(String phone, long tokenType) {
            return new Input(phone, tokenType);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            __parameters.put("phone", this.phone);
            
            // tokenType is boxed to Long in the map.
            __parameters.put("tokenType", this.tokenType);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            // phone goes through TextUtil.encode but tokenType is appended as a decimal, e.g.
            // tokenType 2 ends the string with "&tokenType=2".
            return NetConfig.getHost(__pid) + "/session/user/sendphonetoken" +
                    "?" + 
                    "&phone=" + TextUtil.encode(phone) +
                    "&tokenType=" + tokenType
            ;
        }
    
        // 手机号
        public String phone;
        // 验证码业务类型
        public long tokenType;
    }

}
