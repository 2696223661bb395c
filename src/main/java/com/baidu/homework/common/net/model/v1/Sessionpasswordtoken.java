/*
 * Describes a request to "/session/submit/passwordtoken" on the "saas-passport" host carrying a
 * phone number, division, ticket and randstr. buildInput passes the four arguments to the private
 * constructor, which also fixes the endpoint, host key, method code and enclosing class. getParams
 * and toString read the public fields at call time. The outer class declares no fields.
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
 * 描述: 获取手机验证码
 */
public class Sessionpasswordtoken implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/passwordtoken";

        private Input(String phone, long division, String ticket, String randstr) {
            super();

            __aClass = Sessionpasswordtoken.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
            this.division = division;
            this.ticket = ticket;
            this.randstr = randstr;
        }

        public static Input buildInput(String phone, long division, String ticket, String randstr) {
            return new Input(phone, division, ticket, randstr);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            __parameters.put("phone", this.phone);
            
            // division is boxed to Long, and the three strings are stored as given, including
            // null.
            __parameters.put("division", this.division);
            
            __parameters.put("ticket", this.ticket);
            
            __parameters.put("randstr", this.randstr);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            // division is appended as a decimal while the strings pass through TextUtil.encode,
            // e.g. division 0 yields "&division=0" between the phone and ticket parts.
            return NetConfig.getHost(__pid) + "/session/submit/passwordtoken" +
                    "?" + 
                    "&phone=" + TextUtil.encode(phone) +
                    "&division=" + division +
                    "&ticket=" + TextUtil.encode(ticket) +
                    "&randstr=" + TextUtil.encode(randstr)
            ;
        }
    
        // 手机号
        public String phone;
        /**
         * Sent under the key "division"; nothing here limits its value.
         */
        public long division;
        // 防水墙的ticket
        public String ticket;
        // 防水墙的randstr
        public String randstr;
    }

}
