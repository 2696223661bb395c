/*
 * Switches a hybrid page between loading, no-network, error-retry and main views through a
 * SwitchListViewUtil built over the page container. init must follow bind, because it reads the
 * page context, activity and web view that bind stores. Until init runs, every show call does
 * nothing because of the null check.
 */
package app.hybrid.provider;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.syronix.page.provider.ILoadingProvider;

import app.hybrid.page.PageContext;

public class LoadingProvider extends ProviderBase implements ILoadingProvider {
    public SwitchListViewUtil switchListView;

    @Override
    public void bind(PageContext pageContext) {
        super.bind(pageContext);
    }

    @Override
    public void init() {
        ViewGroup parent = pageContext.getContainerView();
        // Tapping the retry target reloads the bound web view.
        switchListView = new SwitchListViewUtil(activity, parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
    }

    @Override
    public void unbind() {

    }

    @Override
    public void showLoadingView() {
        showSwitchView(SwitchListViewUtil.ViewType.LOADING_VIEW);
    }

    @Override
    public void showNoNetworkView() {
        showSwitchView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
    }

    @Override
    public void showLoadingErrorRetry() {
        showSwitchView(SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY);
    }

    @Override
    public void showMainView() {
        showSwitchView(SwitchListViewUtil.ViewType.MAIN_VIEW);
    }

    @Override
    public void showCustomLoadingView(View customLoadingView) {
        // Like the other show methods, this is ignored when init has not yet created the switch
        // view; the caller's view replaces the default loading view.
        if (switchListView != null) {
            switchListView.showView(SwitchListViewUtil.ViewType.LOADING_VIEW, customLoadingView);
        }
    }

    public void showSwitchView(SwitchListViewUtil.ViewType viewType) {
        if (switchListView != null) {
            switchListView.showView(viewType);
        }
    }
}
