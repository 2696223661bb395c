package com.syronix.page.model;

import android.net.Uri;

import java.io.Serializable;

/** Stand-in for the hybrid library's page parameters (not served): the URL and the options its query names. */
public class BaseHybridParamsInfo implements Serializable {
    public String inputUrl = "";
    public String sourceUrl = "";
    public String inputHtml = "";
    public String postParam = "";
    public int postFunction;
    public String staticTitle = "";
    public boolean isShowTitleBar = true;
    public boolean isShowShare;
    public int mStabarFull;
    public int mStabarStyle = -1;
    public int isHideStatus;
    public int isLandscape;
    public int landscapeType;
    public boolean zybIsLandscape;
    public boolean isKeepScreenOn;
    public String bgColor = "";
    public int useHybridCoreActionSwitch;
    public boolean disableLongPress;
    public boolean useWideViewPort;
    public boolean blockImage;
    public boolean ignoreUnknownProtocol;
    public boolean isCacheWeb = true;
    public int cacheStrategy;

    public static BaseHybridParamsInfo buildHybridParamsInfo(String url) {
        BaseHybridParamsInfo info = new BaseHybridParamsInfo();
        info.inputUrl = url == null ? "" : url;
        info.sourceUrl = info.inputUrl;
        Uri uri = Uri.parse(info.inputUrl);
        if (uri.isHierarchical()) {
            if ("1".equals(uri.getQueryParameter("ZybHideTitle")) || "1".equals(uri.getQueryParameter("hideNativeTitleBar"))) {
                info.isShowTitleBar = false;
            }
            info.mStabarFull = "1".equals(uri.getQueryParameter("staBarFull")) ? 1 : 0;
        }
        return info;
    }
}
