/*
 * Click listener that closes the given BrowserActivity by calling its close method when the view
 * is tapped.
 */
package h.p.a.browser;

import android.view.View;

import com.jdpaysdk.author.browser.BrowserActivity;

public class CloseClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public CloseClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
