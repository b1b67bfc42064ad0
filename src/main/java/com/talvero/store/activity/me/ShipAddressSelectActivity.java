/*
 * Lets the member choose a shipping address and returns it to the caller as the "data" extra with
 * RESULT_OK. The address list is loaded from the server, and the first entry with defaultAddress 2
 * is checked and kept as selectedAddress. Tapping a row sends a request that marks that address
 * with defaultAddress 2, and the tapped address is returned only when the response echoes that
 * value. The header back button returns the pre-selected address, or shows a toast and stays when
 * there is none. The header action opens NewerShipAddressActivity and reloads the list when that
 * screen returns RESULT_OK.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvero.store.R;
import com.talvero.store.adapter.ShippingAddressAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.ship_address_select_activity)
public class ShipAddressSelectActivity extends BaseActivity2 {
    @BindView(R.id.shipping_address_list)
    private NonScrollListView shippingList;
    private ShippingAddressAdapter adapter;
    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.shippingAddress)
    private PullToRefreshScrollView shippingAddress;

    /**
     * Set only by selectPosition from the default found during loading; tapping a row does not
     * change it.
     */
    private ShippingAddressBean selectedAddress;

    /**
     * The first entry with defaultAddress 2 is selected. If no entry has it, nothing is selected
     * and the back button keeps showing the toast.
     */
    private void selectDefaultAddress(List<ShippingAddressBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            ShippingAddressBean address = datas.get(i);
            if (address.getDefaultAddress() == 2) {
                selectPosition(i);
                break;
            }
        }
    }

    private void selectPosition(int position) {
        shippingList.requestFocus();
        shippingList.setItemChecked(position, true);
        shippingList.smoothScrollToPosition(position);
        shippingList.setSelection(position);
        // The position indexes the adapter's data. This matches because loadAddresses sets the
        // same list on the adapter just before selectDefaultAddress runs.
        selectedAddress = (ShippingAddressBean) adapter.getData().get(position);
    }

    private void setDefaultAddress(final ShippingAddressBean address) {
        ApiParams params = new ApiParams();
        params.put("mc.memberId", appSession.getMemberId());
        params.put("mc.id", address.getId());
        params.put("mc.defaultAddress", 2);
        showLoadingDialog();
        ApiClient.request(this, "sp/courier/operateAddressByLoginUser.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse result) {
                if (result.isSuccess()) {
                    // 设置成功
                    dismissDialog();

                    JSONObject data = JSON.parseObject(result.getData().toString());
                    JSONObject addressResult=data.getJSONObject("addressResult");
                    // When the response lacks addressResult or reports another value, the dialog
                    // is already dismissed and the screen stays open without a message.
                    if(addressResult!=null&&addressResult.getIntValue("defaultAddress")==2){
                        Intent retIntent=new Intent();
                        // Returns the tapped bean as it was sent, not an object rebuilt from the
                        // response.
                        retIntent.putExtra("data", address);
                        setResult(RESULT_OK, retIntent);
                        finish();
                    }
                } else {
                    dismissDialog();
                    showShortToast(result.getData().toString());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The list container stays hidden until a load returns at least one address.
        shippingAddress.onRefreshComplete();
        shippingAddress.setVisibility(View.GONE);
        headView.setTitle(R.string.ADDRESS_SHIPPING_ADDRESS);
        headView.setRightIcon(R.drawable.sales_service_add_img);


        adapter = new ShippingAddressAdapter(this);
        shippingList.setAdapter(adapter);
        shippingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置为默认地址
                ShippingAddressBean address = (ShippingAddressBean) adapter.getItem(position);
                setDefaultAddress(address);
            }
        });
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                if (selectedAddress == null) {
                    showShortToast("请选择下面的地址");
                } else {
                    Intent i = new Intent();
                    i.putExtra("data", selectedAddress);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
        headView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onAction() {
                // 新增地址
                Intent i = new Intent(ShipAddressSelectActivity.this, NewerShipAddressActivity.class);
                // onActivityResult does not check this request code; any RESULT_OK result triggers
                // a reload.
                ShipAddressSelectActivity.this.startActivityForResult(i, 123);
            }
        });
        loadAddresses(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 添加成功
            loadAddresses(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void loadAddresses(int loadType) {
        ApiParams params = new ApiParams();
        params.put("memberId", appSession.getMemberId());
        params.put("websiteId", appSession.getWebsiteId());
        showLoadingDialog();
        ApiClient.request(this, "sp/courier/getAddressByLoginUser.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse result) {
                dismissDialog();
                if (result.isSuccess()) {
                    JSONObject data = JSON.parseObject(result.getData().toString());
                    JSONArray address = data.getJSONArray("address");
                    List<ShippingAddressBean> datas = JSON.parseArray(address.toJSONString(), ShippingAddressBean.class);
                    // An empty list leaves the adapter's earlier data, the selection and the
                    // container's visibility unchanged.
                    if (datas != null && datas.size() > 0) {
                        adapter.setData(datas);
                        selectDefaultAddress(datas);
                        shippingAddress.setVisibility(View.VISIBLE);
                    }
                } else {
                    showShortToast(result.getData().toString());
                }
            }
        });
    }
}
