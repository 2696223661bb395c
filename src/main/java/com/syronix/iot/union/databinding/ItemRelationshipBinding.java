// Data binding of a relationship row (build-generated in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo;
import com.syronix.iotunion.R;

public final class ItemRelationshipBinding {
    private final View rootView;
    private final View avatarView;
    private final View selectedView;
    private final TextView nameView;

    private ItemRelationshipBinding(View rootView) {
        this.rootView = rootView;
        this.avatarView = rootView.findViewById(R.id.ic_relationship_avatar);
        this.selectedView = rootView.findViewById(R.id.group_selected);
        this.nameView = rootView.findViewById(R.id.tv_relationship_name);
    }

    public View getRoot() { return rootView; }

    public static ItemRelationshipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_relationship_choice, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemRelationshipBinding(root);
    }

    public void setClickListener(View.OnClickListener listener) { avatarView.setOnClickListener(listener); }

    public void setRelationshipInfo(RelationshipIconItemInfo info) {
        nameView.setText(info.getRelationshipName());
        selectedView.setVisibility(info.getHasChosen() ? View.VISIBLE : View.GONE);
    }

    public void executePendingBindings() { }
}
