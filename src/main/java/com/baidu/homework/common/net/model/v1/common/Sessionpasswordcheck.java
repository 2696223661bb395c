/*
 * Describes one request to the password-check endpoint. The private constructor fills the
 * inherited routing fields and the four form values, and buildInput is the only way to create an
 * instance. getParams then renders those four values as a map, and toString renders them as a full
 * URL.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionpasswordcheck implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/passwordcheck";
        public String phone;
        public String oldpassword;
        public String ticket;
        public String randstr;

        /**
         * Sets the inherited request fields before the form values; toString later passes this
         * same __pid to NetConfig.getHost to find the host.
         */
        private Input(String phone, String oldpassword, String ticket, String randstr) {
            this.__aClass = Sessionpasswordcheck.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            // 1 = POST
            this.__method = 1;
            this.phone = phone;
            this.oldpassword = oldpassword;
            this.ticket = ticket;
            this.randstr = randstr;
        }

         public static Input buildInput(String phone,String oldpassword,String ticket,String randstr) {
              return new Input(phone,oldpassword,ticket,randstr);
         }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on every call, so edits to it never reach the fields; null values
            // are kept as null entries.
            Map<String, Object> _params = new HashMap<String, Object>();
            _params.put("phone", phone);
            _params.put("oldpassword", oldpassword);
            _params.put("ticket", ticket);
            _params.put("randstr", randstr);
            return _params;
        }

        @Override
        public String toString() {

            // The URL is the host found by pid, then the fixed path, then the four values in the
            // same order as getParams, each passed through TextUtil.encode.
            return NetConfig.getHost(__pid) + URL + "?" + "&phone=" + TextUtil.encode(phone)
                    + "&oldpassword=" + TextUtil.encode(oldpassword)
                    + "&ticket=" + TextUtil.encode(ticket)
                    + "&randstr=" + TextUtil.encode(randstr);
        }
    }
}
