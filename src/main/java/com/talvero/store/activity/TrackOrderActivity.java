/*
 * Shows shipment tracking for either an order or a return, depending on the isRmaTrack extra.
 * initViews sets up the header and a non-scrolling list, then calls loadRmaTrack or
 * loadOrderTrack. Each loader sends its id with the member id and language code, parses a
 * successful response into a TrackModelResult and passes it to showTrack. showTrack fills four
 * independent sections: the tracking-number block, one horizontal status card (drawn by
 * showHorizontalState), the contact block, and a vertical timeline held in trackItems, the list
 * shared with the adapter.
 */
package com.talvero.store.activity;

import com.talvero.store.base.MyApplication;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.TrackingAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.OrderDetailTrackBean;
import com.talvero.store.model.TrackModelResult;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.dialog.ContactUsDialog;
import com.talvero.store.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.Collections;

import network.RetrofitClient;
import callback.ApiCallback;
import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;

@ContentView(R.layout.activity_trackorder_layout)
public class TrackOrderActivity extends BaseActivity2 {

    /**
     * A value of 0 or less, including the int default of 0, makes loadOrderTrack return before
     * showing a dialog or sending a request.
     */
    @Extra
    int orderId;

    /**
     * Checked the same way by loadRmaTrack: 0 or less means no request is made.
     */
    @Extra
    int rmaId;

    /**
     * Chooses which loader initViews calls; false, the default, selects order tracking.
     */
    @Extra
    boolean isRmaTrack;

    /**
     * Passed to the TrackingAdapter constructor in initViews; showTrack clears and refills this
     * same instance and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    ArrayList<TrackModelResult.TrackingItem> trackItems = new ArrayList<>();

    @BindView
    RecyclerView mTrackList;
    /**
     * Created in initViews before either loader runs, so it exists by the time showTrack calls
     * notifyDataSetChanged.
     */
    TrackingAdapter adapter;

    @BindView
    HeadView headView;

    /**
     * Holds the horizontal status card; showTrack hides it when the result has no horizontal trace
     * list.
     */
    @BindView
    RelativeLayout hLay;

    @BindView
    TextView hTime;

    @BindView
    ImageView hIcon;

    @BindView
    TextView hState;

    @BindView
    RelativeLayout hIconLay;

    /**
     * Reset to GONE at the start of every showTrack, and shown only when the order has at least
     * one tracking info.
     */
    @BindView
    RelativeLayout trackingNumLay;

    @BindView
    TextView tip1;

    @BindView
    TextView num;

    @BindView
    LinearLayout numLay;

    @BindView
    TextView tip2;

    /**
     * Contact block; shown only when the result has contact info with at least one phone.
     */
    @BindView
    RelativeLayout contackLay;

    @BindView
    TextView contactT;

    @BindView
    TextView phonetxt;


