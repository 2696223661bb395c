/*
 * Holder that adds a bind method taking a position and an item of type T.
 */
package h.a0.k.f.r.m.c.holder;

import android.view.View;

public abstract class TypedHolder<T> extends BaseHolder {
    public abstract void bind(int position, T item);

    public TypedHolder(View view) {
        super(view);
    }
}
