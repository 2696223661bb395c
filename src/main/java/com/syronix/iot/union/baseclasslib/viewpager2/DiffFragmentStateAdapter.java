/*
 * Gives each page an id equal to the hashCode of its fragment class's simple name. containsItem
 * answers from that same hash before falling back to the default check. As a result, ViewPager2
 * treats a page as still present across setFragments calls while a fragment of that class remains
 * in the list.
 */
package com.syronix.iot.union.baseclasslib.viewpager2;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Fragment容器，以 Fragment 类名区分 item
 */
public class DiffFragmentStateAdapter extends BaseFragmentStateAdapter {

    @Override
    public void setFragments(List<Fragment> frags) {
        super.setFragments(frags);
    }

    @Override
    public boolean containsItem(long itemId) {
        for (int position = 0; position < fragments.size(); position++) {
            Fragment item = fragments.get(position);
            if (item != null && (long) item.getClass().getSimpleName().hashCode() == itemId) {
                return true;
            }
        }
        return super.containsItem(itemId);
    }

    @Override
    public long getItemId(int position) {
        Fragment item = fragments.get(position);
        if (item != null) {
            return (long) item.getClass().getSimpleName().hashCode();
        } else {
            // A null entry falls back to the default id, which is based on position.
            return super.getItemId(position);
        }
    }

    protected DiffFragmentStateAdapter(Fragment fragment) {
        super(fragment, null);
    }
}