    private void loadOrderTrack() {
        if (orderId <= 0) {
            return;
        }

        // The dialog opens before the request, and both callbacks dismiss it first, so neither a
        // failure nor a null body leaves it on screen.
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("orderId", this.orderId);
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("langCode",MyApplication.getInstance().getConfig().getLang());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getTraceInfoForOrder(params), new ApiCallback() {
            @Override
            protected void onError(HttpException exception) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject object) {
                dismissDialog();
                if (object != null) {
                    // The JSONObject is turned back into text and parsed by fastjson into the
                    // result model; a null body gets the same FAILED toast as a network error.
                    TrackModelResult result = JSON.parseObject(object.toString(), TrackModelResult.class);
                    showTrack(result);
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * Works like loadOrderTrack, but sends rmaId to the RMA trace endpoint; the response is parsed
     * into the same model and goes to the same showTrack.
     */
    private void loadRmaTrack() {
        if (rmaId <= 0) {
            return;
        }
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("rmaId", this.rmaId);
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("langCode",MyApplication.getInstance().getConfig().getLang());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getTraceListForRma(params), new ApiCallback() {
            @Override
            protected void onError(HttpException exception) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject object) {
                dismissDialog();
                if (object != null) {
                    TrackModelResult result = JSON.parseObject(object.toString(), TrackModelResult.class);
                    showTrack(result);
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        headView.setTitle(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1","Track"));
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        adapter = new TrackingAdapter(trackItems,this);
        // With stable ids, RecyclerView matches rows across notifyDataSetChanged by getItemId, so
        // the adapter's ids must stay unique and constant for each item.
        adapter.setHasStableIds(true);
        // The list never scrolls on its own, because canScrollVertically always returns false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.trackorder_divider));
        mTrackList.addItemDecoration(divider);
        mTrackList.setLayoutManager(layoutManager);
        mTrackList.setAdapter(adapter);

        // The load starts only after the adapter and layout manager are attached, since the
        // success path writes into them through showTrack.
        if (isRmaTrack) {
            loadRmaTrack();
        } else {
            loadOrderTrack();
        }
    }

    /**
     * Created on the first tap of the contact block and then reused for later taps.
     */
    ContactUsDialog contactDialog;
    void showTrack(TrackModelResult result) {

        trackingNumLay.setVisibility(View.GONE);
            if (result.getOrder()!=null && result.getOrder().getTrackingInfos()!=null && result.getOrder().getTrackingInfos().size()>0) {
                trackingNumLay.setVisibility(View.VISIBLE);
                tip1.setText(getString(R.string.tracking_number));
                // Only the first tracking info is used; with two parcels, only the first parcel's
                // number and URL appear.
                OrderDetailTrackBean trackBean = result.getOrder().getTrackingInfos().get(0);
                num.setText(trackBean.getTrackingNumber());
                // Stays empty when there is no contact info, so the formatted tip reads "View
                // detailed information for  >" with a double space.
                String shiping = "";
                if (result.getContactInfo()!=null && !result.getContactInfo().getDeliveryName().isEmpty()) {
                    shiping = result.getContactInfo().getDeliveryName();
                }
                String fmt = LangStore.INSTANCE.lookup("KEYNAME_1717577598c1","View detailed information for %s");
                tip2.setText(String.format(fmt,shiping)+" >");

                // A tap copies the tracking number to the clipboard as plain text with a null
                // label and shows a success toast. An empty number does nothing, and any exception
                // is swallowed, so a failed copy shows no toast.
                numLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!trackBean.getTrackingNumber().isEmpty()) {
                            try {
                                android.content.ClipboardManager cm = (android.content.ClipboardManager) TrackOrderActivity.this.getBaseContext().
                                        getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText(null, trackBean.getTrackingNumber());
                                cm.setPrimaryClip(clipData);
                                CustomToast.create(TrackOrderActivity.this,getResources().getString(R.string.SUCCESSFULLY)).show();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                });

                // Opens the web screen with an empty title and the tracking URL; a null URL makes
                // the tap do nothing.
                tip2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (trackBean.getTrackingUrl()!=null) {
                            Intent intent = new Intent(TrackOrderActivity.this,NormalWebActivity.class);
                            intent.putExtra("title","");
                            intent.putExtra("url",trackBean.getTrackingUrl());
                            startActivity(intent);
                        }
                    }
                });
            }

            if (result.getHorizontalTraceList()!=null && result.getHorizontalTraceList().size()>0) {
                //显示横向追踪状态：取 Index 值一样的
                hLay.setVisibility(View.VISIBLE);
                // Every entry whose order equals the result's index is drawn. If several match,
                // each call overwrites the last, so the final match wins. If none match, the card
                // stays visible with whatever it showed before.
                for (int i = 0; i < result.getHorizontalTraceList().size(); i++) {
                    TrackModelResult.HorizontalTraceModel why = result.getHorizontalTraceList().get(i);
                    if (why.getOrder() == result.getIndex()) {
                        showHorizontalState(why);
                    }
                }

            } else {
                hLay.setVisibility(View.GONE);
            }

            if (result.getContactInfo()!=null && result.getContactInfo().getPhones()!=null && result.getContactInfo().getPhones().size()>0) {
                //显示联系方式
                contackLay.setVisibility(View.VISIBLE);
                contactT.setText(LangStore.INSTANCE.lookup("KEYNAME_1716349140c1","Can't find your package?") + " >");
                phonetxt.setText(LangStore.INSTANCE.lookup("KEYNAME_1716349195c1","Contact"));
                // The listener captures this result, so each tap hands the dialog the contact info
                // from the most recent showTrack that set the listener.
                contackLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TrackOrderActivity.this.contactDialog==null) {
                            TrackOrderActivity.this.contactDialog = new ContactUsDialog(TrackOrderActivity.this);
                        }
                        TrackOrderActivity.this.contactDialog.setContactInfo(result.getContactInfo());
                    }
                });
            } else {
                //隐藏联系方式
                contackLay.setVisibility(View.GONE);
            }

            //垂直追踪状态与物流列表合并后倒序显示
            ArrayList<TrackModelResult.TrackingItem> list = new ArrayList<>();
            // Each vertical state becomes a timeline item that keeps its order and time text.
            if (result.getVerticalTraceList()!=null && result.getVerticalTraceList().size()>0) {

                ArrayList<TrackModelResult.TrackingItem> verticalItems = new ArrayList<>();
                for (int i = 0; i < result.getVerticalTraceList().size(); i++) {
                    TrackModelResult.VerticalTraceModel vertical = result.getVerticalTraceList().get(i);

                    TrackModelResult.TrackingItem item = new TrackModelResult.TrackingItem();
                    item.setOrder(vertical.getOrder());
                    item.setTimeStr(vertical.getTimeStr());

                    // A state other than these four leaves the description unset, but the item is
                    // still added to the timeline.
                    if (vertical.getState().equalsIgnoreCase("payConfirm")) {
                        item.setDesc(LangStore.INSTANCE.lookup("SuccessfulPaid","Payment Successful"));
                    } else if (vertical.getState().equalsIgnoreCase("waitDelivery")) {
                        item.setDesc(LangStore.INSTANCE.lookup("KEYNAME_1727680423c1","The order is being processed."));
                    } else if (vertical.getState().equalsIgnoreCase("inspect")) {
                        item.setDesc(LangStore.INSTANCE.lookup("KEYNAME_1716348453c1","Quality Inspection"));
                    } else if (vertical.getState().equalsIgnoreCase("deliveryConfirm")) {
                        item.setDesc(LangStore.INSTANCE.lookup("KEYNAME_1716348562c1","Shipped"));
                    }
                    verticalItems.add(item);
                }
                // Vertical items come first and tracking-list entries follow. For example, [paid,
                // processing, scan1, scan2] is reversed below and displays as scan2, scan1,
                // processing, paid.
                list.addAll(verticalItems);
            }

            if (result.getTrackingList()!=null && result.getTrackingList().size()>0) {
                list.addAll(result.getTrackingList());
            }
            // Clearing first keeps a repeated showTrack from appending to earlier rows. When the
            // merged list is empty, the RecyclerView is hidden instead of refreshed.
            trackItems.clear();
            if (list.size()>0) {

                Collections.reverse(list);
                this.trackItems.addAll(list);
                adapter.notifyDataSetChanged();
                mTrackList.setVisibility(View.VISIBLE);
            } else {
                mTrackList.setVisibility(View.GONE);
            }

    }


    /**
     * Always sets the time text. The state is matched case-insensitively to pick an icon and
     * label, and an unknown state leaves both unchanged. Only Returned and Alert also switch the
     * icon background to the yellow drawable.
     */
    void showHorizontalState(TrackModelResult.HorizontalTraceModel horizontal) {
        hTime.setText(horizontal.getTimeStr());
        if (horizontal.getState().equalsIgnoreCase("payConfirm")) {
            hIcon.setImageResource(R.drawable.trackorder_payconfirm);
            hState.setText(LangStore.INSTANCE.lookup("SuccessfulPaid","Payment Successful"));
        } else if (horizontal.getState().equalsIgnoreCase("waitDelivery")) {
            hIcon.setImageResource(R.drawable.trackorder_waitdelivery);
            hState.setText(LangStore.INSTANCE.lookup("KEYNAME_1727680423c1","The order is being processed."));
        } else if (horizontal.getState().equalsIgnoreCase("deliveryConfirm")) {
            hIcon.setImageResource(R.drawable.trackorder_deliveryconfirm);
            hState.setText(LangStore.INSTANCE.lookup("KEYNAME_1716348562c1","Shipped"));
        } else if (horizontal.getState().equalsIgnoreCase("Delivered")) {
            hIcon.setImageResource(R.drawable.trackorder_delivered);
            hState.setText(LangStore.INSTANCE.lookup("delivered","Delivered"));
        } else if (horizontal.getState().equalsIgnoreCase("Returned")) {
            hIconLay.setBackground(getDrawable(R.drawable.trackorder_horizon_stateicon_bg_yellow));
            hIcon.setImageResource(R.drawable.trackorder_returned);
            hState.setText(LangStore.INSTANCE.lookup("KEYNAME_1716348690c1","Returned"));
        } else if (horizontal.getState().equalsIgnoreCase("PickUp")) {
            hIcon.setImageResource(R.drawable.trackorder_pickup);
            hState.setText(LangStore.INSTANCE.lookup("KEYNAME_1716348723c1","Waiting for pickup"));
        } else if (horizontal.getState().equalsIgnoreCase("Alert")) {
            hIconLay.setBackground(getDrawable(R.drawable.trackorder_horizon_stateicon_bg_yellow));
            hIcon.setImageResource(R.drawable.trackorder_alert);
            hState.setText(LangStore.INSTANCE.lookup("KEYNAME_1716348748c1","Logistics information abnormality"));
        }
    }


}
