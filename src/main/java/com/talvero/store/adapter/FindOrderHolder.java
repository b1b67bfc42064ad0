/*
 * Fills one found-order card with the order number, a two-color total line, a two-color account
 * line, a strip of product thumbnails and a login prompt. bindData takes the OrderInfoBean given
 * as item and passes its product list to a new ShopWaitProductAdapter for the strip. Tapping the
 * prompt first hands the order to the inherited callback, when one is set, and then opens
 * LoginActivity for a result with the order's emails attached.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.model.OrderInfoBean;

import java.util.Map;

import callback.FindOrderCallback;
import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.find_ordercell_layout)
public class FindOrderHolder extends BaseItemAdapter<FindOrderCallback> {

    @BindView
    TextView cid;
    @BindView
    TextView total;
    @BindView
    TextView account;
    @BindView
    TextView login;
    @BindView
    RecyclerView imageList;

    @Override
    protected void bindData(Context context, Object item, Map<Object, Object> adapterCache, int position, int posCount) {
        super.bindData(context, item, adapterCache, position, posCount);
        // The item must be an OrderInfoBean; any other type fails this cast.
        OrderInfoBean orderBean = (OrderInfoBean) item;
        cid.setText(LangStore.INSTANCE.lookup("shop_OrderNumber","Order Number")+": "+orderBean.getOrder().getOrdersCid());

        String totalHeader= LangStore.INSTANCE.lookup("KEYNAME_1726107013c1","Total orders")+": ";
        String totalTailor=orderBean.getOrder().getProductNum()+" "+context.getString(R.string.ITEMS)+" "+orderBean.getOrder().getOrderPricePayStr();
        try {
            // The first span colors the whole text with color_black1; the second, set after it,
            // covers only the header so it takes the menu-text color. With the fallback label that
            // range is 0 to 14, the length of "Total orders: ".
            SpannableStringBuilder stringBuilder=new SpannableStringBuilder(totalHeader+totalTailor);
            stringBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_black1)),0,stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_silde_menu_text)),0,totalHeader.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            total.setText(stringBuilder);
        }catch (Exception e){
            // If building or coloring the text throws, the same words are shown without colors.
            total.setText(totalHeader+totalTailor);
        }

        String accountHeader= LangStore.INSTANCE.lookup("KEYNAME_1726107020c1","Your account")+": " ;
        String accountTailor=orderBean.getOrder().getConsigneeEmail();
        try {
            // Same two-span scheme as the total line, with the consignee email as the tail.
            SpannableStringBuilder stringBuilder=new SpannableStringBuilder(accountHeader+accountTailor);
            stringBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_black1)),0,stringBuilder.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_silde_menu_text)),0,accountHeader.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            account.setText(stringBuilder);
        }catch (Exception e){
            account.setText(accountHeader+accountTailor);
        }

        login.setText(LangStore.INSTANCE.lookup("KEYNAME_1726107108c1","Log in to check order details"));
        // A fresh adapter is made on every bind, so a reused card does not keep the previous
        // order's products.
        ShopWaitProductAdapter adapter=new ShopWaitProductAdapter(context,orderBean.getProductList());
        imageList.setAdapter(adapter);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a BaseActivity2, since it is cast for startActivityForResult
                // with request code 999 below.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("formFindOrder", true);
                intent.putExtra("email", orderBean.getMail());
                intent.putExtra("consigneeEmail", orderBean.getOrder().getConsigneeEmail());
                // The callback hears of the order before the login screen starts.
                if (callback != null) {
                    callback.onOrderSelected(orderBean);
                }
                ((BaseActivity2)context).startActivityForResult(intent, 999);
            }
        });

    }
}
