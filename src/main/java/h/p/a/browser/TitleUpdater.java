/*
 * Sets the BrowserActivity's title view each time a page title arrives.
 */
package h.p.a.browser;

import android.text.TextUtils;

import com.jdpaysdk.author.browser.BrowserActivity;

public class TitleUpdater implements TitleCallback {
    public final BrowserActivity activity;

    public TitleUpdater(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitle(String title) {
        // The text shown is the activity's page config title. When that title is null or empty, a
        // fixed placeholder string is shown instead.
        if (TextUtils.isEmpty(BrowserActivity.getPageConfig(activity).title)) {
            BrowserActivity.getTitleView(activity).setText("示例收银台");
        } else {
            BrowserActivity.getTitleView(activity).setText(BrowserActivity.getPageConfig(activity).title);
        }
    }
}
