/*
 * Serves fragments to a FragmentStatePagerAdapter from the untyped public items list, and a null
 * list counts as empty.
 */
package com.syronix.iot.union.baseclasslib.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 基于 FragmentStatePagerAdapter 的简易佩奇
 */
public class BasePagerStateAdapter extends FragmentStatePagerAdapter {

    public List<?> items;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each element must be a Fragment, or the cast throws ClassCastException.
        return (Fragment) items.get(position);
    }

    protected BasePagerStateAdapter() {
        super(null);
    }

}
