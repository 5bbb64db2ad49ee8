/*
 * Serves the given fragment list as pager pages: the page count comes from the list, and titles
 * come from a fixed two-entry string table.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welravio.csi_ecs.R;

import java.util.List;

/**
 * Pages of the transfer screen: ongoing transfers at position 0, finished ones at position 1.
 * The titles are what its TabLayout shows.
 */
public class TransportAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.transporting, R.string.transported};
    private Context context;
    private List<Fragment> fragments;

    public TransportAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is the caller's own instance, and FragmentPagerAdapter asks for a position only
        // when it has no fragment attached for it yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have titles. With more than two fragments, asking for the title
        // of position 2 throws ArrayIndexOutOfBoundsException.
        return context.getString(TITLES[position]);
    }
}
