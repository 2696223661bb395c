package com.syronix.page.provider;

import app.hybrid.page.PageContext;

/** Makes and keeps a hybrid page's providers. */
public interface IProviderFactory {
    void bind(PageContext pageContext);

    void unbind();

    IBackPressedProvider getBackPressedProvider();

    IShareProvider getShareProvider();

    IKeyBoardProvider getKeyBoardProvider();

    ILoadingProvider getLoadingProvider();

    INlogProvider getNlogProvider();
}
