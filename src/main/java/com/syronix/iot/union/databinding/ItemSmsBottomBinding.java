// View binding of layout/item_sms_bottom (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemSmsBottomBinding {
    private final View rootView;
    public final TextView addButton;
    public final View emptyView;
    public final View recyclerView;
    public final TextView switchButton;

    private ItemSmsBottomBinding(View rootView, TextView addButton, View emptyView, View recyclerView, TextView switchButton) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.switchButton = switchButton;
    }

    public View getRoot() { return rootView; }

    public static ItemSmsBottomBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemSmsBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sms_bottom, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemSmsBottomBinding bind(View root) {
        return new ItemSmsBottomBinding(root, (TextView) root.findViewById(R.id.add_button), root.findViewById(R.id.empty_view), root.findViewById(R.id.recycler_view), (TextView) root.findViewById(R.id.switch_button));
    }
}
