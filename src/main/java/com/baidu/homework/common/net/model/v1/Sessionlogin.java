/*
 * Describes a password login request to "/session/submit/login" on the "saas-passport" host,
 * sending phone, password, ticket, randstr and yongsterStatus, with zybuss and ticket on the outer
 * class. buildInput goes through the private constructor, which fixes the endpoint, host key,
 * method code and enclosing class. getParams and toString read the five public fields at the time
 * they are called.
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
 * 描述: 登录
 */
public class Sessionlogin implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/login";

        /**
         * Four String parameters come before the long, so a swapped phone and password would still
         * compile; the arguments must follow the declared order.
         */
        private Input(String phone, String password, String ticket, String randstr, long yongsterStatus) {
            super();

            __aClass = Sessionlogin.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
            this.password = password;
            this.ticket = ticket;
            this.randstr = randstr;
            this.yongsterStatus = yongsterStatus;
        }

        public static Input buildInput(String phone, String password, String ticket, String randstr, long yongsterStatus) {
            return new Input(phone, password, ticket, randstr, yongsterStatus);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            __parameters.put("phone", this.phone);
            
            __parameters.put("password", this.password);
            
            __parameters.put("ticket", this.ticket);
            
            __parameters.put("randstr", this.randstr);
            
            // yongsterStatus is boxed to Long here and appended as a decimal in toString.
            __parameters.put("yongsterStatus", this.yongsterStatus);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            // The four strings pass through TextUtil.encode and yongsterStatus is appended as it
            // is, e.g. 0 ends the string with "&yongsterStatus=0".
            return NetConfig.getHost(__pid) + "/session/submit/login" +
                    "?" + 
                    "&phone=" + TextUtil.encode(phone) +
                    "&password=" + TextUtil.encode(password) +
                    "&ticket=" + TextUtil.encode(ticket) +
                    "&randstr=" + TextUtil.encode(randstr) +
                    "&yongsterStatus=" + yongsterStatus
            ;
        }
    
        // 手机号
        public String phone;
        // 密码
        public String password;
        // 防水墙的ticket
        public String ticket;
        // 防水墙的randstr
        public String randstr;
        // yongster转入标志
        public long yongsterStatus;
    }

    /**
     * Both outer fields default to "", so values never assigned read as empty rather than null.
     * This ticket is a separate field from Input.ticket.
     */
    public String zybuss = "";
    public String ticket = "";

}
