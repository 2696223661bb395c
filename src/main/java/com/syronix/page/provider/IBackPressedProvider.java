package com.syronix.page.provider;

/** What a hybrid page does on back. */
public interface IBackPressedProvider extends IProvider {
    void onBackPressed();
}
