/*
 * Describes one request to "/session/oauth/bind" on the "saas-passport" host, carrying a
 * third-party platform type, code, user id, access token and expiry time. Callers get an Input
 * only from buildInput, which fixes the endpoint, host key, method code and enclosing class.
 * getParams then turns the five fields into a name-to-value map, and toString renders the same
 * fields after the host and path. The outer class itself declares no fields.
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
 * 描述: 第三方绑定
 */
public class SessionOauthBind implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/oauth/bind";

        /**
         * The constructor is private, so instances come only from buildInput. __aClass points back
         * at the enclosing class and so links this request to it.
         */
        private Input(String type, String code, String ouid, String accessToken, long expireTime) {
            super();

            __aClass = SessionOauthBind.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.type = type;
            this.code = code;
            this.ouid = ouid;
            this.accessToken = accessToken;
            this.expireTime = expireTime;
        }

        public static Input buildInput(String type, String code, String ouid, String accessToken, long expireTime) {
            return new Input(type, code, ouid, accessToken, expireTime);
        }

        @Override
        public Map<String, Object> getParams() {
            // Builds a new map on each call from the fields' current values, so a field changed
            // after buildInput is sent as changed. Null strings go into the map as null values,
            // which HashMap allows.
            Map<String, Object> __parameters = new HashMap<String, Object>();
            
            __parameters.put("type", this.type);
            
            __parameters.put("code", this.code);
            
            __parameters.put("ouid", this.ouid);
            
            __parameters.put("accessToken", this.accessToken);
            
            // expireTime is boxed to Long, and a caller passing 0 still sends the key with value
            // 0.
            __parameters.put("expireTime", this.expireTime);
            
            return __parameters;
        }
        
        @Override
        public String toString() {
            // Strings pass through TextUtil.encode while expireTime is appended as a plain
            // decimal, e.g. 3600 gives "&expireTime=3600".
            return NetConfig.getHost(__pid) + "/session/oauth/bind" +
                    "?" + 
                    "&type=" + TextUtil.encode(type) +
                    "&code=" + TextUtil.encode(code) +
                    "&ouid=" + TextUtil.encode(ouid) +
                    "&accessToken=" + TextUtil.encode(accessToken) +
                    "&expireTime=" + expireTime
            ;
        }
    
        // 第三方平台类型
        public String type;
        // 第三方平台认证码
        public String code;
        // 第三方平台用户标识
        public String ouid;
        // 第三方平台授权口令
        public String accessToken;
        // 第三方平台授权口令过期时间
        public long expireTime;
    }

}
