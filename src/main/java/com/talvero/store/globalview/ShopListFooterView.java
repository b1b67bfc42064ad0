/*
 * Cart-page footer that shows total and saved-price text, a list of invalid cart items with
 * per-row delete, a horizontally paged list of "also bought" products loaded from the server, and
 * a horizontal list of add-on gift products. showOftenBought stores the cart fragment, which
 * getAlsoBought uses to run its request and onDeleteInvalid uses to remove items, so it has to be
 * called before either of them. The scroll listener and the request callbacks share the paging
 * state in pageNo, oftenLoading and oftenNoMore. In both product lists, tapping an item opens
 * ProductDetailActivity and tapping a child view opens the shared skuDialog.
 */
package com.talvero.store.globalview;

import network.RetrofitClient;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.OftenBoughtProductAdapter;
import com.talvero.store.adapter.ShopBagGiftAdapter;
import com.talvero.store.adapter.newholder.InvalidShopBagHolder;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.fragment.ShoppingCartFragment;
import com.talvero.store.model.NewMainProductBean;
import com.talvero.store.model.shopbagModel.ShopBagGiftBean;
import com.talvero.store.model.shopbagModel.ShopBagGiftGroupBean;
import com.talvero.store.model.shopbagModel.ShopBagProduct;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.NonScrollListView;

import app.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import callback.ApiCallback;

import listadapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.ContentView2;
import app.annotation.BindView;

import listener.OnInvalidItemListener;

@ContentView2(R.layout.shop_list_footer_view)
public class ShopListFooterView extends FrameViewGroup implements OnInvalidItemListener{
    @BindView
    TextView mFooterTotal,mFooterSave,mClearAllInvalid;
    @BindView
    NonScrollListView mInvalidItemList;
    @BindView
    LinearLayout mDivderLay, mOftenLay, mInvalidLay;
    @BindView
    RecyclerView mOftenList;
    @BindView
    LinearLayout addOnItemLayout;
    @BindView
    RecyclerView addOnItemListView;
    /**
     * Replaced by each non-empty setInvalidData call; onDeleteInvalid looks up tapped rows by
     * position in this adapter's data.
     */
    BaseListAdapter  invalidAdapter;
    OftenBoughtProductAdapter oftenAdapter;
    ShopBagGiftAdapter giftAdapter;
    /**
     * One dialog serves both product lists; a gift child-click sets its price before showing it,
     * while an often-bought child-click does not.
     */
    ProductSkuDialog skuDialog;
    /**
     * Set only in showOftenBought; getAlsoBought and onDeleteInvalid dereference it, so they need
     * that call to have happened first.
     */
    private ShoppingCartFragment fragment;
    /**
     * Page number sent with the next request: reset to 1 by showOftenBought and incremented by the
     * scroll listener before each later request.
     */
    int pageNo = 1;
    private  String productIds;
    private RecyclerView.OnScrollListener oftenScrollListener;
    /**
     * oftenLoading is true while a request is in flight and blocks further loads; oftenNoMore is
     * set once a response brings no items and stops paging.
     */
    private boolean oftenLoading;
    private boolean oftenNoMore;
    public ShopListFooterView(Context context) {
        this(context, null);
    }

