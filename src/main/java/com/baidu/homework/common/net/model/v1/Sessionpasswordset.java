/*
 * Describes a request to "/session/submit/passwordset" on the "saas-passport" host carrying eight
 * values: phone, new and old password, a verification code, register, division, ticket and
 * randstr. buildInput passes them unchanged to the private constructor, which also fixes the
 * endpoint, host key, method code and enclosing class. getParams and toString read the same eight
 * public fields. In the URL form the six strings pass through TextUtil.encode and the two longs
 * appear as decimals. The outer class declares no fields.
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
 * 描述: 密码设置
 */
public class Sessionpasswordset implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/passwordset";

        /**
         * The order is phone, password, randtoken, oldpassword, register, division, ticket,
         * randstr. password and oldpassword are both Strings, so mixing them up compiles silently
         * and sends each in the other's key.
         */
        private Input(String phone, String password, String randtoken, String oldpassword, long register, long division, String ticket, String randstr) {
            super();

            __aClass = Sessionpasswordset.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
            this.password = password;
            this.randtoken = randtoken;
            this.oldpassword = oldpassword;
            this.register = register;
            this.division = division;
            this.ticket = ticket;
            this.randstr = randstr;
        }

        public static Input buildInput(String phone, String password, String randtoken, String oldpassword, long register, long division, String ticket, String randstr) {
            return new Input(phone, password, randtoken, oldpassword, register, division, ticket, randstr);
        }

        @Override
        public Map<String, Object> getParams() {
            // A fresh map is built on every call. All eight keys are always present, with null for
            // any String that was passed as null.
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            __parameters.put("phone", this.phone);
            
            __parameters.put("password", this.password);
            
            __parameters.put("randtoken", this.randtoken);
            
            __parameters.put("oldpassword", this.oldpassword);
            
            // Both longs are boxed to Long here. In toString they appear as plain decimals, e.g.
            // register 1 gives "&register=1".
            __parameters.put("register", this.register);
            
            __parameters.put("division", this.division);
            
            __parameters.put("ticket", this.ticket);
            
            __parameters.put("randstr", this.randstr);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            // The key order here follows the field order used in getParams, although that map
            // itself keeps no order.
            return NetConfig.getHost(__pid) + "/session/submit/passwordset" +
                    "?" + 
                    "&phone=" + TextUtil.encode(phone) +
                    "&password=" + TextUtil.encode(password) +
                    "&randtoken=" + TextUtil.encode(randtoken) +
                    "&oldpassword=" + TextUtil.encode(oldpassword) +
                    "&register=" + register +
                    "&division=" + division +
                    "&ticket=" + TextUtil.encode(ticket) +
                    "&randstr=" + TextUtil.encode(randstr)
            ;
        }
    
        // 手机号
        public String phone;
        // 密码
        public String password;
        // 验证码
        public String randtoken;
        // 原始密码
        public String oldpassword;
        /**
         * Filled only from buildInput or by direct assignment and sent under the key "register";
         * nothing here checks its range.
         */
        public long register;
        public long division;
        // 防水墙的ticket
        public String ticket;
        // 防水墙的randstr
        public String randstr;
    }

}
