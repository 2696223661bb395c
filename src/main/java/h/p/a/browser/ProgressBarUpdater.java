/*
 * Mirrors page load progress onto the BrowserActivity's progress bar and hides the bar once
 * loading completes.
 */
package h.p.a.browser;

import android.view.View;

import com.jdpaysdk.author.browser.BrowserActivity;

public class ProgressBarUpdater implements ProgressCallback{
    public final BrowserActivity activity;

    public ProgressBarUpdater(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        BrowserActivity.getProgressBar(activity).setProgress(progress);

        // Only exactly 100 hides the bar. A value of 40, for example, sets the bar to 40 and keeps
        // it visible.
        if (progress == 100) {
            BrowserActivity.getProgressBar(activity).setVisibility(View.GONE);
        } else {
            BrowserActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        }
    }
}
