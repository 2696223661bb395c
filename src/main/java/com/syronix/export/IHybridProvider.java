package com.syronix.export;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

import org.json.JSONObject;

/**
 * Implementations must return non-null from getHost, rewriteLoadUrl, configRouteMappingFilePath
 * and configDefaultOpenWindow. Callers must null-check getExtraUserAgent, getCookie,
 * getLandscapeWebActivity, getHostNameWhiteList, getZybDid, getZybADID and getCommonParams.
 * getWebContainerPaddingPercent must stay in [0, 1), and the same fraction applies to each side.
 * For example, 0.1 on a 1000px-wide screen leaves 100px blank on each side and 800px for the page.
 * A value of 0 means no blank space. isDefaultAction returns true only for WebActions built into
 * the new framework. getCommonParams is deprecated.
 */
public interface IHybridProvider extends IActionProvider {

    /**
     * Web 容器内，H5提供了部分self org 的cgi能力
     * 提供base host
     */
    @NonNull
    String getHost();

    /**
     * get extra user agent
     *
     * @return
     */
    @Nullable
    String getExtraUserAgent();

    /**
     * bos上传
     *
     * @param activity
     * @param param
     * @param callback
     */
    void bosUpload(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback);

    /**
     * 获取业务cookie
     *
     * @param url 业务方传入的url，用以获取其配置的cookie
     * @return
     */
    @Nullable
    String getCookie(@NonNull String url);

    /**
     * 横屏活动
     *
     * @return
     */
    @Nullable
    String getLandscapeWebActivity();

    /**
     * 通知业务层处理返回事件
     *
     * @param backCount
     */
    void goBackWindow(int backCount);

    /**
     * 行为记录
     *
     * @param tag
     * @param type
     * @param json
     */
    void recordBehavior(@NonNull String tag, int type, @NonNull String json);

    /**
     * 获取白名单
     *
     * @return
     */
    @Nullable
    List<String> getHostNameWhiteList();

    /**
     * 获取dp配置
     *
     * @return
     */
    int getGlobalPadSwitch();


    /****************************自定义webaction处理*********************************/

    /**
     * 是否有action
     *
     * @param method
     * @return
     */
    boolean hasDefineAction(@NonNull String method);

    /**
     * 通过名字获取action
     *
     * @param method
     * @return
     */
    @Nullable
    WebAction getAction(@NonNull String method);

    /**
     * 改写将要加载的url
     *
     * @param url
     * @return
     */
    @NonNull
    String rewriteLoadUrl(@NonNull String url);

    /**
     * 地址改写规则
     *
     * @return
     */
    @NonNull
    String configRouteMappingFilePath();

    /**
     * 默认打开模式
     *
     * @return
     */
    @NonNull
    String configDefaultOpenWindow();

    /**
     * 是否需要兜底
     *
     * @param action
     * @return true 新框架内置的WebAction，false 非新框架WebAction
     */
    boolean isDefaultAction(@NonNull WebAction action);
    /**********************************************************************/

    /**
     * 前端 调用客户端兜底分享功能
     *
     * @param activity
     * @param displayContent
     * @param title
     * @param imgUrl
     * @param logSid
     * @param longTitle
     * @param longContent
     * @param sharePlanformLog
     * @param callback
     */
    void share(@NonNull Activity activity, String displayContent, String title, String imgUrl, String logSid, String longTitle, String longContent, List<Integer> sharePlanformLog, @Nullable HybridWebView.ReturnCallback callback);

    /**
     * 获取Uid
     */
    long getUid();

    /**
     * 获取DID
     *
     * @return
     */
    @Nullable
    String getZybDid();

    /**
     * 获取ADID
     *
     * @return
     */
    @Nullable
    String getZybADID();

    /**
     * 获取通用参数
     *
     * @param paramsMethod
     * @return
     */
    @Deprecated
    @Nullable
    String getCommonParams(@NonNull String paramsMethod);

    //检查是否是灰度中的安卓平行机
    boolean isPluginGray();

    /**
     * 判断H5容器域名是否在白名单列表中
     *
     * @return
     */
    int getHostNameWhiteListSwitch();

    /**
     * 获取平板安卓大屏上，web容器 左右两边空白部分所占屏幕宽度的百分比
     *
     * @return 数字区间范围： [0, 1)
     * 如果 = 0 ，两边无空白
     * 如果 > 0， 两边有空白，所占屏幕宽度百分比 x2 = 2 * percentage
     */
    float getWebContainerPaddingPercent();

    /**
     * Tab入口webview load url 前预取ab灰度
     *
     * @param abTest 服务端创建的ab灰度列表项目
     * @return 灰度信息
     */
    boolean isAbTestGray(@NonNull String abTest);
}
