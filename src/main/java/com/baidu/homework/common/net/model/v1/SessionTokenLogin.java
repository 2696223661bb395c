/*
 * Describes a login request to "/session/submit/tokenlogin" on the "saas-passport" host, built
 * from a phone number, the entered code, ticket, randstr and three more fields, with zybuss and
 * isNewUser on the outer class. buildInput passes its seven arguments straight to the private
 * constructor, which also fixes the endpoint, host key, method code and enclosing class. getParams
 * and toString read the same seven public fields, so the map and the printed URL agree as long as
 * no field changes between the two calls.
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
 * 描述: 验证码登录
 */
public class SessionTokenLogin implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/tokenlogin";

        /**
         * Argument order matters: division comes third and yongsterStatus last, and swapping two
         * of the five String arguments compiles but sends the wrong values.
         */
        private Input(String phone, String randtoken, long division, String fr, String ticket, String randstr, long yongsterStatus) {
            super();

            __aClass = SessionTokenLogin.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
            this.randtoken = randtoken;
            this.division = division;
            this.fr = fr;
            this.ticket = ticket;
            this.randstr = randstr;
            this.yongsterStatus = yongsterStatus;
        }

        public static Input buildInput(String phone, String randtoken, long division, String fr, String ticket, String randstr, long yongsterStatus) {
            return new Input(phone, randtoken, division, fr, ticket, randstr, yongsterStatus);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            __parameters.put("phone", this.phone);
            
            __parameters.put("randtoken", this.randtoken);
            
            // division and yongsterStatus are boxed to Long here and printed as decimals in
            // toString, e.g. division 1 gives "&division=1".
            __parameters.put("division", this.division);
            
            __parameters.put("fr", this.fr);
            
            __parameters.put("ticket", this.ticket);
            
            __parameters.put("randstr", this.randstr);
            
            __parameters.put("yongsterStatus", this.yongsterStatus);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            // Five strings pass through TextUtil.encode, and the two longs are appended without
            // it.
            return NetConfig.getHost(__pid) + "/session/submit/tokenlogin" +
                    "?" + 
                    "&phone=" + TextUtil.encode(phone) +
                    "&randtoken=" + TextUtil.encode(randtoken) +
                    "&division=" + division +
                    "&fr=" + TextUtil.encode(fr) +
                    "&ticket=" + TextUtil.encode(ticket) +
                    "&randstr=" + TextUtil.encode(randstr) +
                    "&yongsterStatus=" + yongsterStatus
            ;
        }
    
        // 手机号
        public String phone;
        // 验证码
        public String randtoken;
        /**
         * Set only through buildInput or direct assignment, and sent as a decimal number that is
         * never encoded.
         */
        public long division;
        public String fr;
        // 防水墙的参数
        public String ticket;
        // 防水墙的参数
        public String randstr;
        // yongster转入标志
        public long yongsterStatus;
    }

    /**
     * Defaults to an empty string and isNewUser to 0, so values never assigned read as "" and 0
     * rather than null.
     */
    public String zybuss = "";
    // 是否新用户
    public int isNewUser = 0;

}
