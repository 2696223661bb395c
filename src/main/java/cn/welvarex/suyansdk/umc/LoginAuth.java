/*
 * Base class for the three operator login classes. It holds the context, credentials, account info
 * and current mAuthInfo shared by the subclasses, and declares the init, login, preLogin and clear
 * steps each subclass implements. getPackageName() supplies the app_name parameter of each server
 * exchange.
 */
package cn.welvarex.suyansdk.umc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

public abstract class LoginAuth {

    /**
     * 上下文
     */
    public Context mContext;
    /**
     * 密钥对
     */
    public String mAppId;
    /**
     * Subclass constructors fill mAppId, mAppSecret and mAppKey from their operator's fields of
     * mAccountInfo.
     */
    public String mAppSecret;
    public String mAppKey;

    /**
     * 认证信息，包括mAppId, mAppSecret
     */
    public UMCAccountInfo mAccountInfo;

    /**
     * 登录信息
     */
    public AuthInfo mAuthInfo;

    /**
     *
     * @param context
     * @param accountInfo       认证信息
     */
    public LoginAuth(Context context, UMCAccountInfo accountInfo) {

        mContext = context;
        mAccountInfo = accountInfo;
    }

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 登录接口
     * @param listener
     */
    public abstract void login(LFResultListener listener);

    /**
     * 预登录接口
     */
    public abstract void preLogin(LFResultListener listener);

    /**
     * 清除运营商缓存信息
     */
    public abstract void clear();

    /**
     * Looks up the context's own package through PackageManager. Returns an empty string for a
     * null context or when the lookup throws NameNotFoundException. Calls are synchronized on the
     * LoginAuth instance.
     */
    public synchronized String getPackageName(Context context) {
        if (context == null) {
            return "";
        }
        String packageName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageName;
    }
}
