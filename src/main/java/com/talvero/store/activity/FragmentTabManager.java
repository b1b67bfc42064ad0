/*
 * Keeps one fragment per bottom-tab id in a single container and switches tabs by hiding and
 * showing fragments, so each tab keeps its state. switchTab looks up or lazily creates the tab's
 * fragment in fragmentsByTab, hides the content the caller passes, shows or hides the target,
 * commits and records currentTab. The constructor first rebuilds the map from fragments the
 * FragmentManager already holds. On a fresh start it instead creates the home tab shown and the
 * MineFragment hidden.
 */
package com.talvero.store.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvero.store.R;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.fragment.CategoryFragment;
import com.talvero.store.fragment.HomeFragment;
import com.talvero.store.fragment.HomeTabFragment;
import com.talvero.store.fragment.MineFragment;
import com.talvero.store.fragment.ShoppingCartFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTabManager {
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    /**
     * An entry is added when a restored fragment is recognized or when switchTab first creates
     * one, so a tab id maps to at most one fragment.
     */
    public Map<Integer, Fragment> fragmentsByTab = new HashMap<>();

    private final int containerId;
    private int currentTab;

    public FragmentTabManager(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        this.fragmentManager = activity.getSupportFragmentManager();

        // After a restore the FragmentManager already holds the earlier tab fragments; mapping
        // them by type keeps switchTab from adding duplicates to the container.
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof HomeFragment) {
                    fragmentsByTab.put(R.id.mHomeCheck, fragment);
                    // Each call shows the home tab and hides the restored fragment, except when
                    // that fragment is the home fragment itself, which switchTab does not hide.
                    showTab(R.id.mHomeCheck, fragment);
                } else if (fragment instanceof CategoryFragment) {
                    fragmentsByTab.put(R.id.mCategoriesCheck, fragment);
                    showTab(R.id.mHomeCheck, fragment);
                } else if (fragment instanceof ShoppingCartFragment) {
                    fragmentsByTab.put(R.id.mCartCheck, fragment);
                    showTab(R.id.mHomeCheck, fragment);
                } else if (fragment instanceof MineFragment) {
                    fragmentsByTab.put(R.id.mMeCheck, fragment);
                    showTab(R.id.mHomeCheck, fragment);
                } else if (fragment instanceof HomeTabFragment) {
                    fragmentsByTab.put(R.id.mFeedCheck, fragment);
                    showTab(R.id.mHomeCheck, fragment);
                }
            }
        } else {
            showTab(R.id.mHomeCheck, null);
            // This ends with currentTab at mMeCheck even though home is the visible tab.
            switchTab(R.id.mMeCheck, null, false);
        }
    }

    private FragmentTransaction beginTransaction(int newTab) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Both directions use the same fade; currentTab still holds the previous tab at this
        // point.
        if (newTab > currentTab) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return ft;
    }

    public BaseFragment showTab(int newTab, Fragment mContent) {
        return switchTab(newTab, mContent, true);
    }

    public BaseFragment switchTab(int newTab, Fragment mContent, boolean shown) {
        transaction = beginTransaction(newTab);
        // Every mapped fragment, restored ones included, must extend BaseFragment or this cast
        // throws ClassCastException.
        BaseFragment newContent = (BaseFragment) fragmentsByTab.get(newTab);
        if (newContent == null) {
            switch (newTab) {
                case R.id.mHomeCheck:
                    newContent = new HomeFragment();
                    break;
                case R.id.mCategoriesCheck:
                    newContent = new CategoryFragment();
                    break;
                case R.id.mCartCheck:
                    newContent = new ShoppingCartFragment();
                    break;
                case R.id.mMeCheck:
                    newContent = new MineFragment();
                    break;
                case R.id.mFeedCheck:
                    newContent = new HomeTabFragment();
                    break;
            }
            transaction.add(containerId, newContent);
            fragmentsByTab.put(newTab, newContent);
        }

        // The hide is skipped when the caller passes the target itself, so the target is not
        // hidden in the same transaction.
        if (mContent != null && mContent != newContent) {
            transaction.hide(mContent);
        }

        if (shown) {
            transaction.show(newContent);
        } else {
            transaction.hide(newContent);
        }
        // This allows committing after the activity saved its state, at the cost that this change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = newTab;

        return newContent;
    }
}
