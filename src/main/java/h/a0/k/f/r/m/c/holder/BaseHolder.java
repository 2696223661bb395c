/*
 * Base holder that keeps a non-null item view, failing construction with IllegalArgumentException
 * when given null.
 */
package h.a0.k.f.r.m.c.holder;

import android.view.View;

public abstract class BaseHolder {
    public final View itemView;

    public BaseHolder(View itemView) {
        if (itemView != null) {
            this.itemView = itemView;
            return;
        }
        throw new IllegalArgumentException("itemView may not be null".toString());
    }

    public final View getItemView() {
        return this.itemView;
    }
}
