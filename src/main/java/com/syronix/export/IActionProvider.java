/*
 * Returns optional host implementations of image browsing, login, two image fetch styles, log
 * reporting, sharing, downloading, payment and a debug page, plus shared CommonData. Every getter
 * is @Nullable, so callers must check for null before use.
 */
package com.syronix.export;

import androidx.annotation.Nullable;

import hybrid.core.CommonData;

public interface IActionProvider {

    @Nullable
    IImageBrowser getImageBrowserImpl();

    @Nullable
    ILogin getLoginImpl();

    @Nullable
    IFetchImg getFetchImpl();

    @Nullable
    IFetchImg2 getFetchImpl2();

    @Nullable
    ILogReport getLogReportImpl();

    @Nullable
    IShare getShareImpl();

    @Nullable
    IDownloader getDownloaderImpl();

    @Nullable
    CommonData getCommonData();

    @Nullable
    IFePay getFePayImpl();

    @Nullable
    ILaunchDebugPage getDebugPageImpl();

}
