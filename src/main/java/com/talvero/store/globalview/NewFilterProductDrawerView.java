/*
 * A two-pane filter drawer for a product list: the left pane lists filter properties, and tapping
 * one slides a double-width container left to show that property's values on the right. Tapping a
 * value toggles its checked flag, stamps the owning property with a change time and calls the
 * FilterChangeListener. The fast-delivery box and releasing the price range bar call the same
 * listener. setData loads the properties and splits off the price-range entry to drive the range
 * bar, and the getters turn the current state into query values. bindListeners must run before the
 * user touches anything, because these change callbacks call filterListener directly.
 */
package com.talvero.store.globalview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.talvero.store.R;
import com.talvero.store.adapter.FilterItemHolder;
import com.talvero.store.adapter.FilterRightAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ListFilterBean;
import com.talvero.store.model.ListFilterChildBean;
import com.talvero.store.view.NonScrollListView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import animation.ViewAnimator;
import animation.ViewOffsets;

import listadapter.BaseListAdapter;

import app.annotation.BindView;
import app.annotation.ContentView2;

import listener.FilterChangeListener;
import listener.PropertyResetListener;

@ContentView2(R.layout.view_filter_product_drawer_ne)
public class NewFilterProductDrawerView extends FrameViewGroup implements PropertyResetListener {

    @BindView
    ImageView mPropertyBack;
    @BindView
    LinearLayout mPropertyLay;
    @BindView
    TextView mPropertyName;
    @BindView
    RecyclerView mPropertyDetailList;
    @BindView
    TextView mClear;
    @BindView
    TextView mViewItems;
    @BindView
    LinearLayout mBottomLay;

    @BindView
    LinearLayout mDrawerLay;
    @BindView
    NestedScrollView mDrawerLeftLay;
    @BindView
    NonScrollListView mProductCategoryList;
    @BindView
    TextView mDrawerNum;
    @BindView
    TextView mReset;
    @BindView
    RelativeLayout mIsFastDelivery;
    @BindView
    CheckBox mFastDeliveryCheck;

    @BindView
    TextView mMaxPrice;
    @BindView
    RangeSeekBar mPriceRangeBar;
    @BindView
    TextView mMiniPrice;
    @BindView
    LinearLayout mPriceLay;

    /**
     * Property list shown on the left; setData refills it in place, so the adapter built on it
     * keeps seeing the same list.
     */
    List<ListFilterBean> filterList = new ArrayList<>();
    //右边当前选中属性的子属性项
    List<ListFilterChildBean> childList = new ArrayList<>();

    /**
     * Left-pane adapter over filterList; it is given this view as its extra argument, and this
     * view also implements PropertyResetListener.
     */
    BaseAdapter categoryAdapter;
    FilterRightAdapter childAdapter;

    private FilterChangeListener filterListener;
    /**
     * Property whose values are shown in the right pane; hideDrawer sets it back to null, and
     * value taps only stamp a change time while it is set.
     */
    ListFilterBean selectedFilter;

    private int priceRangeMode;//0右单位，1左单位

    public NewFilterProductDrawerView(Context context) {
        this(context, null);
    }

