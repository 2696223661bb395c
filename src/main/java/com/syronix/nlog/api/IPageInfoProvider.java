/*
 * Supplies custom key-value parameters for page show and page hide logs.
 */
package com.syronix.nlog.api;

import java.util.Map;

public interface IPageInfoProvider {

    Map<String, String> getCustomParamsForPageShowLog();

    Map<String, String> getCustomParamsForPageHideLog();
}
