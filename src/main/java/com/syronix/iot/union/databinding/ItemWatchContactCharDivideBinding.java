// View binding of layout/item_watch_contact_char_divide (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemWatchContactCharDivideBinding {
    private final View rootView;
    public final TextView firstCharTv;

    private ItemWatchContactCharDivideBinding(View rootView, TextView firstCharTv) {
        this.rootView = rootView;
        this.firstCharTv = firstCharTv;
    }

    public View getRoot() { return rootView; }

    public static ItemWatchContactCharDivideBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemWatchContactCharDivideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_watch_contact_char_divide, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemWatchContactCharDivideBinding bind(View root) {
        return new ItemWatchContactCharDivideBinding(root, (TextView) root.findViewById(R.id.first_char_tv));
    }
}
