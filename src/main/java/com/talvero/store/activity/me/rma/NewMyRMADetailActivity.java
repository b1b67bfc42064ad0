/*
 * Shows one return request. It fetches the request's details using the rmaid extra and fills a
 * product list whose header is a summary view. From there the user can submit return shipping
 * details, cancel a product, or open the edit screen for a product. Every server call goes through
 * ApiClient, and each edit call ends by calling loadRmaInfo on success, which replaces rmaDetail
 * and rebinds both the adapter and the summary. rmaDetail and selectedProduct are shared state:
 * the submit methods and the menu handler read rmaDetail, so they rely on a load having succeeded
 * first, and submitProductEdit acts on whichever product the last menu click chose.
 */
package com.talvero.store.activity.me.rma;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.talvero.store.R;
import com.talvero.store.adapter.RMAProductAdapter;
import com.talvero.store.adapter.callback.RmaActionListener;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.RMASummaryView;
import com.talvero.store.model.RMADetailBean;
import com.talvero.store.model.RMAProductsBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;
import com.talvero.store.view.toast.MessageToast;
import com.talvero.store.view.toast.ReturnInfoDialog;
import com.talvero.store.view.ui.RefreshHeaderView;

import java.util.List;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.activity_rma_detail_ne)
public class NewMyRMADetailActivity extends BaseActivity2 implements ReturnInfoDialog.Listener,View.OnClickListener,RmaActionListener {

    /**
     * Return request id read from the launching intent. It is the only key loadRmaInfo sends to
     * identify the request, so every reload targets this same request.
     */
    @Extra
    int rmaid;

    @BindView
    HeadView mHeadView;
    @BindView
    RecyclerView mProductList;
    @BindView
    XRefreshView mXRefreshView;

    RMAProductAdapter productAdapter;

    RMASummaryView summaryView;

    /**
     * Created once in initViews and reused. It reports back through onLogisticsConfirm.
     */
    private ReturnInfoDialog returnInfoDialog;
    private ActionDialog cancelDialog;

    /**
     * Latest parsed server reply. It is null until the first successful load and is swapped for a
     * new object on every reload.
     */
    private RMADetailBean rmaDetail;
    /**
     * Product picked by the last row menu click. submitProductEdit reads it when the cancel dialog
     * is confirmed, so it is set before that dialog is shown.
     */
    RMAProductsBean selectedProduct ;

    /**
     * Sends the tracking code and carrier name from the return info dialog, together with the
     * request and order ids from rmaDetail. On success it reloads the detail so the new shipping
     * data appears; on failure the reply data is shown as a toast.
     */
    private void submitLogisticsEdit(String code, String logisticsname) {
        showLoadingDialog();
        ApiParams data = new ApiParams();
        data.put("r.id", rmaDetail.getRmaId());
        data.put("r.orderId", rmaDetail.getOrderId());
        data.put("r.logisticsCode", code);
        data.put("r.logistics", logisticsname);
        data.put("type",2);

        ApiClient.request(this, "member/rma/editRMA.htm", data, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();

                if (response.isSuccess()) {
                    loadRmaInfo(0);
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Runs when the cancel dialog is confirmed and sends the ids of selectedProduct, its request
     * and its order. Unlike submitLogisticsEdit, it shows no loading dialog before the call; the
     * dialog appears only on success, right ahead of the reload.
     */
    private void submitProductEdit() {

        ApiParams data = new ApiParams();
        data.put("p.id", selectedProduct.getRmaProductId());
        data.put("p.rmaId",rmaDetail.getRmaId());
        data.put("p.orderId", rmaDetail.getOrderId());
        data.put("type",2);

        ApiClient.request(this, "member/rma/editRmaProduct.htm", data,
                new ApiCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.isSuccess()) {
                            showLoadingDialog();
                            loadRmaInfo(0);
                        } else {
                            showShortToast(response.getData().toString());

                        }
                    }
                });
    }

    /**
     * Reloads whenever anything posts the RMA_EDIT_REFRESH tag on the default bus; the payload is
     * ignored.
     */
    @Subscriber(tag = "RMA_EDIT_REFRESH")
    void EditReturn(Object obj) {
        loadRmaInfo(0);
    }

    @Override
    protected void initViews() {
        // This registration is paired with the unregister in onDestroy; without it the refresh
        // subscriber would never fire.
        EventBus.getDefault().register(this);

        mHeadView.setTitle(R.string.rma_detial_title);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        productAdapter = new RMAProductAdapter(this);
        productAdapter.setActionListener(this);

        summaryView = new RMASummaryView(this);
        summaryView.setClickListener(this);
        // The summary is attached as the list header, so it scrolls with the products and is
        // rebound on each load.
        productAdapter.addHeader(summaryView, mProductList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.order_divider));
        mProductList.addItemDecoration(divider);
        mProductList.setLayoutManager(layoutManager);
        mProductList.setAdapter(productAdapter);

