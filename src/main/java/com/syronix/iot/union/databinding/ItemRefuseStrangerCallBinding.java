// View binding of layout/item_refuse_stranger_call (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemRefuseStrangerCallBinding {
    private final View rootView;
    public final TextView tvStatus;

    private ItemRefuseStrangerCallBinding(View rootView, TextView tvStatus) {
        this.rootView = rootView;
        this.tvStatus = tvStatus;
    }

    public View getRoot() { return rootView; }

    public static ItemRefuseStrangerCallBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemRefuseStrangerCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_refuse_stranger_call, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemRefuseStrangerCallBinding bind(View root) {
        return new ItemRefuseStrangerCallBinding(root, (TextView) root.findViewById(R.id.tv_status));
    }
}
