/*
 * Hosts the shopping cart: initViews creates a ShoppingCartFragment with argument type = 1 and
 * puts it into the mContent container, replacing any fragment already there.
 */
package com.talvero.store.activity.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.fragment.ShoppingCartFragment;

import app.annotation.ContentView;

@ContentView(R.layout.activity_new_shopping_bag)
public class NewShoppingBagActivity extends BaseActivity2 {
    @Override
    protected void initViews() {
        ShoppingCartFragment shoppingBagFragment = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        shoppingBagFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.mContent,shoppingBagFragment);
        // commit() only schedules the transaction, so the fragment attaches after initViews
        // returns.
        transaction.commit();
    }
}
