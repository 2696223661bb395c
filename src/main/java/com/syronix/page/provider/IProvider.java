package com.syronix.page.provider;

import app.hybrid.page.PageContext;

/** A hybrid page's provider: bound to the page, then initialised; unbound when the page goes. */
public interface IProvider {
    void bind(PageContext pageContext);

    void init();

    void unbind();
}
