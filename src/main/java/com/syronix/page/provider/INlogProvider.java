package com.syronix.page.provider;

import java.util.HashMap;

/** A hybrid page's statistics hooks. */
public interface INlogProvider extends IProvider {
    void addCommonParams(HashMap<String, String> params);

    void onNlogStatEventRenderTime(long time);

    void onNlogStatEventLoadingTime(long time);
}
