// View binding of layout/item_inkpad_detail_head (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemInkpadDetailHeadBinding {
    private final View rootView;
    public final FrameLayout firstLayout;
    public final FrameLayout fourthLayout;
    public final ImageView ivHasNewFunction;
    public final ImageView ivMachineNetRed;
    public final ImageView ivMachineXzRed;
    public final FrameLayout secondLayout;
    public final FrameLayout thirdLayout;
    public final TextView titleTv;
    public final View update;

    private ItemInkpadDetailHeadBinding(View rootView, FrameLayout firstLayout, FrameLayout fourthLayout, ImageView ivHasNewFunction, ImageView ivMachineNetRed, ImageView ivMachineXzRed, FrameLayout secondLayout, FrameLayout thirdLayout, TextView titleTv, View update) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.fourthLayout = fourthLayout;
        this.ivHasNewFunction = ivHasNewFunction;
        this.ivMachineNetRed = ivMachineNetRed;
        this.ivMachineXzRed = ivMachineXzRed;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.titleTv = titleTv;
        this.update = update;
    }

    public View getRoot() { return rootView; }

    public static ItemInkpadDetailHeadBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemInkpadDetailHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_inkpad_detail_head, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemInkpadDetailHeadBinding bind(View root) {
        return new ItemInkpadDetailHeadBinding(root, (FrameLayout) root.findViewById(R.id.first_layout), (FrameLayout) root.findViewById(R.id.fourth_layout), (ImageView) root.findViewById(R.id.iv_has_new_function), (ImageView) root.findViewById(R.id.iv_machine_net_red), (ImageView) root.findViewById(R.id.iv_machine_xz_red), (FrameLayout) root.findViewById(R.id.second_layout), (FrameLayout) root.findViewById(R.id.third_layout), (TextView) root.findViewById(R.id.title_tv), root.findViewById(R.id.update));
    }
}
