package com.syronix.page.provider;

import android.view.View;

/** Shows a hybrid page's loading, no-network, retry and main states. */
public interface ILoadingProvider extends IProvider {
    void showLoadingView();

    void showNoNetworkView();

    void showLoadingErrorRetry();

    void showMainView();

    void showCustomLoadingView(View customLoadingView);
}
