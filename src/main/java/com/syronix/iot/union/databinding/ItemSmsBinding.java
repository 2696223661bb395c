// View binding of layout/item_sms (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemSmsBinding {
    private final View rootView;
    public final TextView addButton;
    public final View emptyView;
    public final View recyclerView;
    public final TextView switchButton;
    public final TextView tvContent;
    public final TextView tvPhone;
    public final TextView tvTime;

    private ItemSmsBinding(View rootView, TextView addButton, View emptyView, View recyclerView, TextView switchButton, TextView tvContent, TextView tvPhone, TextView tvTime) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.switchButton = switchButton;
        this.tvContent = tvContent;
        this.tvPhone = tvPhone;
        this.tvTime = tvTime;
    }

    public View getRoot() { return rootView; }

    public static ItemSmsBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemSmsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sms, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemSmsBinding bind(View root) {
        return new ItemSmsBinding(root, (TextView) root.findViewById(R.id.add_button), root.findViewById(R.id.empty_view), root.findViewById(R.id.recycler_view), (TextView) root.findViewById(R.id.switch_button), (TextView) root.findViewById(R.id.tv_content), (TextView) root.findViewById(R.id.tv_phone), (TextView) root.findViewById(R.id.tv_time));
    }
}
