/*
 * Listener with item-click and index-selection callbacks, each taking a position, plus a dismiss
 * hook.
 */
package app.menu.callback;

import android.view.View;

public interface IndexDismissListener {
    void onItemClick(View view,int position);
    void dismiss();
    void onIndexSelected(int position);
}
