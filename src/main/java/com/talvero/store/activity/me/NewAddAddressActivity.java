/*
 * Shows the member's shipping and billing addresses in one sticky-header list and lets the user
 * add, edit or delete them. Loading is chained: loadShippingAddresses clears the shared addresses
 * list and, from its response handler, calls loadBillingAddresses, which appends, so shipping
 * entries come first. Each response ends in updateEmptyState, which refreshes the adapter and
 * switches between the list and the empty view. Adding and editing happen in separate editor
 * screens opened for result, and an OK result with either editor request code reruns initViews to
 * rebuild and reload everything.
 */
package com.talvero.store.activity.me;

import com.talvero.store.base.MyApplication;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.AddressAdapter;
import com.talvero.store.adapter.callback.AddressActionListener;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.BillingAddressBean;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ContentView(R.layout.activity_add_address_ne)
public class NewAddAddressActivity extends BaseActivity2 implements AddressActionListener {
    @BindView
    LinearLayout mAddNewAddress;
    @BindView
    RelativeLayout mDataLay;
    @BindView
    StickyListHeadersListView mDataList;
    @BindView
    HeadView mHeadView;
    @BindView
    RelativeLayout noAddress;
    AddressAdapter addressAdapter;
    private ActionDialog actionDialog;
    /**
     * Assigned just before the confirm dialog is shown, and read by deleteSelectedAddress when the
     * user confirms.
     */
    ShippingAddressBean selectedAddress;
    /**
     * Untyped because it holds both ShippingAddressBean and BillingAddressBean items; the same
     * list instance is handed to the adapter, so it is cleared and filled in place rather than
     * replaced.
     */
    List addresses = new ArrayList<>();

    /**
     * Called after every load response, success or not. With one or more entries the right header
     * button reads Edit; with none it reads Add, and the action handler then opens the new-address
     * screen because its size check fails.
     */
    private void updateEmptyState() {
        addressAdapter.notifyDataSetChanged();
        if (addresses.size() > 0) {
            noAddress.setVisibility(View.GONE);
            mDataLay.setVisibility(View.VISIBLE);
            mHeadView.setRightText(R.string.SHOPPING_BUTTON_EDIT);
        } else {
            noAddress.setVisibility(View.VISIBLE);
            mDataLay.setVisibility(View.GONE);
            mHeadView.setRightText(R.string.Add);
        }
    }

