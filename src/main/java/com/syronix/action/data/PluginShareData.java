/*
 * Holds one share request as public mutable fields. The title defaults to the app name from
 * CoreShareUtils, and the url defaults to a string resource. The resource is read through
 * InitApplication, so the application must be set up before any instance is built.
 */
package com.syronix.action.data;

import com.baidu.homework.base.InitApplication;
import com.syronix.action.utils.CoreShareUtils;
import com.syronix.plugin.R;

import java.util.List;

public class PluginShareData {

    public String title = CoreShareUtils.getAppName();

    public String content = "";

    public String url = InitApplication.getApplication().getString(R.string.common_share_yingyongbao);

    public List<Long> channelArray;

    public String imgUrl = "";

    public String origin = "";

    public String icon = "";

    public long shotScreen;

    public String imgBase64 = "";

    public String fileExtension = "";

    public long style;

    /**
     * Starts at -1, unlike style and shotScreen, which start at 0.
     */
    public long directChannel = -1;

    public String miniProgramId = "";

    public String miniProgramPath = "";

    public String contentWeiBo = "";

    public String contentWeibo = "";

}
