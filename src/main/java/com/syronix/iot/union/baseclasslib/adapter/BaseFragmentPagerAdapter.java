/*
 * Wraps caller-filled lists of fragments and titles as pages of a ViewPager via
 * FragmentPagerAdapter. When the pager starts an update, the adapter stores it in viewPager and
 * sets its offscreen limit from preloadAll. Each setPrimaryItem call records the shown fragment in
 * primaryFragment. Set fragments and titles before the pager asks for counts or titles, since
 * neither is null-checked.
 */
package com.syronix.iot.union.baseclasslib.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 基于 FragmentPagerAdapter 的简易佩奇
 * <p>
 * 通过 titles 为空来区分展示和默认不展示title
 */
public final class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Source of every page; must be non-null before getCount is first called.
     */
    public List<Fragment> fragments;

    public List<CharSequence> titles;

    /**
     * 当前展示的 fragment
     */
    public Fragment primaryFragment;

    public ViewPager viewPager;

    /**
     * preloadAll == true 代表预加载所有frag，否则只预加载左右各一页
     */
    public boolean preloadAll;

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    public final void updateOffscreenPageLimit() {
        if (viewPager == null) {
            return;
        }

        if (preloadAll) {
            // Keeping getCount() pages off screen on each side keeps every created page alive.
            viewPager.setOffscreenPageLimit(getCount());
        } else {
            //默认预加载一页
            viewPager.setOffscreenPageLimit(1);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object rather than its position in the list.
        return (long) getItem(position).hashCode();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty titles list gives "" for every page, and a non-empty one needs an entry at each
        // position.
        if (titles.size() > 0) {
            return titles.get(position);
        }

        return "";
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container,
                               int position,
                               @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (getPrimaryFragment() != object) {
            primaryFragment = (Fragment) object;
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if ((container instanceof ViewPager)) {
            viewPager = (ViewPager) container;
            updateOffscreenPageLimit();
        }
    }

    protected BaseFragmentPagerAdapter() {
        super(null);
    }

}
