package app.hybrid.provider;

import com.syronix.page.provider.IBackPressedProvider;

/** Back on a hybrid page: back through the page's history, then close the page. */
public class BackPressedProvider extends ProviderBase implements IBackPressedProvider {
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void unbind() {
    }
}