    /**
     * Sends the id of selectedAddress with the member id; on success it dismisses the dialog and
     * reloads both lists from scratch. A failed response leaves the list as it is.
     */
    private void deleteSelectedAddress() {
        ApiParams params = new ApiParams();
        params.put("id", selectedAddress.getId());
        params.put("memberId", MyApplication.getInstance().getMemberId());
        ApiClient.sendRequest(this, "sp/courier/deleteMemberConsignee.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    dismissDialog();
                    loadShippingAddresses(0);
                }
            }
        });
    }

    /**
     * Only called from the shipping response handler, after the list was cleared, so billing
     * entries are appended behind the shipping ones. A missing billingAddress array adds nothing.
     */
    private void loadBillingAddresses() {
        ApiParams params = new ApiParams();
        params.put("order.memberId", MyApplication.getInstance().getMemberId());
        params.put("languageCode", MyApplication.getInstance().getLanguageConfig().getLang());

        showLoadingDialog();
        ApiClient.sendRequest(this, "sp/courier/getBillingAddress.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject obj = JSONObject.parseObject(response.getData().toString());
                    JSONArray array = obj.getJSONArray("billingAddress");
                    if (array != null)
                        addresses.addAll(JSON.parseArray(array.toJSONString(), BillingAddressBean.class));
                } else {
                    showShortToast(response.getData().toString());
                }
                // Runs on failure too, so the views still reflect whatever shipping entries were
                // loaded.
                updateEmptyState();
            }
        });
    }

    @Override
    protected void initViews() {

        mHeadView.setTitle(R.string.ADDRESS_ADDERSS_MANAGER);
        mHeadView.setRightText(R.string.SHOPPING_BUTTON_EDIT);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                // With entries present the button toggles edit mode by comparing its current label
                // to the Edit string: Edit becomes Done in yellow with edit mode on, Done becomes
                // Edit with edit mode off. The return keeps the toggle from also opening the
                // new-address screen.
                if (addresses.size() > 0) {
                    boolean flag = false;
                    if (mHeadView.getBtnAction().equals(getString(R.string.SHOPPING_BUTTON_EDIT))) {
                        flag = true;
                        mHeadView.setRightTextWithColor(R.string.PRODUCT_BOTTOM_BUTTON_DONE, R.color.color_yellow);
                    } else {
                        mHeadView.setRightTextWithColor(R.string.SHOPPING_BUTTON_EDIT, R.color.color_light_black);
                    }
                    addressAdapter.setEditMode(flag);
                    addressAdapter.notifyDataSetChanged();
                    return;
                }
                //跳转到新建收货地址页面
                startActivityForResult(new Intent(NewAddAddressActivity.this, NewerShipAddressActivity.class), 2123);
            }
        });
        // The adapter is built after this request starts; the response handler uses it through
        // updateEmptyState.
        loadShippingAddresses(0);

        addressAdapter = new AddressAdapter(addresses, this);
        addressAdapter.setOnAddressActionListener(this);
        mDataList.setAdapter(addressAdapter);

        // One confirmation dialog is reused for every delete; its OK button deletes whichever
        // address was stored last in selectedAddress.
        actionDialog = new ActionDialog(this);
        actionDialog.setMessage(getString(R.string.del_this_address));
        actionDialog.setConfirmText(getString(R.string.enable_push));
        actionDialog.setCancelText(getString(R.string.disenable_push));
        actionDialog.setOnDialogClickListener(new DialogClickListener() {
            @Override
            public void onDialogClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        actionDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        deleteSelectedAddress();
                        break;
                }
            }
        });
    }

    /**
     * Clears the list before the request so a reload never duplicates entries; a non-array address
     * value is caught and treated as no shipping addresses. The billing load is chained after the
     * shipping result whether or not the request succeeded.
     */
    protected void loadShippingAddresses(final int dataSourceId) {
        addresses.clear();
        ApiParams params = new ApiParams();
        params.put("memberId", MyApplication.getInstance().getMemberId());

        showLoadingDialog();
        ApiClient.sendRequest(this, "sp/courier/getAddressByLoginUser.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject obj = JSONObject.parseObject(response.getData().toString());
                    JSONArray array = null;
                    try {
                        array = obj.getJSONArray("address");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (array != null)
                        addresses.addAll(JSON.parseArray(array.toJSONString(), ShippingAddressBean.class));
                } else {
                    showShortToast(response.getData().toString());
                }
                updateEmptyState();
                loadBillingAddresses();
            }
        });
    }

    @OnClick
    void mAddNewAddress() {
        startActivityForResult(new Intent(NewAddAddressActivity.this, NewerShipAddressActivity.class), 2123);
    }

    /**
     * Both editor request codes lead to a full reinitialisation: header, adapter, dialog and a
     * fresh load. Canceled results and other codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2123 || requestCode == 102) {
                initViews();
            }
        }
    }

    @Override
    public void onAddressAction(int action, Object data) {
        // 0: edit the address, 1: ask before deleting it
        switch (action) {
            // Shipping addresses open the shipping editor with code 102; any other item is cast to
            // BillingAddressBean and opens the billing editor with code 2123, the same code used
            // for adding.
            case 0:
                Intent intent;
                int ac;
                if (data instanceof ShippingAddressBean) {
                    ShippingAddressBean shippingAddressBean = (ShippingAddressBean) data;
                    intent = new Intent(NewAddAddressActivity.this, NewerShipAddressActivity.class);
                    intent.putExtra("data", shippingAddressBean);
                    ac = 102;
                } else {
                    BillingAddressBean billingAddressBean = (BillingAddressBean) data;
                    intent = new Intent(NewAddAddressActivity.this, NewerBillAddressActivity.class);
                    intent.putExtra("data", billingAddressBean);
                    ac = 2123;
                }

                startActivityForResult(intent, ac);
                break;
            case 1:
                // Only shipping addresses can be deleted here; a delete request for a billing
                // address is ignored.
                if (data instanceof ShippingAddressBean) {
                    selectedAddress = (ShippingAddressBean) data;
                    actionDialog.show();
                }
                break;
        }
    }
}
