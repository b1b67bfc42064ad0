/*
 * Single-method callback that hands the chosen lookbook product bean back to whoever opened the
 * chooser.
 */
package com.talvero.store.listener;

import com.talvero.store.model.LookbookDetailPoductInfoBean;

/**
 * The product picked in ProductChooserDialog (a lookbook with several products).
 */
public interface LookBookProductListener {

    void onProductSelected(LookbookDetailPoductInfoBean bean);
}
