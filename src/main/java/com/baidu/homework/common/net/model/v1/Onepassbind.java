/*
 * Holds the returned phone number and the request that binds a one-tap-login phone number.
 * buildInput takes the SDK token and the app id. The constructor fixes the routing fields and sets
 * onepassSvc to "yidun", and getParams and toString both emit these three values.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定一键登录手机号
 */
public class Onepassbind implements Serializable {


    public String phone = "";

    public static class Input extends InputBase {

        public static final String URL = "/session/user/onepassbind";


        public String onepassSvc;

        /** @param jToken  Sdk返回的jtoken
         */
        public String jToken;

        public String appId;


        private Input(String jToken,String appId) {
            __aClass = Onepassbind.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;

            // Fixed for every request, since buildInput offers no way to pass another value.
            this.onepassSvc = "yidun";

            this.jToken = jToken;

            this.appId = appId;
        }

        public static Input buildInput(String jToken,String appId) {
            return new Input(jToken,appId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap();
            map.put("onepassSvc", onepassSvc);
            map.put("jToken", jToken);
            // The appId field is sent under the key onepassAppId, both here and in toString.
            map.put("onepassAppId", appId);
            return map;
        }

        @Override
        public String toString() {
            return NetConfig.getHost(__pid) + URL + "?" + "&onepassSvc=" + TextUtil.encode(onepassSvc) + "&jToken=" + TextUtil.encode(jToken) + "&onepassAppId=" + TextUtil.encode(appId);
        }
    }
}
