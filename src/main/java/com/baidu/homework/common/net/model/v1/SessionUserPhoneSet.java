/*
 * Describes a request to "/session/user/phoneset" on the "saas-passport" host carrying a new phone
 * number, a verification token and an appeal id. Callers pass all three to buildInput, which hands
 * them in that order to the private constructor. getParams maps them under newPhone, randToken and
 * appealId, and toString renders them in the same order after the host and path. The outer class
 * declares no fields.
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
 * 描述: 用户新设置手机号
 */
public class SessionUserPhoneSet implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/phoneset";

        /**
         * All three parameters are Strings, so the compiler cannot catch a swapped newPhone and
         * randToken; the call must follow the declared order.
         */
        private Input(String newPhone, String randToken, String appealId) {
            super();

            __aClass = SessionUserPhoneSet.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.newPhone = newPhone;
            this.randToken = randToken;
            this.appealId = appealId;
        }

        public static Input buildInput(String newPhone, String randToken, String appealId) {
            return new Input(newPhone, randToken, appealId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            __parameters.put("newPhone", this.newPhone);
            
            __parameters.put("randToken", this.randToken);
            
            // appealId goes into the map even when it is null or empty; nothing here drops it.
            __parameters.put("appealId", this.appealId);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            // Each of the three values goes through TextUtil.encode, and the keys are written in
            // the same spelling as in getParams.
            return NetConfig.getHost(__pid) + "/session/user/phoneset" +
                    "?" + 
                    "&newPhone=" + TextUtil.encode(newPhone) +
                    "&randToken=" + TextUtil.encode(randToken) +
                    "&appealId=" + TextUtil.encode(appealId)
            ;
        }
    
        // 新手机号码
        public String newPhone;
        // 验证码校验token
        public String randToken;
        // 申诉任务id
        public String appealId;
    }

}
