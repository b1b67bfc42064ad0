/*
 * Drives a two-panel filter drawer for product lists, with a left panel of price, fast-delivery,
 * property and category filters and a right panel of details for one chosen property or category.
 * Tapping a property or category fills the shared detail RecyclerView and slides the drawer left;
 * Done, a category pick, Back or a removed filter slide it back. Most changes end in
 * requestFilter, which shows a loading animation and hands the listener the chosen category, a
 * joined property string, the prices and the fast-delivery flag. The host answers by calling
 * setCategoryData and setFilterData, which stop the loading animation and refresh the lists.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.adapter.CategoryDetailAdapter;
import com.talvero.store.adapter.PropertyDetailAdapter;
import com.talvero.store.adapter.callback.OnCategoryChosenListener;
import com.talvero.store.adapter.callback.OnFilterRemovedListener;
import com.talvero.store.adapter.holder.FilterItemHolder;
import com.talvero.store.base.MyApplication;
import com.talvero.store.listener.FilterOptionListener;
import com.talvero.store.model.FilterProductCategory;
import com.talvero.store.model.ListFilterBean;
import com.talvero.store.model.ListFilterChildBean;
import app.util.AppUtils;
import com.talvero.store.view.NonScrollListView;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import listadapter.BaseListAdapter;
import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.view_filter_product_drawer)
public class FilterProductDrawerView extends FrameViewGroup implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnCategoryChosenListener, OnFilterRemovedListener {

    @BindView
    LinearLayout mCategoryLay;
    @BindView
    NonScrollListView mCategoryList;
    @BindView
    ImageView mFilterImageLoading;
    @BindView
    LinearLayout mFilterLoading;
    @BindView
    LinearLayout mDrawerLay;
    @BindView
    RelativeLayout mDrawerLeftLay;
    @BindView
    LinearLayout mPropertyLay;
    @BindView
    ImageView mPropertyBack;
    @BindView
    RecyclerView mPropertyDetailList;
    @BindView
    NonScrollListView mPropertyList;
    @BindView
    TextView mPropertyDone;
    @BindView
    TextView mPropertyTitle;
    @BindView
    LinearLayout mButtonLay;
    @BindView
    TextView mResultNum;
    @BindView
    TextView mPriceRangeText;
    @BindView
    EditText mMinPrice;
    @BindView
    EditText mMaxPrice;
    @BindView
    RelativeLayout mIsFastDelivery;
    @BindView
    CheckBox mFastDeliveryCheck;
    @BindView
    TextView mReset;
    @BindView
    TextView mApply;

    /**
     * Extra values handed to the category list adapter; the "isFromCategory" entry is rewritten
     * from fromCategory in initViews and again on every setOneChoseData call.
     */
    Map extraParams = new HashMap();
    @BindView
    TextView mViewMore;
    /**
     * Id of the chosen category as text, set by setCategoryId or onCategoryChosen and cleared to
     * "" when the category filter is removed; it may be null or empty when nothing is chosen.
     */
    private String categoryId;
    private FilterProductCategory selectedCategory;
    BaseAdapter propertyAdapter;
    /**
     * Working copy of the open property's values, the same list given to propertyDetailAdapter, so
     * it must be refilled in place rather than replaced.
     */
    private final ArrayList<ListFilterChildBean> propertyChildBeans = new ArrayList<>();
    private final ArrayList<ListFilterBean> propertyBeans = new ArrayList<>();
    /**
     * Every category from the last setCategoryData call, while visibleCategories is the subset the
     * category list adapter shows.
     */
    private final ArrayList<FilterProductCategory> allCategories = new ArrayList<>();
    private final ArrayList<FilterProductCategory> visibleCategories = new ArrayList<>();
    PropertyDetailAdapter propertyDetailAdapter;
    CategoryDetailAdapter categoryDetailAdapter;
    BaseAdapter categoryAdapter;
    private boolean fromCategory = false;
    private FilterOptionListener optionListener;

    public FilterProductDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void hideDrawer() {
        if (ViewHelper.getTranslationX(mDrawerLay) != 0) {
            ViewPropertyAnimator.animate(mDrawerLay).cancel();
            ViewPropertyAnimator.animate(mDrawerLay).translationX(0).setDuration(300).start();
        }
    }

    private void initViews() {
        mIsFastDelivery.setOnClickListener(this);
        mFastDeliveryCheck.setOnCheckedChangeListener(this);
        mReset.setOnClickListener(this);
        mApply.setOnClickListener(this);
        mPropertyBack.setOnClickListener(this);
        mPropertyDone.setOnClickListener(this);
        mViewMore.setOnClickListener(this);

        mPriceRangeText.setText(getContext().getString(R.string.PRICE_RANGE)+"("+MyApplication.getInstance().getCurrency().getCurrencyName()+")");

        // The property list adapter and the click listener both read propertyBeans, so its indices
        // match the positions the listener receives.
        propertyAdapter = new BaseListAdapter<>(propertyBeans, FilterItemHolder.class, this);
        mPropertyList.setAdapter(propertyAdapter);
        mPropertyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the tapped property's values into the shared detail list and records its
                // position, which the Done handler later uses to find which property to update.
                ListFilterBean bean = propertyBeans.get(position);
                propertyChildBeans.clear();
                propertyChildBeans.addAll(AppUtils.copyList(bean.getList()));
                propertyDetailAdapter.setPropertyPosition(position);
                mPropertyDetailList.setAdapter(propertyDetailAdapter);
                mPropertyTitle.setText(bean.getPropertyName());
                // Done is shown only for properties; category choices come back through
                // onCategoryChosen instead.
                mPropertyDone.setVisibility(View.VISIBLE);
                showPropertyPanel();
            }
        });
        // fromCategory is read here as it stands at construction time.
        extraParams.put("isFromCategory", fromCategory);
        categoryAdapter = new BaseListAdapter<>(visibleCategories, FilterItemHolder.class, extraParams, this);
        mCategoryList.setAdapter(categoryAdapter);
        mCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = visibleCategories.get(position);
                categoryDetailAdapter.setCategory(selectedCategory);
                mPropertyDetailList.setAdapter(categoryDetailAdapter);
                // Backslashes are removed from the category name before it is shown as the panel
                // title.
                mPropertyTitle.setText(selectedCategory.getCategoryName().replace("\\", ""));
                mPropertyDone.setVisibility(View.GONE);
                showPropertyPanel();
            }
        });

        // The detail adapters are built after the click listeners are attached, which only works
        // because the listeners run later on user taps.
        propertyDetailAdapter = new PropertyDetailAdapter(getContext(), propertyChildBeans);
        categoryDetailAdapter = new CategoryDetailAdapter(getContext());
        categoryDetailAdapter.setOnCategoryChosenListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.chose_product_divider));
        mPropertyDetailList.addItemDecoration(divider);
        mPropertyDetailList.setLayoutManager(layoutManager);

        // The drawer holds two panels side by side, each four fifths of the screen wide.
        int mWidth = AppUtils.getScreenWidth(getContext()) * 4 / 5;
        // With a 1080-pixel-wide screen, mWidth is 864, so the drawer is 1728 wide and each panel
        // 864.
        mDrawerLay.getLayoutParams().width = mWidth * 2;
        mPropertyLay.getLayoutParams().width = mWidth;
        mDrawerLeftLay.getLayoutParams().width = mWidth;
    }

    /**
     * Slides the drawer left by the left panel's width (for example to -864) so the detail panel
     * comes into view; nothing happens if it is already there, and any running animation is
     * cancelled first so the two do not compete.
     */
    private void showPropertyPanel() {
        float position = ViewHelper.getTranslationX(mDrawerLay);
        int setPosition = -mDrawerLeftLay.getLayoutParams().width;
        if (position != setPosition) {
            ViewPropertyAnimator.animate(mDrawerLay).cancel();
            ViewPropertyAnimator.animate(mDrawerLay).translationX(setPosition).setDuration(300).start();
        }
    }

    /**
     * Narrows visibleCategories to the categories for which hasCategory(categoryId) is true and
     * clears every check on the rest; with a null or empty id the list is left as is but still
     * redrawn.
     */
    private void setOneChoseData(String categoryId) {
        if (!TextUtils.isEmpty(categoryId)) {
            visibleCategories.clear();
            for (FilterProductCategory category : allCategories) {
                if (category.hasCategory(categoryId))
                    visibleCategories.add(category);
                else
                    category.setNoCheckALL();
            }
        }
        extraParams.put("isFromCategory", fromCategory);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the two price fields when both are filled and min is larger, for example min "50" and
     * max "20" become min "20" and max "50"; the text is parsed with Integer.valueOf.
     */
    public void swapPriceIfReversed() {
        String minPrice = mMinPrice.getText().toString();
        String maxPrice = mMaxPrice.getText().toString();
        if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice) && Integer.valueOf(minPrice) > Integer.valueOf(maxPrice)) {
            mMinPrice.setText(maxPrice);
            mMaxPrice.setText(minPrice);
        }
    }

    /**
     * Shows the loading animation and passes the current choices to the listener; the animation is
     * stopped only by setCategoryData or setFilterData, so the host is expected to call one of
     * them.
     */
    public void requestFilter() {
        mFilterLoading.setVisibility(View.VISIBLE);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mFilterImageLoading.getBackground();
        mAnimationDrawable.start();
        String minPrice = mMinPrice.getText().toString();
        String maxPrice = mMaxPrice.getText().toString();
        // The category is only passed on when exactly one category is chosen.
        int categoryId = 0;
        String categoryName = null;
        // With one visible category and a non-empty categoryId, its checked id and name are sent;
        // in every other case the id is sent as "0" and the name as null.
        if (!visibleCategories.isEmpty() && visibleCategories.size() == 1 && !TextUtils.isEmpty(this.categoryId)) {
            categoryId = visibleCategories.get(0).getCheckId();
            categoryName = visibleCategories.get(0).getCheckName();
        }
        StringBuilder filterBuilder = new StringBuilder();
        // Joins the selection strings of checked properties with "@", for example "a" and "b" give
        // "a@b@", trimmed below to "a@b".
        for (ListFilterBean bean : propertyBeans) {
            if (bean.isCheck()) {
                filterBuilder.append(bean.getPropertys());
                filterBuilder.append("@");
            }
        }
        String filterStr = filterBuilder.toString();
        if (!TextUtils.isEmpty(filterStr))
            filterStr = filterStr.substring(0, filterStr.length() - 1);
        if (null != optionListener)
            optionListener.onFilter(String.valueOf(categoryId),
                    filterStr, minPrice, maxPrice, mFastDeliveryCheck.isChecked(), categoryName);
    }

    /**
     * Removes one active filter: type 0 clears the property at position, type 1 clears the
     * category choice and empties the visible categories; any other type returns without a new
     * request.
     */
    @Override
    public void onFilterRemoved(int type, int position) {
        switch (type) {
            case 0:
                // size >= position + 1 means position is a valid index, so out-of-range positions
                // skip the clear but still redraw and refetch.
                if (propertyBeans != null && propertyBeans.size() >= position + 1)
                    propertyBeans.get(position).setNoSelect();
                propertyAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (visibleCategories != null && visibleCategories.size() >= position + 1)
                    visibleCategories.get(position).setNoCheckALL();
                categoryId = "";
                visibleCategories.clear();
                categoryAdapter.notifyDataSetChanged();
                break;
            default:
                return;
        }
        requestFilter();
    }

    /**
     * Hides the category section when there are no categories; otherwise, only if nothing is
     * visible yet, fills the list: with more than 4 categories the first 3 are shown with View
     * more, and with 4 or fewer all are shown.
     */
    public void refreshCategoryList() {
        if (allCategories.isEmpty()) {
            mCategoryLay.setVisibility(View.GONE);
        } else {
            mCategoryLay.setVisibility(View.VISIBLE);
            if (visibleCategories.isEmpty()) {
                if (allCategories.size() > 4) {
                    mViewMore.setVisibility(View.VISIBLE);
                    mViewMore.setText(R.string.VIEW_MORE);
                    visibleCategories.addAll(allCategories.subList(0, 3));
                } else {
                    mViewMore.setVisibility(View.GONE);
                    visibleCategories.addAll(allCategories);
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every property selection when a different category is picked, since the old property
     * choices may not apply, then narrows the category list, slides back to the left panel and
     * refetches.
     */
    @Override
    public void onCategoryChosen(int id) {
        mViewMore.setVisibility(View.GONE);
        if (!String.valueOf(id).equals(categoryId)) {
            for (ListFilterBean bean : propertyBeans) {
                bean.setNoSelect();
            }
        }
        categoryId = String.valueOf(id);
        setOneChoseData(String.valueOf(id));
        hideDrawer();
        requestFilter();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change of the fast-delivery box, including the one caused by tapping its row,
        // triggers a new request.
        requestFilter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIsFastDelivery:
                // Toggling the box here fires onCheckedChanged, which makes the request.
                mFastDeliveryCheck.setChecked(!mFastDeliveryCheck.isChecked());
                break;
            // Reset clears prices and both lists; the loading animation, checkbox clear and
            // onReset run only when a listener is set.
            case R.id.mReset:
                mMinPrice.setText("");
                mMaxPrice.setText("");
                propertyBeans.clear();
                allCategories.clear();
                visibleCategories.clear();
                if (null != optionListener) {
                    mFilterLoading.setVisibility(View.VISIBLE);
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable) mFilterImageLoading.getBackground();
                    mAnimationDrawable.start();
                    // The checked-change listener is detached while unchecking so that the reset
                    // does not also start a filter request.
                    mFastDeliveryCheck.setOnCheckedChangeListener(null);
                    mFastDeliveryCheck.setChecked(false);
                    mFastDeliveryCheck.setOnCheckedChangeListener(this);
                    optionListener.onReset();
                }
                break;
            case R.id.mApply:
                if (null != optionListener)
                    optionListener.onApply(mMinPrice.getText().toString(), mMaxPrice.getText().toString());
                break;
            case R.id.mPropertyDone: {
                // Builds "propertyId,valueId" pairs joined by "@" for the checked values, for
                // example id "12" with values "3" and "5" gives "12,3@12,5"; the property is
                // marked checked only if at least one value is.
                ListFilterBean bean = propertyBeans.get(propertyDetailAdapter.getPropertyPosition());
                StringBuffer stringBuffer = new StringBuffer();
                for (ListFilterChildBean childBean : propertyChildBeans) {
                    if (childBean.getChecked()) {
                        stringBuffer.append(bean.getPropertyId());
                        stringBuffer.append(",");
                        stringBuffer.append(childBean.getValueId());
                        stringBuffer.append("@");
                    }
                }
                String propertys = stringBuffer.toString();
                if (!TextUtils.isEmpty(propertys)) {
                    propertys = propertys.substring(0, propertys.length() - 1);
                    bean.setCheck(true);
                } else {
                    bean.setCheck(false);
                }
                bean.setSelectString(propertys);
                // Saves the edited values back onto the property bean so that reopening it and
                // setFilterData see the chosen values.
                bean.setList((ArrayList<ListFilterChildBean>) AppUtils.copyList(propertyChildBeans));
                propertyAdapter.notifyDataSetChanged();
                hideDrawer();
                requestFilter();
               break;
            } case R.id.mPropertyBack:
                hideDrawer();
                break;
            // Toggles between all categories (View less) and the first three (View more), for
            // example 6 categories switch between showing 6 and 3.
            case R.id.mViewMore:
                if (visibleCategories.size() < allCategories.size()) {
                    visibleCategories.clear();
                    visibleCategories.addAll(allCategories);
                    mViewMore.setText(R.string.VIEW_LESS);
                } else {
                    visibleCategories.clear();
                    if (allCategories.size() > 3) {
                        visibleCategories.addAll(allCategories.subList(0, 3));
                    } else {
                        visibleCategories.addAll(allCategories);
                    }
                    mViewMore.setText(R.string.VIEW_MORE);
                }
                categoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Called with the category results: stops the loading animation, reloads the full list, and
     * narrows it again if a category id is already chosen.
     */
    public void setCategoryData(List<FilterProductCategory> list) {
        mFilterLoading.setVisibility(View.GONE);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mFilterImageLoading.getBackground();
        mAnimationDrawable.stop();
        allCategories.clear();
        allCategories.addAll(list);
        refreshCategoryList();
        setOneChoseData(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Called with new property filters: stops the loading animation and, before replacing the old
     * list, copies each old checked value onto the new property and value that share its
     * propertyId and valueId, along with the old selection string.
     */
    public void setFilterData(ArrayList<ListFilterBean> list) {
        mFilterLoading.setVisibility(View.GONE);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mFilterImageLoading.getBackground();
        mAnimationDrawable.stop();
        // Carry the previous selections over to the new filter list.
        if (!propertyBeans.isEmpty()) {
            for (ListFilterBean listFilterBean : list) {
                for (ListFilterBean selectListFilterBean : propertyBeans) {
                    if (listFilterBean.getPropertyId().equals(selectListFilterBean.getPropertyId())) {
                        if (selectListFilterBean.isCheck() && selectListFilterBean.getList() != null && selectListFilterBean.getList().size() > 0 && listFilterBean.getList() != null && listFilterBean.getList().size() > 0) {
                            for (ListFilterChildBean selectListFilterChildBean : selectListFilterBean.getList()) {
                                for (ListFilterChildBean listFilterChildBean : listFilterBean.getList()) {
                                    if (selectListFilterChildBean.getChecked() && selectListFilterChildBean.getValueId().equals(listFilterChildBean.getValueId())) {
                                        listFilterBean.setCheck(true);
                                        listFilterChildBean.setChecked(true);
                                        listFilterBean.setSelectString(selectListFilterBean.getPropertys());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        propertyBeans.clear();
        propertyBeans.addAll(list);
        propertyAdapter.notifyDataSetChanged();
    }

    public void setFromCategory(boolean fromCategory) {
        this.fromCategory = fromCategory;
    }

    public void setOptionListener(FilterOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * Shows the result count followed by the localized items word, for example "42 items".
     */
    public void setmResultNum(long num) {
        mResultNum.setText(num + " " + getContext().getString(R.string.ITEMS));
    }


}
