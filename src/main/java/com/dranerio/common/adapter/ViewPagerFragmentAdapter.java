/*
 * Adapts caller-owned fragment and title lists to a FragmentPagerAdapter. getItemId returns baseId
 * plus position, and FragmentPagerAdapter tags cached fragments by item id, so calling changeId
 * makes the pager create new fragments instead of reusing old ones.
 */
package com.dranerio.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;
    private int baseId = 0;

    /**
     * mFragments stays null here, so setData must run before the pager calls getCount or getItem.
     */
    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    /**
     * Only the list reference is replaced; this method does not call notifyDataSetChanged.
     */
    public void setData(List<Fragment> fragments) {
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.mFragments.get(position);
    }

    @Override
    public int getCount() {
        return this.mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the fragment list, falls back to the fragment's
        // class simple name.
        if (this.mTitles != null && this.mTitles.size() > position) {
            return this.mTitles.get(position);
        }
        return this.mFragments.get(position).getClass().getSimpleName();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    /**
     * Example: with 3 fragments and id 0, baseId goes from 0 to 3, so positions 0 to 2 now get ids
     * 3 to 5, which do not overlap the old ids 0 to 2.
     */
    public void changeId(int id){
        baseId += getCount() + id;
    }
}
