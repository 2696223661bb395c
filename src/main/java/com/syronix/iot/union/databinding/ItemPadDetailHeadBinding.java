// View binding of layout/item_pad_detail_head (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemPadDetailHeadBinding {
    private final View rootView;
    public final Switch customWidthSwitch;
    public final TextView firstDrawableText;
    public final TextView secondDrawableText;
    public final TextView thirdDrawableText;
    public final TextView fourthDrawableText;
    public final View constraintLayout;
    public final View roundConstraintLayout;

    private ItemPadDetailHeadBinding(View rootView) {
        this.rootView = rootView;
        this.customWidthSwitch = rootView.findViewById(R.id.custom_width_switch);
        this.firstDrawableText = rootView.findViewById(R.id.first_drawable_text);
        this.secondDrawableText = rootView.findViewById(R.id.second_drawable_text);
        this.thirdDrawableText = rootView.findViewById(R.id.third_drawable_text);
        this.fourthDrawableText = rootView.findViewById(R.id.fourth_drawable_text);
        this.constraintLayout = rootView.findViewById(R.id.constraint_layout);
        this.roundConstraintLayout = rootView.findViewById(R.id.round_constraint_layout);
    }

    public View getRoot() { return rootView; }

    public static ItemPadDetailHeadBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemPadDetailHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pad_detail_head, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemPadDetailHeadBinding bind(View root) {
        return new ItemPadDetailHeadBinding(root);
    }
}
