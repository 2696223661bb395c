package hybrid.core;

import android.app.Activity;
import android.webkit.CookieManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.IDownloader;
import com.syronix.export.IFePay;
import com.syronix.export.IFetchImg;
import com.syronix.export.IFetchImg2;
import com.syronix.export.IHybridProvider;
import com.syronix.export.IImageBrowser;
import com.syronix.export.ILaunchDebugPage;
import com.syronix.export.ILogReport;
import com.syronix.export.ILogin;
import com.syronix.export.IShare;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** What the hybrid layer asks the app, with the answers an app that adds nothing gives; apps override what they provide. */
public class BaseHybridProvider implements IHybridProvider {
    @Override
    public String getHost() {
        return "";
    }

    @Override
    public String getExtraUserAgent() {
        return "";
    }

    @Override
    public void bosUpload(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) {
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public String getLandscapeWebActivity() {
        return null;
    }

    @Override
    public void goBackWindow(int backCount) {
    }

    @Override
    public void recordBehavior(String tag, int type, String json) {
    }

    @Override
    public List<String> getHostNameWhiteList() {
        return Collections.emptyList();
    }

    @Override
    public int getGlobalPadSwitch() {
        return 0;
    }

    @Override
    public boolean hasDefineAction(String method) {
        return getAction(method) != null;
    }

    @Override
    public WebAction getAction(String method) {
        return null;
    }

    @Override
    public String rewriteLoadUrl(String url) {
        return url;
    }

    @Override
    public String configRouteMappingFilePath() {
        return "";
    }

    @Override
    public String configDefaultOpenWindow() {
        return "";
    }

    @Override
    public boolean isDefaultAction(WebAction action) {
        return false;
    }

    @Override
    public void share(Activity activity, String displayContent, String title, String imgUrl, String logSid, String longTitle,
                      String longContent, List<Integer> sharePlanformLog, HybridWebView.ReturnCallback callback) {
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public String getZybDid() {
        return null;
    }

    @Override
    public String getZybADID() {
        return null;
    }

    @Override
    public String getCommonParams(String paramsMethod) {
        return "";
    }

    @Override
    public boolean isPluginGray() {
        return false;
    }

    @Override
    public int getHostNameWhiteListSwitch() {
        return 0;
    }

    @Override
    public float getWebContainerPaddingPercent() {
        return 0;
    }

    @Override
    public boolean isAbTestGray(String abTest) {
        return false;
    }

    @Override
    public IImageBrowser getImageBrowserImpl() {
        return null;
    }

    @Override
    public ILogin getLoginImpl() {
        return null;
    }

    @Override
    public IFetchImg getFetchImpl() {
        return null;
    }

    @Override
    public IFetchImg2 getFetchImpl2() {
        return null;
    }

    @Override
    public ILogReport getLogReportImpl() {
        return null;
    }

    @Override
    public IShare getShareImpl() {
        return null;
    }

    @Override
    public IDownloader getDownloaderImpl() {
        return null;
    }

    @Override
    public CommonData getCommonData() {
        return null;
    }

    @Override
    public IFePay getFePayImpl() {
        return null;
    }

    @Override
    public ILaunchDebugPage getDebugPageImpl() {
        return null;
    }
}
