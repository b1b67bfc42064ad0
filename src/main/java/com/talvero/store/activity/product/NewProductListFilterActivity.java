/*
 * Runs a two-pane filter screen: the left list shows an optional category group followed by the
 * property groups, and the right list shows the entries of whichever left row is highlighted.
 * Selections are kept as flags on the passed-in bean objects, so the right list's holders and the
 * returned result read the same state. initViews restores earlier choices from the incoming
 * property string and category id. Taps toggle flags and keep selectedCount in step, the header's
 * right action clears all choices, and the bottom bar encodes the checked values into a string and
 * returns it with the beans as the activity result.
 */
package com.talvero.store.activity.product;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;

import com.talvero.store.R;
import com.talvero.store.adapter.holder.FilterChildItemHolder;
import com.talvero.store.adapter.holder.FilterItemHolder2;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.ListFilterBean;
import com.talvero.store.model.ListFilterChildBean;
import com.talvero.store.model.MenuBean;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listadapter.BaseListAdapter;
import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.util.AppUtils;

@ContentView(R.layout.activity_product_list_filter_ne)
public class NewProductListFilterActivity extends BaseActivity2 implements AdapterView.OnItemClickListener{

    @BindView
    HeadView mHeadView;
    @BindView
    ListView mFilterList;
    @BindView
    ListView mFilterDetailList;
    @BindView
    ButtonBarLayout mBottomLay;
    @BindView
    TextView mChoseNumber;

    @Extra
    private ArrayList<ListFilterBean> filterBeans;
    @Extra
    private MenuBean menuBean;
    /**
     * Earlier choices as propertyId,valueId pairs joined by @, the same form mBottomLay builds;
     * initViews reads only the part after each comma.
     */
    @Extra
    private String propertys = "";
    /**
     * Id of the earlier chosen subcategory; initViews selects the child with an equal id, and
     * mBottomLay overwrites it with the current choice.
     */
    @Extra
    private String categoryId;

    /**
     * Left rows: menuBean first when it has children, then every ListFilterBean; onItemClick tells
     * them apart with instanceof.
     */
    List menuItems = new ArrayList<>();

    /**
     * Right rows, replaced wholesale on each left tap: either menuBean's children or one group's
     * ListFilterChildBean values.
     */
    List detailItems = new ArrayList<>();

    int selectedCount;//已勾选组件的数目

    /**
     * Shared with the detail adapter; its propertyId key is set to the group whose values are
     * shown, and is left as it was while the category group is shown.
     */
    Map selectedParams = new HashMap<>();

