// View binding of layout/item_desk_detail_head (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemDeskDetailHeadBinding {
    private final View rootView;
    public final View headBody2;
    public final FrameLayout headerLayout;
    public final TextView intelligentBtn;
    public final TextView longsitBtn;
    public final FrameLayout rootLayout;
    public final TextView sitposeBtn;

    private ItemDeskDetailHeadBinding(View rootView, View headBody2, FrameLayout headerLayout, TextView intelligentBtn, TextView longsitBtn, FrameLayout rootLayout, TextView sitposeBtn) {
        this.rootView = rootView;
        this.headBody2 = headBody2;
        this.headerLayout = headerLayout;
        this.intelligentBtn = intelligentBtn;
        this.longsitBtn = longsitBtn;
        this.rootLayout = rootLayout;
        this.sitposeBtn = sitposeBtn;
    }

    public View getRoot() { return rootView; }

    public static ItemDeskDetailHeadBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemDeskDetailHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_desk_detail_head, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemDeskDetailHeadBinding bind(View root) {
        return new ItemDeskDetailHeadBinding(root, root.findViewById(R.id.head_body2), (FrameLayout) root.findViewById(R.id.header_layout), (TextView) root.findViewById(R.id.intelligent_btn), (TextView) root.findViewById(R.id.longsit_btn), (FrameLayout) root.findViewById(R.id.root_layout), (TextView) root.findViewById(R.id.sitpose_btn));
    }
}
