/*
 * Holds the server reply and the request for submitting a phone number during third-party login.
 * Input is built only through buildInput, which fills the base class's routing fields and the form
 * values. getParams returns those values as a map, and toString renders the same request as a full
 * URL with encoded query text. The outer class's public reply fields start at empty or zero.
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
 * 用于第三方登录的手机号校验，引导用户使用手机号登录完成账号绑定
 */
public class Oauthregister implements Serializable {


    public String zybuss = "";

    public int passwordExist = 0;

    public int isRegistered = 0;

    public int isNewUser = 0;

    public static class Input extends InputBase {

        public static final String URL = "/session/oauth/oauthregister";

        /** @param code 网易一点通接入平台返回的 value 或者第三方Id
         */
        public String code;

        /** @param randToken 网易一点通返回的 loginSdkToken 或者第三方登录返回token
         */
        public String randToken;

        /** @param type 登录提交方式，51-手机号登录提交
         */
        public String type;

        /** @param phone 提交的手机号
         */
        public String phone;

        /** @param avatar 用户头像地址
         */
        public String avatar;

        /** @param uname 提交的用户名
         */
        public String uname;

        /** @param division 区分flutter,android,ios 端
         0:flutter 1:android 2:ios
         */
        public long division;

        /** @param sex 性别  0-男, 1-女
         */
        public Sex sex;

        /** @param yongsterStatus 是否家长模式 2:家长模式; 1:非家长模式;	2
         */
        public long yongsterStatus;


        /**
         * Private, so buildInput is the only way to create an Input. __pid is also the key
         * toString passes to NetConfig.getHost to pick the host.
         */
        private Input(String code,String randToken,String type,String phone,String avatar,String uname,long division,Sex sex,long yongsterStatus) {
            __aClass = Oauthregister.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;

            this.code = code;

            this.randToken = randToken;

            this.type = type;

            this.phone = phone;

            this.avatar = avatar;

            this.uname = uname;

            this.division = division;

            this.sex = sex;

            this.yongsterStatus = yongsterStatus;
        }

        public static Input buildInput(String code,String randToken,String type,String phone,String avatar,String uname,long division,Sex sex,long yongsterStatus) {
            return new Input(code,randToken,type,phone,avatar,uname,division,sex,yongsterStatus);
        }

        @Override
        public Map<String, Object> getParams() {
            // Keys match the field names. division and yongsterStatus go in as boxed Long values,
            // and sex goes in as the Sex object itself, not its number.
            Map<String, Object> map = new HashMap();
            map.put("code", code);
            map.put("randToken", randToken);
            map.put("type", type);
            map.put("phone", phone);
            map.put("avatar", avatar);
            map.put("uname", uname);
            map.put("division", division);
            map.put("sex", sex);
            map.put("yongsterStatus", yongsterStatus);
            return map;
        }

        @Override
        public String toString() {
            // String fields pass through TextUtil.encode, numbers are appended raw, and sex is
            // written as its ordinal, so a null sex throws NullPointerException here. For example,
            // a Sex whose ordinal is 1 gives "&sex=1".
            return NetConfig.getHost(__pid) + URL + "?" + "&code=" + TextUtil.encode(code) + "&randToken=" + TextUtil.encode(randToken) + "&type=" + TextUtil.encode(type) + "&phone=" + TextUtil.encode(phone) + "&avatar=" + TextUtil.encode(avatar) + "&uname=" + TextUtil.encode(uname) + "&division=" + division + "&sex=" + sex.ordinal() + "&yongsterStatus=" + yongsterStatus;
        }
    }
}
