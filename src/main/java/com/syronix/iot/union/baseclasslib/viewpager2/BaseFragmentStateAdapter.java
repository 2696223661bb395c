/*
 * Feeds a ViewPager2 from a fragment list the adapter owns. Positions map straight to list
 * indices, and setFragments replaces the list's contents in place, then triggers a full rebind.
 */
package com.syronix.iot.union.baseclasslib.viewpager2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment容器
 */

public class BaseFragmentStateAdapter extends FragmentStateAdapter {

    public final List<Fragment> fragments = new ArrayList<>();

    public BaseFragmentStateAdapter(@NonNull Fragment fragment,
                                    List<Fragment> frags) {
        super(fragment);
        // A null list leaves the adapter empty instead of failing.
        if (frags != null) {
            fragments.addAll(frags);
        }
    }

    public void setFragments(List<Fragment> frags) {
        fragments.clear();
        // frags must be non-null here, unlike in the constructor.
        fragments.addAll(frags);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
