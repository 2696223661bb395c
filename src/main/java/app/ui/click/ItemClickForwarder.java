/*
 * A click listener bound to one CallVideoLayout item. Each click goes to the IClickListener
 * together with that item and the clicked view, and is ignored when no listener was given.
 */
package app.ui.click;

import android.view.View;

import core.union.iot.ui.floatwindow.CallVideoLayout;
import com.syronix.iot.union.window.inter.IClickListener;

public final class ItemClickForwarder implements View.OnClickListener {
  public final CallVideoLayout item;
  public final IClickListener listener;

  public ItemClickForwarder(CallVideoLayout item, IClickListener listener) {
    this.item = item;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    if (listener == null) {
      return;
    }

    listener.onClick(item, view);
  }
}
