/*
 * Receives one BatchSearchItem per call during a batch search.
 */
package app.platform.client.core.feature.search;

import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem;

public interface BatchSearchListener {
    void onSearchItem(BatchSearchItem item);
}
