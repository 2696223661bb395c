/*
 * Listener with an item-click callback taking a view and a position, plus dismiss.
 */
package app.menu.callback;

import android.view.View;

public interface ItemClickDismissListener {
    void onItemClick(View view,int position);
    void dismiss();
}
