/*
 * FragmentPagerAdapter over two parallel lists supplied by the caller. getItem returns the given
 * fragment instances instead of creating new ones. The page count comes from fragments alone, so
 * titles needs an entry at every fragment index.
 */
package com.example.module.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Page i is fragments.get(i) under the tab title titles.get(i).
 */
public class FindAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public FindAdapter(FragmentManager fm, Context context, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
