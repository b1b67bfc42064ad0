/*
 * Shows one tab and one pager page per category passed in as an extra, and keeps the tab strip and
 * the pager in step in both directions. initViews first attaches an adapter over an empty fragment
 * list and registers the listeners. It then fills that list, picking a featured-product fragment
 * or an episode-list fragment for each category, and opens the page whose category id matches
 * currentId. Keyboard show and hide events go to the current list fragment so it can move its
 * search box out of view, and the cart badge is refreshed on every resume.
 */
package com.talvero.store.activity.episodes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.SearchActivity;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.model.HotKeywordsBean;
import com.talvero.store.model.NewCategoryBean;

import app.util.ActivityHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;

@ContentView(R.layout.activity_episodes)
public class EpisodesActivity extends BaseActivity2 {

    @BindView
    TextView mSearchText;
    @Extra
    List<NewCategoryBean> categroys;
    @Extra
    int currentId;
    @BindView
    ImageView mBag;
    @BindView
    TabLayout mTabLayout;
    @BindView
    ViewPager mViewPager;

    List<BaseFragment> fragments = new ArrayList<>();
    TabFragmentAdapter pagerAdapter;

    private QBadgeView badgeView;

    @Override
    protected void initViews() {
        // Without the category extra there is nothing to build, so the screen closes; the return
        // also keeps the loop further down from dereferencing a null list.
        if (categroys == null) {
            showToast(R.string.FAILED);
            onBackPressed();
            return;
        }

        // The first hot keyword, if any, becomes the text of the search bar; an empty or null list
        // leaves the layout's text as it is.
        List<HotKeywordsBean> keywordsBeanList = app.getHotKeywords();
        if (keywordsBeanList != null && keywordsBeanList.size() > 0) {
            mSearchText.setText(keywordsBeanList.get(0).getKeyword());
        }

        // setBadgeNumber and hideBadge both act on this badge, which is attached to the bag icon.
        this.badgeView = AppUtils.createBadgeView(mBag, this);

        // The adapter wraps the same fragments list that the loop below fills, which is why
        // notifyDataSetChanged is called once the loop is done.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // mViewPager滑动时，更新tab
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabLayout.setScrollPosition(position, positionOffset, true, true);
            }

            @Override
            public void onPageSelected(int position) {
                // Clearing the fragment's inputHidden flag lets its search box be scrolled out
                // again the next time the keyboard opens on that page.
                BaseFragment fragment = fragments.get(mViewPager.getCurrentItem());
                if (fragment instanceof EpisodesListFragment) {
                    ((EpisodesListFragment) fragment).setInputHidden(false);
                }
                TabLayout.Tab selectedTab = mTabLayout.getTabAt(position);
                // Selecting a tab fires onTabSelected, which moves the pager again; the isSelected
                // check skips that when the tab already matches the page.
                if (selectedTab != null && !selectedTab.isSelected()) {
                    selectedTab.select();
                }
                ActivityHelper.hideKeyboard(EpisodesActivity.this);
            }
        });

        ActivityHelper.setKeyboardListener(this, new ActivityHelper.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isOpen, int keyboardHeight) {
                // Keyboard events can arrive before the loop has added any fragments, or while the
                // current index is outside the list, so those cases are ignored.
                if (fragments.size() == 0 || mViewPager == null || mViewPager.getCurrentItem() >= fragments.size()) {
                    return;
                }
                BaseFragment fragment = fragments.get(mViewPager.getCurrentItem());
                if (isOpen) {
                    if (fragment instanceof EpisodesListFragment) {
                        ((EpisodesListFragment) fragment).scrollInputOut();
                    }
                } else {
                    if (fragment instanceof EpisodesListFragment) {
                        ((EpisodesListFragment) fragment).setInputHidden(false);
                    }
                }
            }
        });

        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_AUTO);
        mTabLayout.setScrollPosition(0, 0, true);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page with no scroll animation, so a tap does
                // not sweep through the pages in between.
                mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        // Stays 0 when no id matches. With category ids [3, 7, 9] and currentId 7 it ends as 1; if
        // several ids match, the last one wins.
        int selectedIndex = 0;
        for (int i = 0; i < categroys.size(); i++) {
            NewCategoryBean category = categroys.get(i);
            if (category.getId() == currentId) {
                selectedIndex = i;
            }
            BaseFragment fragment;
            // Categories whose cmsType equals 8 get the featured fragment; all others get the
            // episode list.
            if (category.getCmsType() == 8) {
                fragment = new EpisodesFeaturedFragment();
            } else {
                fragment = new EpisodesListFragment();
            }
            fragment.setTitle(category.getDisplayName());
            mTabLayout.addTab(mTabLayout.newTab().setText(category.getDisplayName()));
            Bundle data = new Bundle();
            // The key matches the name of the categoryBean field that both fragment classes mark
            // with @FragmentArg.
            data.putParcelable("categoryBean", category);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();

        // Keeps up to four pages alive on each side of the current one, so switching tabs does not
        // rebuild them and reload their data.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(selectedIndex);
    }

    public void hideBadge() {
        badgeView.hide(true);
    }

    public void setBadgeNumber(int number) {
        badgeView.setBadgeNumber(number);
    }

    @OnClick
    void mBack() {
        onBackPressed();
    }

    @OnClick
    void mBagLay() {
        startActivity(new Intent(this, CartActivity.class));
    }

    @OnClick
    void mSearchBtnLay() {
        Intent intent = new Intent(this, SearchActivity.class);
        // CLEAR_TOP reuses a SearchActivity already in the back stack and drops the activities
        // above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A count of zero or less hides the badge, so it never shows 0.
        if (app.getCartCount() > 0) {
            setBadgeNumber(app.getCartCount());
        } else {
            hideBadge();
        }
    }

}
