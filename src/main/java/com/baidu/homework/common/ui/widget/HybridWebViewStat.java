/*
 * Reports a slow hybrid plugin action: builds a HybridPluginActionCostTimeHigh event with the
 * action name, an isDeal flag as "1" or "0", the duration and the page URL, then sends it.
 */
package com.baidu.homework.common.ui.widget;

import com.syronix.hybrid.stat.HybridStat;

/*
  Hybrid相关的 tj
 */
public class HybridWebViewStat {
    public void statPluginActionCostTimeHigh(String url, boolean isDeal, String actionName, long costTime) {
        HybridStat
                .onePercentStat("HybridPluginActionCostTimeHigh")
                .put("actionName", actionName)
                .put("isDeal", isDeal ? "1" : "0")
                .put("duration", String.valueOf(costTime))
                .pageUrl(url)
                .send();
    }

}
