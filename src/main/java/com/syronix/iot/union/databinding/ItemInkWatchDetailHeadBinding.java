// View binding of layout/item_ink_watch_detail_head (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemInkWatchDetailHeadBinding {
    private final View rootView;
    public final LinearLayout llContact;
    public final LinearLayout llPhone;
    public final LinearLayout llStep;
    public final ImageView onLineStateIv;
    public final TextView onLineTextTv;
    public final ImageView watchChildIv;
    public final FrameLayout watchDetailContainer;
    public final ImageView watchIconIv;
    public final TextView watchNameTv;

    private ItemInkWatchDetailHeadBinding(View rootView, LinearLayout llContact, LinearLayout llPhone, LinearLayout llStep, ImageView onLineStateIv, TextView onLineTextTv, ImageView watchChildIv, FrameLayout watchDetailContainer, ImageView watchIconIv, TextView watchNameTv) {
        this.rootView = rootView;
        this.llContact = llContact;
        this.llPhone = llPhone;
        this.llStep = llStep;
        this.onLineStateIv = onLineStateIv;
        this.onLineTextTv = onLineTextTv;
        this.watchChildIv = watchChildIv;
        this.watchDetailContainer = watchDetailContainer;
        this.watchIconIv = watchIconIv;
        this.watchNameTv = watchNameTv;
    }

    public View getRoot() { return rootView; }

    public static ItemInkWatchDetailHeadBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemInkWatchDetailHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ink_watch_detail_head, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemInkWatchDetailHeadBinding bind(View root) {
        return new ItemInkWatchDetailHeadBinding(root, (LinearLayout) root.findViewById(R.id.ll_contact), (LinearLayout) root.findViewById(R.id.ll_phone), (LinearLayout) root.findViewById(R.id.ll_step), (ImageView) root.findViewById(R.id.on_line_state_iv), (TextView) root.findViewById(R.id.on_line_text_tv), (ImageView) root.findViewById(R.id.watch_child_iv), (FrameLayout) root.findViewById(R.id.watch_detail_container), (ImageView) root.findViewById(R.id.watch_icon_iv), (TextView) root.findViewById(R.id.watch_name_tv));
    }
}
