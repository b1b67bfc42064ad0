package com.talvero.store.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvero.store.base.BaseFragment;

import java.util.List;

/**
 * Serves a fixed list of tab fragments to a view pager, using each fragment's own title as its tab
 * title and returning the caller's existing instances rather than creating one per position.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    List<BaseFragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        fm.beginTransaction().commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
