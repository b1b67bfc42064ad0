/*
 * Lists a lookbook's products in a ListView inside a dialog and hands the tapped one to a
 * LookBookProductListener. The dialog keeps its own copy of the products. setProducts replaces
 * that copy and refreshes the adapter, and both getView and the click handler read positions from
 * it. Each row shows the product's picture, its name and its formatted price. A tap closes the
 * dialog before the listener is told.
 */
package com.talvero.store.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.listener.LookBookProductListener;
import com.talvero.store.model.LookbookDetailPoductInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品：the products of a lookbook, one of which the user picks to buy. The pick goes to the
 * listener and closes the dialog.
 */
public class ProductChooserDialog extends Dialog {

    /**
     * Owned by the dialog; callers' lists are copied into it, so changing them later doesn't
     * change the rows.
     */
    private final List<LookbookDetailPoductInfoBean> products = new ArrayList<>();
    private LookBookProductListener listener;
    private final BaseAdapter adapter;

    public ProductChooserDialog(Context context) {
        super(context, R.style.translucentDialog);
        setContentView(R.layout.dialog_product_chooser);
        ListView list = findViewById(R.id.chooser_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return products.size();
            }

            @Override
            public Object getItem(int position) {
                return products.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Rows have no stable ids, so the position serves as the id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the ListView offers one and inflates a new one only
                // otherwise. Every field is set again below, so nothing from the row's old product
                // stays.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lookbook_product, parent, false);
                }
                LookbookDetailPoductInfoBean bean = products.get(position);
                ImageView picture = convertView.findViewById(R.id.product_picture);
                // Glide cancels any earlier load into a reused ImageView, so a recycled row does
                // not end up showing the previous product's picture.
                Glide.with(parent.getContext()).load(AppConfig.largeImageBase + bean.getPictureUrl()).into(picture);
                ((TextView) convertView.findViewById(R.id.product_name)).setText(bean.getProductName() + "  "
                        + MyApplication.getInstance().formatPrice(bean.getProductPrice()));
                // The row layout has a check mark that this chooser always hides; a pick is made
                // by tapping a row.
                convertView.findViewById(R.id.product_check).setVisibility(View.GONE);
                return convertView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing leaves the products list as it is, so products.get(position) below
                // still finds the tapped item.
                dismiss();
                if (listener != null) {
                    listener.onProductSelected(products.get(position));
                }
            }
        });
    }

    public void setListener(LookBookProductListener listener) {
        this.listener = listener;
    }

    public void setProducts(List<LookbookDetailPoductInfoBean> list) {
        products.clear();
        // A null list leaves the dialog empty instead of failing.
        if (list != null) {
            products.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
