// View binding of layout/item_watch_detail_head (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemWatchDetailHeadBinding {
    private final View rootView;
    public final TextView contactBtn;
    public final View headBody;
    public final TextView phoneBtn;
    public final TextView sportsBtn;
    public final View vipCard;
    public final FrameLayout watchDetailContainer;

    private ItemWatchDetailHeadBinding(View rootView, TextView contactBtn, View headBody, TextView phoneBtn, TextView sportsBtn, View vipCard, FrameLayout watchDetailContainer) {
        this.rootView = rootView;
        this.contactBtn = contactBtn;
        this.headBody = headBody;
        this.phoneBtn = phoneBtn;
        this.sportsBtn = sportsBtn;
        this.vipCard = vipCard;
        this.watchDetailContainer = watchDetailContainer;
    }

    public View getRoot() { return rootView; }

    public static ItemWatchDetailHeadBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemWatchDetailHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_watch_detail_head, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemWatchDetailHeadBinding bind(View root) {
        return new ItemWatchDetailHeadBinding(root, (TextView) root.findViewById(R.id.contact_btn), root.findViewById(R.id.head_body), (TextView) root.findViewById(R.id.phone_btn), (TextView) root.findViewById(R.id.sports_btn), root.findViewById(R.id.vip_card), (FrameLayout) root.findViewById(R.id.watch_detail_container));
    }
}
