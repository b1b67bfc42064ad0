package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.MainLookbookCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配分类列表：the lookbook categories of the category popup; the selected one is shown bold.
 */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    private List<MainLookbookCategoryBean> list = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public List<MainLookbookCategoryBean> getList() {
        return list;
    }

    public void setList(List<MainLookbookCategoryBean> list) {
        this.list = list == null ? new ArrayList<MainLookbookCategoryBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.p9_item_lookbook_category, parent, false);
        }
        MainLookbookCategoryBean bean = list.get(position);
        TextView name = (TextView) convertView;
        name.setText(bean.getName());
        name.setTypeface(null, bean.isSelect() ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}