    public ShopListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Built once per view, so the same dialog instance is reused across clicks in both lists.
        skuDialog = new ProductSkuDialog(context){};
    }

    /**
     * Builds the request for page pageNo with 20 items per page, adding the member id only when
     * logged in; the callbacks append results to oftenAdapter, so showOftenBought must have
     * created that adapter first.
     */
    private void getAlsoBought(){
        oftenLoading = true;
        ApiParams params = new ApiParams();
        params.put("cookieId",  AppUtils. getCookieId(getContext()));
        if (MyApplication.getInstance().isLoggedIn()) {
            params.put("p.memberId", MyApplication.getInstance().getMemberId());
        }
        params.put("productIds",productIds);
        params.put("websiteId",  1);
        params.put("languageCode", MyApplication.getInstance().getLanguage2().getLang());
        params.put("deviceType",  4);
        params.put("pageNo",  pageNo);
        params.put("pageSize",  20);
        params.put("priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName());



        // Subscribes through the fragment so the request is tied to that fragment's lifecycle.
        fragment.subscribeWithLifecycle(RetrofitClient.getInstance().createService().getAlsoBoughtForCart(params), new ApiCallback() {


            @Override
            protected void onFailure(HttpException responeThrowable) {
                // Clears the loading flag so a later scroll can retry, but hides the whole section
                // even if earlier pages were shown; pageNo stays at the advanced value.
                oftenLoading = false;
                mOftenLay.setVisibility(GONE);
            }

            @Override
            protected void onSuccess( JSONObject obj) {
                oftenLoading = false;
                // Paging is assumed finished unless a non-empty "list" arrives, so a null object,
                // a missing key or an empty list all stop further loads.
                oftenNoMore = true;
                if(obj !=null){
                    if(obj.containsKey("list")){
                        List<NewMainProductBean> list = JSON.parseArray(obj.getString("list"),NewMainProductBean.class);
                        if(list != null && list.size() > 0){
                            oftenNoMore = false;
                            mOftenLay.setVisibility(View.VISIBLE);
                            // addData appends, so pages accumulate in order within the one
                            // adapter.
                            oftenAdapter.addData(list);
                        }
                    }
                }
                // Visibility follows the adapter's total content, so an empty later page keeps
                // earlier items on screen.
                if(oftenAdapter.getData().size()>0){
                    mOftenLay.setVisibility(View.VISIBLE);
                }else{
                    mOftenLay.setVisibility(GONE);
                }
            }
        });
    }



    public void setSavePrice(String save) {
        mFooterSave.setText(save);
    }

    public void setTotalPrice(String total) {
        mFooterTotal.setText(total);
    }

    public void setHideDiver(int visibility) {
        mDivderLay.setVisibility(visibility);
    }


    /**
     * An empty list hides the section and keeps the previous adapter; a non-empty one builds a
     * fresh adapter, so data must not be null.
     */
    public void setInvalidData(List<ShopBagProduct> data) {
        if (data.isEmpty()) {
            mInvalidLay.setVisibility(GONE);
        } else {
            mInvalidLay.setVisibility(VISIBLE);
            // Passing this as the listener routes each row's delete tap to onDeleteInvalid with
            // that row's position.
            invalidAdapter = new BaseListAdapter<>( data,InvalidShopBagHolder.class, this);
            mInvalidItemList.setAdapter(invalidAdapter);
        }
    }

    /**
     * Only wires the clear-all button to the caller's handler; the clearing itself happens in that
     * handler.
     */
    public void setListener(View.OnClickListener listener) {
        mClearAllInvalid.setOnClickListener(listener);
    }

    @Override
    public void onDeleteInvalid(int position) {
        fragment.showLoadingDialog();
        ShopBagProduct product = (ShopBagProduct) invalidAdapter.getData().get(position);
        fragment.removeCartItems(String.valueOf(product.getCartId()));
    }


    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    /**
     * Resets paging and builds a new adapter and scroll listener on every call; an empty id string
     * hides the section without a request but still stores the fragment.
     */
    public void showOftenBought(ShoppingCartFragment fragment, String productIdList) {
        this.fragment = fragment;
        if(!TextUtils.isEmpty(productIdList)) {
            pageNo = 1;
            oftenLoading = false;
            oftenNoMore = false;
            mOftenLay.setVisibility(VISIBLE);
            // For "12,34," size is 6, so substring(0,5) yields "12,34"; a one-character string
            // yields "".
            int size = productIdList.length();
            // drop the trailing separator
            productIds = productIdList.substring(0,size-1);
            oftenAdapter = new OftenBoughtProductAdapter(getContext(), new ArrayList<>());
            oftenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewMainProductBean bean = oftenAdapter.getItem(position);
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("ProductId",String.valueOf(bean.getProductId()));
                    intent.putExtra("tracksource",bean.getSource());
                    getContext().startActivity(intent);
                }
            });

            oftenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    NewMainProductBean bean = oftenAdapter.getItem(position);
                    // Only the product id is passed; the other five arguments are null.
                    skuDialog.showForProduct(bean.getProductId().toString(), null, null, null, null, null);
                }
            });

            mOftenList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            mOftenList.setAdapter(oftenAdapter); //配置适配器
            // Removing the previous listener keeps repeated calls from stacking listeners, each of
            // which would load pages on its own.
            if (oftenScrollListener != null) {
                mOftenList.removeOnScrollListener(oftenScrollListener);
            }
            oftenScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only forward horizontal scrolling loads more; the cast works because a
                    // LinearLayoutManager is set just above.
                    if (dx>0) {
                        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                        // load the next page when close to the end
                        if (!oftenLoading && !oftenNoMore && lastVisibleItemPosition + 2 >= totalItemCount) {
                            // With 20 items and the last visible index at 18, 18 + 2 >= 20, so
                            // page 2 is requested; pageNo is advanced before the call reads it.
                            pageNo++;
                            getAlsoBought();
                        }
                    }

                }
            };
            mOftenList.addOnScrollListener(oftenScrollListener);
            getAlsoBought();
        } else {
            mOftenLay.setVisibility(GONE);
        }
    }

    /**
     * Flattens the gift products of all groups in group order and hides the section when there are
     * none; each group's gift list must be non-null, and every call builds a new adapter.
     */
    public void showAddOnItems(List<ShopBagGiftGroupBean> giftLis, String type) {
        if(giftLis.isEmpty()){
            addOnItemLayout.setVisibility(GONE);
            return;
        }else {
            List<ShopBagGiftBean> list = new ArrayList<>();
            for (ShopBagGiftGroupBean groupBean: giftLis) {
                if(!groupBean.getGiftProductList().isEmpty()){
                    list.addAll(groupBean.getGiftProductList());
                }
            }

            if(list.isEmpty()){
                addOnItemLayout.setVisibility(GONE);
                return;
            }
            addOnItemLayout.setVisibility(View.VISIBLE);
            giftAdapter = new ShopBagGiftAdapter(getContext(), new ArrayList<>());
            giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopBagGiftBean bean = giftAdapter.getItem(position);
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("ProductId",String.valueOf(bean.getProductId()));
                    getContext().startActivity(intent);
                }
            });
            giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopBagGiftBean bean = giftAdapter.getItem(position);
                    // The gift's price text is set first, and the gift id goes as the last
                    // argument so the dialog shows the add-on offer.
                    skuDialog.setPrice(bean.getGiftPriceRateStr());
                    skuDialog.showForProduct(String.valueOf(bean.getProductId()), null,null,null, null, String.valueOf(bean.getGiftId()));

                }
            });
            addOnItemListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

            addOnItemListView.setAdapter(giftAdapter); //配置适配器
            giftAdapter.addData(list);
        }
    }

}
