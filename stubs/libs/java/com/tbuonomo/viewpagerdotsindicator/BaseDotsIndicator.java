/*
 * Stand-in for dotsindicator (com.tbuonomo:dotsindicator; the served 5.x POM needs a compose BOM
 * that Central lacks), written from its callers: a row of dots, one per page of a ViewPager or
 * ViewPager2, the current page's dot highlighted; tapping a dot goes to its page.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public abstract class BaseDotsIndicator extends FrameLayout {

    private final LinearLayout dots;
    private int count;
    private int current;
    private Pager pager;

    public BaseDotsIndicator(Context context) {
        this(context, null);
    }

    public BaseDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setViewPager(final ViewPager viewPager) {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
        }
        pager = new Pager() {
            @Override
            public int count() {
                return adapter.getCount();
            }

            @Override
            public void select(int page) {
                viewPager.setCurrentItem(page, true);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrent(position);
            }
        });
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                refreshDots(viewPager.getCurrentItem());
            }
        });
        refreshDots(viewPager.getCurrentItem());
    }

    public void setViewPager2(final ViewPager2 viewPager2) {
        final RecyclerView.Adapter adapter = viewPager2.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
        }
        pager = new Pager() {
            @Override
            public int count() {
                return adapter.getItemCount();
            }

            @Override
            public void select(int page) {
                viewPager2.setCurrentItem(page, true);
            }
        };
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setCurrent(position);
            }
        });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshDots(viewPager2.getCurrentItem());
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                refreshDots(viewPager2.getCurrentItem());
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refreshDots(viewPager2.getCurrentItem());
            }
        });
        refreshDots(viewPager2.getCurrentItem());
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void refreshDots(int selected) {
        count = pager.count();
        dots.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            final int page = i;
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.select(page);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            dots.addView(dot, lp);
        }
        setCurrent(selected);
    }

    private void setCurrent(int position) {
        current = position;
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(4));
            boolean selected = i == current;
            shape.setColor(selected ? selectedDotColor() : dotColor());
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
            lp.width = selected ? selectedDotWidth() : dp(8);
            dot.setLayoutParams(lp);
        }
    }

    /** The colour of the dots. */
    protected int dotColor() {
        return Color.LTGRAY;
    }

    /** The colour of the current page's dot. */
    protected int selectedDotColor() {
        return Color.DKGRAY;
    }

    /** The width of the current page's dot. */
    protected int selectedDotWidth() {
        return dp(8);
    }

    private interface Pager {
        int count();

        void select(int page);
    }
}