        RefreshHeaderView headerView = new RefreshHeaderView(this);
        mXRefreshView.setCustomHeaderView(headerView);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        // Pull-to-refresh only: loading more at the bottom is turned off, and a pull calls
        // loadRmaInfo.
        mXRefreshView.setPullLoadEnable(false);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                loadRmaInfo(1);
            }
        });
        returnInfoDialog = new ReturnInfoDialog(this);
        returnInfoDialog.setListener(this);

        cancelDialog = new ActionDialog(this);
        cancelDialog.setMessage(getString(R.string.confirm_cancel_rma));
        cancelDialog.setCancelText(getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        cancelDialog.setOkText(getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));
        cancelDialog
                .setOnDialogClickListener(new DialogClickListener() {
                    @Override
                    public void onDialogClick(View view) {
                        switch (view.getId()) {
                            // There is no break after the submit, so an OK tap falls through and
                            // also dismisses the dialog. Cancel only dismisses it.
                            case R.id.btn_ok:
                                submitProductEdit();

                            case R.id.btn_cancle:
                                cancelDialog.dismiss();
                                break;
                        }
                    }
                });
        // First fetch of the detail. The product rows and the summary are filled only once it
        // succeeds.
        loadRmaInfo(1);
    }

    /**
     * Scans the products and returns true as soon as one has an rmaResult of 2; a null list gives
     * false. rmaDetail must already be loaded, which holds here because the only call is on the
     * success path of loadRmaInfo.
     */
    public boolean hasRmaResultProduct(){
        List<RMAProductsBean> rmaproducts = rmaDetail.getRmaProducts();
        if(rmaproducts != null){
            for(int i =0; i < rmaproducts.size(); i++){
                if(rmaproducts.get(i).getRmaResult() == 2){
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * Fetches the request for the current member, request id and language. On a successful reply
     * it replaces rmaDetail and rebinds the list and the summary.
     */
    protected void loadRmaInfo(final int isLoading) {
        showLoadingDialog();
        ApiParams apiParams = new ApiParams();
        apiParams.put("memberId", userSession.getMemberId());
        apiParams.put("rmaId", rmaid);
        apiParams.put("languageCode", userSession.getLanguage().getLang());
        ApiClient.request(this, "member/rma/rmaInfo.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {

                // The refresh header and the loading dialog are both cleared first, so neither
                // stays on screen once the request ends, whatever the result.
                mXRefreshView.stopRefresh();
                dismissDialog();
                if (response.isSuccess()) {
                    String data = response.getData().toString();
                    rmaDetail = JSON.parseObject(data, RMADetailBean.class);
                    // A reply that parses to nothing, or that lacks a product list, closes the
                    // screen with a failure toast instead of binding partial data.
                    if(rmaDetail == null || rmaDetail.getRmaProducts() == null){
                        finish();
                        MessageToast.show(NewMyRMADetailActivity.this, 
                                NewMyRMADetailActivity.this.getString(R.string.FAILED));
                        return;
                    }

                    // The currency is set before setData so the adapter already holds it when it
                    // receives the new rows.
                    productAdapter.setCurrencyCode(rmaDetail.getCurrencyCode());
                    productAdapter.setData(rmaDetail);
                    // The summary gets the result of the rmaResult scan along with the full
                    // detail.
                    summaryView.bind(hasRmaResultProduct(),rmaDetail);
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    @Override
    public void onProductMenuClick(int type, final int position) {
         // position indexes rmaDetail's product list directly and is stored before the switch.
         // Type 0 asks for cancel confirmation, type 1 opens the edit screen, and any other type
         // only updates selectedProduct.
         selectedProduct  = rmaDetail.getRmaProducts().get(position);
        switch (type) {
            case 0:
                if (cancelDialog != null) {
                    cancelDialog.show();
                }
                break;
            case 1:
                // The edit screen gets the chosen product, both ids, and this activity's name
                // under the activity key.
                Intent intent = new Intent(this, RMAEditActivity.class);
                intent.putExtra("rmaedite", selectedProduct);
                intent.putExtra("rmaid",rmaDetail.getRmaId());
                intent.putExtra("orderid",rmaDetail.getOrderId());
                intent.putExtra("activity","NewMyRMADetailActivity");
                startActivity(intent);
                break;
        }


    }

    @Override
    public void onLogisticsConfirm(View view, String code, String logisticsname) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // As with the cancel dialog, OK submits and then falls through to the dismiss, so
                // the dialog closes before the call's result is known.
                submitLogisticsEdit(code, logisticsname);
            case R.id.btn_cancle:
                returnInfoDialog.dismiss();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the header's return info view is handled here; it opens the shipping info
            // dialog.
            case R.id.mReturnInfo:
                if (returnInfoDialog != null) {
                    returnInfoDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching this activity once it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