    BaseAdapter menuAdapter;
    BaseAdapter detailAdapter;

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.FILTER);
        mHeadView.setLeftIcon(R.drawable.close);
        mHeadView.setRightText(R.string.RESET);
        // Reset clears every value check and subcategory selection but keeps the highlighted left
        // row and the right list's contents, so only the check marks change.
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionBtnClick() {

                for(ListFilterBean menu :filterBeans){
                    for(ListFilterChildBean subMenu:menu.getList()){
                        subMenu.setChecked(false);
                    }
                }

                if (menuBean!=null&&menuBean.getChildrenList().size()>0){
                    for (MenuBean subMenu :menuBean.getChildrenList()){
                        subMenu.setSelect(false);

                    }
                }
                menuAdapter.notifyDataSetChanged();
                detailAdapter.notifyDataSetChanged();
                selectedCount=0;
                refreshSelectionCount();
            }
        });
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackBtnClick() {
                finish();
            }
        });

        //动态设置左侧列表的宽
        ViewGroup.LayoutParams layoutParams = mFilterList.getLayoutParams();
        double screenWidth = AppUtils.getScreenWidth(this);
        // Left pane takes 37.1% of the screen width, e.g. 1080 px gives (int)400.68 = 400 px.
        layoutParams.width = (int)(screenWidth*0.371);

        menuAdapter = new BaseListAdapter(menuItems, FilterItemHolder2.class);
        mFilterList.setAdapter(menuAdapter);
        mFilterList.setOnItemClickListener(this);

        detailAdapter = new BaseListAdapter(detailItems, FilterChildItemHolder.class,selectedParams);
        mFilterDetailList.setAdapter(detailAdapter);
        mFilterDetailList.setOnItemClickListener(this);

        menuItems.clear();
        detailItems.clear();
        List<String> selectedList = new ArrayList<>();

        if (!TextUtils.isEmpty(propertys)){
            // Example: "12,300@15,401" yields selectedList [300, 401]; the matching below uses the
            // value id alone, whatever group it was paired with.
            String[] secSelectPropertys = propertys.split("@");
            for (String secelctedProperty : secSelectPropertys) {
                String[] secelctedPropertyValues = secelctedProperty.split(",");
                // Each segment must contain a comma, since index 1 is read unconditionally.
                selectedList.add(secelctedPropertyValues[1]);
            }

        }

        for(ListFilterBean menu :filterBeans){
            // Clears every left highlight first, so that the branch below sets exactly one.
            menu.setCheck(false);//未选择
            for(ListFilterChildBean subMenu:menu.getList()){
                if (selectedList.contains(subMenu.getValueId())){
                    subMenu.setChecked(true);
                    selectedCount++;
                }else {
                    subMenu.setChecked(false);
                }
            }
        }



        // A non-empty category group leads the left list, is highlighted and fills the right list.
        // Otherwise the first property group is shown, which requires filterBeans to hold at least
        // one entry.
        if (menuBean!=null&&menuBean.getChildrenList().size()>0){
            menuBean.setSelect(true);
            menuItems.add(menuBean);
            menuItems.addAll(filterBeans);
            detailItems.addAll(menuBean.getChildrenList());

            for (MenuBean subMenu :menuBean.getChildrenList()){
                // A restored subcategory counts toward selectedCount along with the checked values
                // counted above.
                if(subMenu.getCategoryId().equals(categoryId)){
                    subMenu.setSelect(true);
                    selectedCount++;
                }
            }
        }else{
            filterBeans.get(0).setCheck(true);
            menuItems.addAll(filterBeans);
            detailItems.addAll(filterBeans.get(0).getList());
            selectedParams.put("propertyId",filterBeans.get(0).getPropertyId());

        }
        menuAdapter.notifyDataSetChanged();
        detailAdapter.notifyDataSetChanged();
        refreshSelectionCount();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit that goes through finish plays the slide-out animation here.
        overridePendingTransition(R.anim.quiet_fixedly,R.anim.push_up_out);
    }

    @app.annotation.OnClick
    void mBottomLay(){

        //最终选中的配置
        categoryId = "";
        // Takes the first selected child; the right-list logic keeps at most one selected, and
        // categoryId stays empty when none is.
        if (menuBean!=null&&menuBean.getChildrenList().size()>0){
            for (MenuBean secondMenu : menuBean.getChildrenList()) {
                if (secondMenu.isSelect()){
                    categoryId = secondMenu.getCategoryId();
                    break;
                }
            }
        }

        StringBuffer filterParams = new StringBuffer();

        String filterParamsStr = "";
        for (int i = 0; i < filterBeans.size(); i++) {
            // Clears each group's left highlight before the beans go back in the result.
            filterBeans.get(i).setCheck(false);
            for (int j = 0; j < filterBeans.get(i).getList().size(); j++) {
                if (filterBeans.get(i).getList().get(j).getChecked()){
                    // Each checked value adds propertyId,valueId@, e.g. groups 12 and 15 with
                    // values 300 and 401 give 12,300@15,401@.
                    filterParams.append(filterBeans.get(i).getPropertyId());
                    filterParams.append(",");
                    filterParams.append(filterBeans.get(i).getList().get(j).getValueId());
                    filterParams.append("@");
                }
            }
        }
        filterParamsStr = filterParams.toString();
        if (!TextUtils.isEmpty(filterParamsStr)){
            // Drops the trailing @, leaving 12,300@15,401, the form initViews parses; with nothing
            // checked the string stays empty.
            filterParamsStr = filterParamsStr.substring(0,filterParamsStr.length()-1);
        }
        Intent intent = new Intent();
        intent.putExtra("propertys",filterParamsStr);
        intent.putExtra("filterBeans",filterBeans);
        intent.putExtra("categoryId",categoryId);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.quiet_fixedly,R.anim.push_up_out);
    }


    private void refreshSelectionCount() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // One listener serves both lists, so the adapter instance tells which pane was tapped.
        if (parent.getAdapter() == menuAdapter){
            Object object = menuItems.get(position);

            // Only one left row may be highlighted: clear the category group and every property
            // group, then mark the tapped one. Left taps never change selectedCount.
            if (menuBean!=null&&menuBean.getChildrenList().size()>0){
                menuBean.setSelect(false);
            }
            for (ListFilterBean bean : filterBeans) {
                bean.setCheck(false);
            }
            if (object instanceof MenuBean){
                ((MenuBean)object).setSelect(true);
                detailItems.clear();
                // The only MenuBean in the left list is menuBean itself, so its children become
                // the right list.
                detailItems.addAll(menuBean.getChildrenList());
            }else if(object instanceof ListFilterBean){
                ((ListFilterBean)object).setCheck(true);
                detailItems.clear();
                detailItems.addAll(((ListFilterBean)object).getList());
                ListFilterBean listFilterBean = (ListFilterBean) object;
                // Points the shared map at the group now shown, for the detail adapter.
                selectedParams.put("propertyId",listFilterBean.getPropertyId());
            }

            menuAdapter.notifyDataSetChanged();
            detailAdapter.notifyDataSetChanged();

        }else if (parent.getAdapter() == detailAdapter){
            Object object = detailItems.get(position);
            if (object instanceof MenuBean){
                MenuBean m = (MenuBean)object;
                // 点击后用户已选择的组件取消
                for (MenuBean menu : menuBean.getChildrenList()) {
                    if (object!=menu){
                        if (menu.isSelect()){
                            selectedCount--;
                        }
                        menu.setSelect(false);
                    }
                }
                // 然后自身适配已有组件
                if (!m.isSelect()){//当前为没选中，点击后选中
                    m.setSelect(true);
                    //选中个数+1
                    selectedCount++;
                }else {//当前为选中，点击后取消选中
                    m.setSelect(false);
                    //选中个数-1
                    selectedCount--;
                }

            }else if(object instanceof ListFilterChildBean){
                ListFilterChildBean l = (ListFilterChildBean)object;
                // Property values are multi-choice and toggle independently, each adding or
                // removing one from selectedCount.
                if (!l.getChecked()){
                    l.setChecked(true);
                    //选中个数+1
                    selectedCount++;
                }else {
                    l.setChecked(false);
                    //选中个数-1
                    selectedCount--;
                }
            }
            // Both lists redraw, since the holders render the check and selection flags just
            // changed on the beans.
            menuAdapter.notifyDataSetChanged();
            detailAdapter.notifyDataSetChanged();

            refreshSelectionCount();
        }
    }
}