    public NewFilterProductDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The category click listener below uses childAdapter, which is created just after it;
        // that works because no click can arrive before initViews finishes.
        categoryAdapter = new BaseListAdapter<>(filterList, FilterItemHolder.class, this);
        mProductCategoryList.setAdapter(categoryAdapter);
        mProductCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListFilterBean filterBean = filterList.get(position);
                selectedFilter = filterBean;
                mPropertyName.setText(filterBean.getPropertyName());
                childList.clear();
                // childList is refilled rather than replaced because childAdapter was built around
                // this same list instance.
                childList.addAll(filterBean.getList());
                // Colour display is turned on only for the property whose id matches this fixed
                // value, compared ignoring case.
                childAdapter.setShowColor(filterBean.getPropertyId().equalsIgnoreCase("999999"));
                childAdapter.notifyDataSetChanged();
                animateDrawer();
            }
        });
        childAdapter = new FilterRightAdapter(getContext(), childList);
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ListFilterChildBean childBean = childList.get(position);
                // childList holds the same bean objects as selectedFilter's own list, so the
                // toggle is also visible through that property.
                childBean.setChecked(!childBean.getChecked());
                //选择了
                if (null != selectedFilter) {
                    // A change time of 0 marks a property with nothing selected; otherwise the
                    // current time lets getLastCheck find the most recently edited property.
                    if (TextUtils.isEmpty(selectedFilter.appendChildSelectName())) {
                        selectedFilter.setChangeTime(0);
                    } else
                        selectedFilter.setChangeTime(System.currentTimeMillis());
                }
                baseQuickAdapter.notifyItemChanged(position);
                categoryAdapter.notifyDataSetChanged();
                filterListener.onFilterChanged();
            }
        });
        mPropertyDetailList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mPropertyDetailList.setAdapter(childAdapter);

        mFastDeliveryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterListener.onFilterChanged();
            }
        });
        // Only onStopTrackingTouch forwards to filterListener. onRangeChanged just refreshes the two price labels.
        mPriceRangeBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float bottom, boolean isFromUser) {
                updatePriceText((int) min, (int) bottom);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                filterListener.onFilterChanged();
            }
        });

        // Each pane is four fifths of the screen wide and the container holds two, so sliding it
        // left by one pane width switches the visible pane; on a 1080 px screen the panes are 864
        // px and the container 1728 px.
        int width = AppUtils.getScreenWidth(getContext()) * 4 / 5;
        ViewGroup.LayoutParams params1 = mDrawerLay.getLayoutParams();
        params1.width = width * 2;
        // The cast requires this view to be created with an Activity context; the height fills the
        // screen below the status bar.
        params1.height = AppUtils.getScreenHeight(getContext()) - ImmersionBar.getStatusBarHeight((Activity) getContext());
        mPropertyLay.getLayoutParams().width = width;
        mBottomLay.getLayoutParams().width = width;
        mDrawerLeftLay.getLayoutParams().width = width;
    }

    /**
     * Unchecks the values of the property open in the right pane and clears that property's
     * selection, leaving other properties as they are; it does not call filterListener.
     */
    public void clearSelections() {
        if (null != selectedFilter)
            selectedFilter.setNoSelect();
        for (ListFilterChildBean filterChildBean : childList) {
            filterChildBean.setChecked(false);
        }
        childAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Slides the container back to show the property list, skipping the animation when it is
     * already there, and forgets the open property.
     */
    public void hideDrawer() {
        if (ViewOffsets.getTranslationX(mDrawerLay) != 0) {
            // Cancelling first stops a running slide from competing with the new one.
            ViewAnimator.animate(mDrawerLay).cancel();
            ViewAnimator.animate(mDrawerLay).translationX(0).duration(300).start();
        }
        selectedFilter = null;
    }

    /**
     * Clears every property, the fast-delivery box and the price bar progress; unchecking the box
     * fires its listener, and so filterListener, when it was checked.
     */
    public void resetFilters() {
        mFastDeliveryCheck.setChecked(false);
        mPriceRangeBar.setProgress(0);
        for (ListFilterBean filterBean : filterList) {
            filterBean.setNoSelect();
        }
        categoryAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
    }

    /**
     * One click listener serves the back, clear, reset and view-items buttons, so it has to tell
     * them apart by the view it receives.
     */
    public void bindListeners(OnClickListener listener, FilterChangeListener filterChangeListener) {
        mPropertyBack.setOnClickListener(listener);
        mClear.setOnClickListener(listener);
        mReset.setOnClickListener(listener);
        mViewItems.setOnClickListener(listener);

        filterListener = filterChangeListener;
    }

    public void setFastDeliveryVisible(boolean visible) {
        mIsFastDelivery.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Builds a "propertyId,valueId" pair for each checked value of every property that has a
     * selection, all joined by "@". With property 5 checked on values 10 and 11 and property 7 on
     * value 3, the inner pass gives "5,10@5,11" and then "7,3", each followed by "@", and the
     * final trim gives "5,10@5,11@7,3". Without any selection the result is empty.
     */
    public String getCheckValueString() {
        StringBuilder propertyBuilder = new StringBuilder();
        for (ListFilterBean filterBean : filterList) {
            if (!TextUtils.isEmpty(filterBean.appendChildSelectName())) {
                StringBuilder builder = new StringBuilder();
                for (ListFilterChildBean childBean : filterBean.getList()) {
                    if (childBean.getChecked()) {
                        builder.append(filterBean.getPropertyId()).append(",").append(childBean.getValueId()).append("@");
                    }
                }

                String substring = builder.toString();
                if (!TextUtils.isEmpty(substring))
                    substring = substring.substring(0, substring.length() - 1);
                propertyBuilder.append(substring).append("@");
            }
        }
        String substring = propertyBuilder.toString();
        if (!TextUtils.isEmpty(substring))
            substring = substring.substring(0, substring.length() - 1);
        return substring;
    }

    public int getIsFastDelivery() {
        // A checked box maps to 0 and an unchecked one to 1.
        return mFastDeliveryCheck.isChecked() ? 0 : 1;
    }

    /**
     * Returns the id of the property whose values changed most recently, or "" when that
     * property's change time is 0 or the list is empty. The first property is the starting
     * candidate whatever its selection. Later ones replace it only when they have a selection and
     * a strictly later change time, so on a tie the earlier property wins.
     */
    public String getLastCheck() {
        ListFilterBean min = null;
        for (ListFilterBean filterBean : filterList) {
            if (min == null)
                min = filterBean;
            else {
                if (!TextUtils.isEmpty(filterBean.appendChildSelectName())) {
                    if (filterBean.getChangeTime() > min.getChangeTime()) {
                        min = filterBean;
                    }
                }
            }
        }
        if (null != min && min.getChangeTime() > 0)
            return min.getPropertyId();
        return "";
    }

    public String getPriceRange() {
        // Returns "left:right" as whole numbers, with "*" for the right end when it sits at the
        // bar's maximum; with a maximum of 500 and thumbs at 20 and 500 the result is "20:*".
        // Returns null when the price section is hidden.
        if (mPriceLay.getVisibility() == VISIBLE)
            return String.valueOf((int) mPriceRangeBar.getLeftSeekBar().getProgress()) + ":" +
                    (mPriceRangeBar.getRightSeekBar().getProgress() == mPriceRangeBar.getMaxProgress() ? "*" :
                            String.valueOf((int) mPriceRangeBar.getRightSeekBar().getProgress()));
        return null;
    }

    public RelativeLayout getmIsFastDelivery() {
        return mIsFastDelivery;
    }

    /**
     * Formats both labels with the app's current currency sign: before the number when
     * priceRangeMode is 1, after it for any other value.
     */
    public void updatePriceText(int left, int right) {
        if (priceRangeMode == 1) {
            mMiniPrice.setText(MyApplication.getInstance().getCurrency().getCurrencySign() + left);
            mMaxPrice.setText(MyApplication.getInstance().getCurrency().getCurrencySign() + right);
        } else {
            mMiniPrice.setText(left + MyApplication.getInstance().getCurrency().getCurrencySign());
            mMaxPrice.setText(right + MyApplication.getInstance().getCurrency().getCurrencySign());
        }
    }

    /**
     * Slides the container left by the left pane's width so the value pane fills the view, and
     * does nothing when it is already there.
     */
    public void animateDrawer() {
        float translationX = ViewOffsets.getTranslationX(mDrawerLay);
        float target = -mDrawerLeftLay.getLayoutParams().width;
        if (translationX != target) {
            ViewAnimator.animate(mDrawerLay).cancel();
            ViewAnimator.animate(mDrawerLay).translationX(target).duration(300).start();
        }
    }

    /**
     * Clears the selection of the property at this position in filterList, refreshes the left pane
     * and reports the change.
     */
    @Override
    public void onPropertyReset(int position) {
        filterList.get(position).setNoSelect();
        categoryAdapter.notifyDataSetChanged();
        filterListener.onFilterChanged();
    }

    /**
     * Takes the last entry whose id is "priceRange" (ignoring case) out of data, which changes the
     * caller's list, and uses it for the range bar; the remaining entries become the property
     * list.
     */
    public void setData(List<ListFilterBean> data) {
        int indexToRemove = -1;
        for (int x = 0; x < data.size(); x++) {
            if (data.get(x).getPropertyId().equalsIgnoreCase("priceRange")) {
                indexToRemove = x;
            }
        }

        if (indexToRemove != -1) {
            mPriceLay.setVisibility(VISIBLE);
            ListFilterBean priceRange = data.get(indexToRemove);
            // The maximum comes from the text before the first ":" of the last price value, parsed
            // as a float and cut to an int, so "500.5:1000" gives 500; a maximum of 0 or less
            // hides the price section.
            String valueId = priceRange.getList().get(priceRange.getList().size() - 1).getValueId();
            int maxRange = (int) Float.parseFloat(valueId.substring(0, valueId.indexOf(":")));
            if (maxRange <= 0) {
                mPriceLay.setVisibility(GONE);
            } else {
                mPriceLay.setVisibility(View.VISIBLE);
                mPriceRangeBar.setRange(0, maxRange, 1);
                // Keeps the left thumb where it was and moves the right one to the new maximum.
                mPriceRangeBar.setProgress(mPriceRangeBar.getLeftSeekBar().getProgress(), maxRange);
            }
            // The price entry is removed in both branches, so it never appears as a property in
            // the left pane.
            data.remove(indexToRemove);
            updatePriceText((int) mPriceRangeBar.getLeftSeekBar().getProgress(), (int) mPriceRangeBar.getRightSeekBar().getProgress());
        } else {
            mPriceLay.setVisibility(GONE);
        }
        filterList.clear();
        filterList.addAll(data);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 0右单位，1左单位
     *
     * @param priceRangeMode
     */
    public void setPriceRangePosition(int priceRangeMode) {
        // Stores the mode and redraws the labels with the current thumb values so the change shows
        // at once.
        this.priceRangeMode = priceRangeMode;
        updatePriceText((int) mPriceRangeBar.getLeftSeekBar().getProgress(), (int) mPriceRangeBar.getRightSeekBar().getProgress());
    }

    public void setProductNum(int num) {
        // The count is joined to the translated items text with no space between them.
        mDrawerNum.setText(num + getContext().getString(R.string.ITEMS));
    }
}
