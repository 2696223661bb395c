/*
 * Supplies inert answers for the provider queries it overrides: no user, no device ids, an empty
 * host, gray and A/B checks switched off, and no service implementations.
 * HybridManager.getProvider installs it when no provider has been set, so callers may get null
 * from each get...Impl method and from both id getters.
 */
package hybrid.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syronix.export.IDownloader;
import com.syronix.export.IFePay;
import com.syronix.export.IFetchImg;
import com.syronix.export.IFetchImg2;
import com.syronix.export.IImageBrowser;
import com.syronix.export.ILaunchDebugPage;
import com.syronix.export.ILogReport;
import com.syronix.export.ILogin;
import com.syronix.export.IShare;

public class DefaultHybridProvider extends BaseHybridProvider {
    @Override
    public long getUid() {
        // Fixed at -1, so any uid check here sees a negative value, never a real id.
        return -1;
    }

    @Override
    public String getZybDid() {
        return null;
    }

    @Override
    public String getZybADID() {
        return null;
    }

    @NonNull
    @Override
    public String getHost() {
        // An empty string rather than null keeps the @NonNull contract, so callers can concatenate
        // or compare without a null check.
        return "";
    }

    @Override
    public boolean isPluginGray() {
        return false;
    }

    @Override
    public boolean isAbTestGray(@NonNull String groupName) {
        return false;
    }

    @Nullable
    @Override
    public CommonData getCommonData() {
        // Builds a fresh default CommonData on each call, so changes a caller makes to it are not
        // kept for the next call.
        return new CommonData();
    }

    @Override
    public IImageBrowser getImageBrowserImpl() {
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
    public IDownloader getDownloaderImpl() {
        return null;
    }

    @Override
    public ILaunchDebugPage getDebugPageImpl() {
        return null;
    }

    @Override
    public ILogin getLoginImpl() {
        return null;
    }

    @Override
    public IShare getShareImpl() {
        return null;
    }

    @Override
    public IFePay getFePayImpl() {
        return null;
    }
}
