/*
 * Holds the reply and the request for registering through one-tap login. Input combines the
 * third-party code, the SDK jToken, profile fields and the app id, with onepassSvc fixed to
 * "yidun" in the private constructor reached through buildInput. getParams returns these values as
 * a map. toString writes the same values into a URL on the host NetConfig.getHost picks for
 * "saas-passport". Reply fields start at empty or zero.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 一键登陆，提交注册用接口
 */
public class Onepassoauthregister implements Serializable {


    public String zybuss = "";

    public int passwordExist = 0;

    public int isRegistered = 0;


    public static class Input extends InputBase {

        public static final String URL = "/session/oauth/onepassoauthregister";



        public String onepassSvc;

        /** @param code 第三方登录返回的 code
         */
        public String code;

        /** @param jToken sdk返回的jtoken
         */
        public String jToken;

        /** @param avatar 用户头像地址
         */
        public String avatar;

        /** @param uname 提交的用户名
         */
        public String uname;

        /** @param sex 性别  0-男, 1-女
         */
        public Sex sex;

        public String appId;


        /**
         * Besides the form values, sets the base-class fields: the reply class, the path URL, the
         * "saas-passport" id that toString uses for the host, and method 1.
         */
        private Input(String code,String jToken,String avatar,String uname,Sex sex,String appId) {
            __aClass = Onepassoauthregister.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;

            this.onepassSvc = "yidun";

            this.code = code;

            this.jToken = jToken;

            this.avatar = avatar;

            this.uname = uname;

            this.sex = sex;

            this.appId = appId;
        }

        public static Input buildInput(String code,String jToken,String avatar,String uname,Sex sex,String appId) {
            return new Input(code,jToken,avatar,uname,sex,appId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap();
            map.put("code", code);
            map.put("onepassSvc", onepassSvc);
            map.put("jToken", jToken);
            map.put("avatar", avatar);
            map.put("uname", uname);
            map.put("sex", sex);
            // appId is sent under the key onepassAppId, and sex is put in as the enum object
            // rather than its ordinal.
            map.put("onepassAppId", appId);
            return map;
        }

        @Override
        public String toString() {
            // Strings are encoded with TextUtil.encode while sex becomes its ordinal, so toString
            // throws NullPointerException when sex is null.
            return NetConfig.getHost(__pid) + URL + "?" + "&code=" + TextUtil.encode(code) + "&onepassSvc=" + TextUtil.encode(onepassSvc) + "&jToken=" + TextUtil.encode(jToken) + "&avatar=" + TextUtil.encode(avatar) + "&uname=" + TextUtil.encode(uname) + "&sex=" + sex.ordinal() + "&onepassAppId=" + TextUtil.encode(appId);
        }
    }
}
