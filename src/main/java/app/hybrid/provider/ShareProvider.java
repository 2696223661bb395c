/*
 * Forwards share requests to the provider held by the global HybridManager, passing the caller's
 * activity rather than the one stored at bind. bind and unbind add nothing of their own.
 */
package app.hybrid.provider;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.provider.IShareProvider;

import hybrid.core.HybridManager;
import app.hybrid.page.PageContext;

import java.util.List;

public class ShareProvider extends ProviderBase implements IShareProvider {

    @Override
    public void bind(PageContext pageContext) {
        super.bind(pageContext);
    }

    @Override
    public void unbind() {

    }

    @Override
    public void share(Activity activity, String title, String content, String urlWeixin, String h5LinkUrl, String mpId, String path, List<Integer> clients, HybridWebView.ReturnCallback returnCallback) {
        // All arguments, including the clients list and the return callback, pass through
        // unchanged.
        HybridManager.getInstance().getProvider().share(activity, title, content, urlWeixin, h5LinkUrl, mpId, path, clients, returnCallback);
    }
}
