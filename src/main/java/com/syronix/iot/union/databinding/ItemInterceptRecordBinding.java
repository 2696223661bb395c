// View binding of layout/item_intercept_record (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemInterceptRecordBinding {
    private final View rootView;
    public final View emptyHintGroup;
    public final View noProtectHint;
    public final androidx.recyclerview.widget.RecyclerView rvRecords;
    public final TextView tvNumber;
    public final TextView tvTime;
    public final TextView tvTip;
    public final TextView tvTitleHint;
    public final TextView tvToggleProtect;

    private ItemInterceptRecordBinding(View rootView, View emptyHintGroup, View noProtectHint, androidx.recyclerview.widget.RecyclerView rvRecords, TextView tvNumber, TextView tvTime, TextView tvTip, TextView tvTitleHint, TextView tvToggleProtect) {
        this.rootView = rootView;
        this.emptyHintGroup = emptyHintGroup;
        this.noProtectHint = noProtectHint;
        this.rvRecords = rvRecords;
        this.tvNumber = tvNumber;
        this.tvTime = tvTime;
        this.tvTip = tvTip;
        this.tvTitleHint = tvTitleHint;
        this.tvToggleProtect = tvToggleProtect;
    }

    public View getRoot() { return rootView; }

    public static ItemInterceptRecordBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemInterceptRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_intercept_record, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemInterceptRecordBinding bind(View root) {
        return new ItemInterceptRecordBinding(root, root.findViewById(R.id.empty_hint_group), root.findViewById(R.id.no_protect_hint), (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.rv_records), (TextView) root.findViewById(R.id.tv_number), (TextView) root.findViewById(R.id.tv_time), (TextView) root.findViewById(R.id.tv_tip), (TextView) root.findViewById(R.id.tv_title_hint), (TextView) root.findViewById(R.id.tv_toggle_protect));
    }
}
