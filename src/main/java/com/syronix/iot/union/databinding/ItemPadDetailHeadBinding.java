// View binding of layout/item_pad_detail_head (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemPadDetailHeadBinding {
    private final View rootView;
    public final Switch customWidthSwitch;

    private ItemPadDetailHeadBinding(View rootView, Switch customWidthSwitch) {
        this.rootView = rootView;
        this.customWidthSwitch = customWidthSwitch;
    }

    public View getRoot() { return rootView; }

    public static ItemPadDetailHeadBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemPadDetailHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pad_detail_head, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemPadDetailHeadBinding bind(View root) {
        return new ItemPadDetailHeadBinding(root, (Switch) root.findViewById(R.id.custom_width_switch));
    }
}
