/*
 * Lists the products from one source (orders, wishlist or cart) so the member can pick them for a
 * lookbook post. The source is chosen by the "type" argument. loadData calls the endpoint for that
 * type, flattens the response into unique LookbookOrderBean rows, and redraws the list. Picked
 * state is not stored here. Both the tap handler and the adapter read the static
 * LookBookChoseProductActivity.data list through isPicked. A tap only posts an add or delete
 * event, and it is up to the screen to update that list.
 */
package com.talvero.store.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.lookbook.LookBookChoseProductActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.LookbookOrderBean;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.FragmentLayout;
import app.util.AppUtils;

import org.simple.eventbus.EventBus;

/**
 * One list of LookBookChoseProductActivity: the products of the member's orders (type 0), wishlist
 * (type 1) or cart (type 2). Tapping a product picks it for the lookbook post or drops it again;
 * the pick goes to the screen as a NEW_LOOK_BOOK_ADD / NEW_LOOK_BOOK_DELETE event.
 */
@FragmentLayout(R.layout.fragment_order_list)
public class OrderListFragment extends BaseFragment {

    @BindView
    ListView mProductList;
    @BindView
    TextView mEmpty;

    /**
     * Holds the unique products of this tab, one per productId, in the order the response first
     * lists them.
     */
    private final List<LookbookOrderBean> products = new ArrayList<>();
    private ProductAdapter adapter;
    /**
     * The source of this tab: 1 is the wishlist, 2 is the cart, and any other value, including a
     * missing argument, means orders.
     */
    private int type;

    /** The tab title of this list. */
    public void setTabTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void initViews() {
        // The type must be read before loadData(0) runs, because loadData chooses the endpoint and
        // the parsing by it.
        type = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        adapter = new ProductAdapter();
        mProductList.setAdapter(adapter);
        mProductList.setEmptyView(mEmpty);
        mProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LookbookOrderBean item = products.get(position);
                // The tap toggles the pick: an item that is already in the screen's picked list
                // gets a delete event, and any other item gets an add event.
                if (isPicked(item)) {
                    EventBus.getDefault().post(item, "NEW_LOOK_BOOK_DELETE");
                } else {
                    EventBus.getDefault().post(item, "NEW_LOOK_BOOK_ADD");
                }
                // The redraw calls isPicked again for each row, so the check mark shows whatever
                // the event's subscriber has done to the shared picked list.
                adapter.notifyDataSetChanged();
            }
        });
        loadData(0);
    }

    /**
     * A product counts as picked only if both its productId and its type match. For example,
     * product 123 picked from the cart (type 2) shows unchecked in the wishlist tab (type 1).
     */
    private static boolean isPicked(LookbookOrderBean item) {
        for (LookbookOrderBean picked : LookBookChoseProductActivity.data) {
            if (picked.getProductId().equals(item.getProductId()) && picked.getType() == item.getType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every branch asks for the first page only; the page argument is not used.
     */
    @Override
    protected void loadData(int page) {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        params.put("websiteId", app.getWebsiteId());
        params.put("languageCode", app.getLanguage().getLang());
        params.put("deviceType", 4);
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        String path;
        if (type == 1) {
            path = "sp/wishlist/userWishlist.htm";
            params.put("langCode", app.getLanguage().getLang());
            params.put("pageNo", 1);
            params.put("pageSize", 50);
        } else if (type == 2) {
            path = "sp/shoppingCart/queryCartInfo.htm";
            params.put("p.memberId", app.getMemberId());
            params.put("p.cookieId", AppUtils.getCookieId(getContext()));
            params.put("p.languageCode", app.getLanguage().getLang());
            params.put("p.priceUnit", app.getCurrency().getCurrencyName());
        } else {
            // Orders are requested 20 at a time, with ordersEstate 0.
            path = "member/order/getOrdersByMemberId.htm";
            params.put("pageNo", 1);
            params.put("pageSize", 20);
            params.put("ordersEstate", 0);
        }
        ApiClient.request(getContext(), path, params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (!response.isSuccess()) {
                    return;
                }
                JSONObject obj = JSON.parseObject(response.getData().toString());
                // The list is cleared only after a successful response, so a failed call keeps the
                // earlier rows.
                products.clear();
                if (type == 1) {
                    addProducts(obj.getJSONArray("wishlist"));
                } else if (type == 2) {
                    // The cart's products sit two levels deep, in shoppingCart then
                    // shoppingCartSort then products; a missing level at any depth leads to an
                    // empty list.
                    JSONObject cart = obj.getJSONObject("shoppingCart");
                    JSONObject sort = cart == null ? null : cart.getJSONObject("shoppingCartSort");
                    addProducts(sort == null ? null : sort.getJSONArray("products"));
                } else {
                    // Each order has its own productList, and all of them are appended into one
                    // list; addProducts drops the repeats.
                    JSONArray orders = obj.getJSONArray("orderInfo");
                    for (int i = 0; orders != null && i < orders.size(); i++) {
                        addProducts(orders.getJSONObject(i).getJSONArray("productList"));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Adds each product once (a product ordered twice shows once). */
    private void addProducts(JSONArray list) {
        // The null check in the loop condition turns a missing array into a no-op.
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject p = list.getJSONObject(i);
            String productId = p.getString("productId");
            boolean known = false;
            // This is a linear scan over all rows already added. For example, orders A with
            // products 5 and 7 and order B with product 7 give the rows 5 and 7.
            for (LookbookOrderBean b : products) {
                known |= b.getProductId().equals(productId);
            }
            // Products without a productId are skipped, because both the duplicate check and
            // isPicked match on that id.
            if (productId == null || known) {
                continue;
            }
            LookbookOrderBean bean = new LookbookOrderBean();
            bean.setProductId(productId);
            // Each bean is stamped with this tab's type, which isPicked later compares.
            bean.setType(type);
            bean.setProductName(p.getString("productName"));
            String picture = p.getString("firstPictureUrl");
            // The picture comes from firstPictureUrl, or from productsPicture when that field is
            // absent; the endpoints name the field differently.
            if (picture == null) {
                picture = p.getString("productsPicture");
            }
            bean.setPictureUrl(picture);
            products.add(bean);
        }
    }

    private class ProductAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lookbook_product, parent, false);
            }
            LookbookOrderBean item = products.get(position);
            ImageView picture = convertView.findViewById(R.id.product_picture);
            TextView name = convertView.findViewById(R.id.product_name);
            ImageView check = convertView.findViewById(R.id.product_check);
            // The product picture is loaded from the large-image base plus the stored relative
            // path.
            Glide.with(context).load(AppConfig.largeImageBase + item.getPictureUrl()).into(picture);
            name.setText(item.getProductName());
            // The check mark's selected state is recomputed on every bind from the shared picked
            // list.
            check.setSelected(isPicked(item));
            return convertView;
        }
    }
}
