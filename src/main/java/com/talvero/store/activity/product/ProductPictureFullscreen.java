/*
 * Shows a plain list of product pictures full screen in a swipeable pager, opening at the index
 * given in the intent. An underline indicator is linked to the pager only when there is more than
 * one picture. On exit, the index of the picture being shown goes back to the caller.
 */
package com.talvero.store.activity.product;

import android.content.Intent;
import android.view.View;

import com.talvero.store.R;
import com.talvero.store.adapter.FullImagePagerAdapter;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.view.HackyViewPager;
import com.viewpagerindicator.UnderlinePageIndicator;

public class ProductPictureFullscreen extends BaseActivity {
    private HackyViewPager pictureViewPager;
    private UnderlinePageIndicator indicator;
    private String[] pictureUrls;
    /**
     * Picture index to open on, taken from the intent and defaulting to 0.
     */
    private int startPosition;

    @Override
    protected void initData() {
        pictureUrls = getIntent().getStringArrayExtra("pictureArr");
        startPosition = getIntent().getIntExtra("position", 0);
        initPager(0);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Does nothing without a picture array; the starting page comes from startPosition, not from
     * the argument.
     */
    protected void initPager(int position) {
        if (pictureUrls != null) {
            FullImagePagerAdapter adapter = new FullImagePagerAdapter(this, getIntent()
                    .getStringExtra("URL"), pictureUrls);
            pictureViewPager.setAdapter(adapter);
            // Jumps directly to the start page without a scroll animation, and the indicator is
            // then set to the same index.
            pictureViewPager.setCurrentItem(startPosition, false);
            if (pictureUrls.length > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setViewPager(pictureViewPager);
                indicator.setCurrentItem(startPosition);
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The caller gets the picture index the user left on, together with RESULT_OK, and no exit
        // transition is played.
        intent.putExtra("currentExitPosition", pictureViewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.picture_fullscreen);
        pictureViewPager = (HackyViewPager) findViewById(R.id.pictureFullscreen);
        indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
    }

}
