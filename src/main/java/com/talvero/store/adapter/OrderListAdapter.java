/*
 * Shows the user's orders in a RecyclerView, one card per OrderInfoBean. bindViewHolder reads the
 * order's front state and from it chooses the status text, whether the bottom bar shows, and the
 * labels and Integer action codes of two buttons. Button clicks pass that code and the order to an
 * OnOrderOperateListener. A horizontal list shows the first four products. Tapping the card or a
 * product either opens the order detail screen, or, in select mode, returns the order ids to the
 * calling activity and finishes it. The selectMode flag is shared by binding and click handling.
 */
package com.talvero.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.CurrencyUtils;
import recycler.BaseRecyclerAdapter;
import listadapter.BaseListAdapter;
import listener.OnOrderOperateListener;

import com.talvero.store.R;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.adapter.newholder.ShopWaitItemHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.CurrencyBean;
import com.talvero.store.model.OrderBean;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.ProductListBean;
import com.talvero.store.view.HorizontalListView;
import com.talvero.store.view.NonScrollListView;
import com.talvero.store.view.dialog.OrderMoreActionPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListAdapter.OrderViewHolder> {

    /**
     * The adapter holds this list directly, so outside changes appear on the next bind or count.
     */
    List<OrderInfoBean> orders;

    Context context;

    OnOrderOperateListener listener;

    /**
     * Read when a row is bound, to hide the bottom bar, and again at click time, to choose between
     * returning a result and opening details.
     */
    boolean selectMode = false;

    /**
     * Built on the first tap on a more-action area and reused for later taps.
     */
    OrderMoreActionPopup popup;

    public OrderListAdapter(List<OrderInfoBean> orders, Context context) {
        super();
        new ArrayList<>();
        this.orders = orders;
        this.context = context;
    }


    @Override
    public int getAdapterItemCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an order if the list is reordered.
        return position;
    }

    /**
     * Adds up getBuyNum over all products. Example: quantities 1 and 3 give 4, and an empty
     * product list gives 0.
     */
    public int getTotalQuantity(OrderInfoBean orderInfo) {

        int total = 0;
        for (ProductListBean productListBean : orderInfo.getProductList()) {
            total += productListBean.getBuyNum();
        }
        return total;
    }

    /**
     * The shown total is insurance + logistics + amount + tariff, formatted in the order's own
     * currency. Example: amount 50, logistics 5, insurance 1 and tariff 0 give 56 in that
     * currency.
     */
    public String formatTotal(OrderInfoBean orderInfoBean) {
        String priceStr;

        OrderBean order = orderInfoBean.getOrder();
        CurrencyBean currency = CurrencyUtils.getCurrencyByCode(order.getCurrencyCode());

        priceStr = MyApplication.getInstance().
                formatPriceFor(currency, order.getInsurancePrice() + order.getLogisticsCosts() + order.getAmount() + order.getTariffPrice());
        return priceStr;
    }

    @Override
    public OrderViewHolder createViewHolder(View view) {

        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void bindViewHolder(OrderViewHolder holder, int position, boolean fromNotification) {

        // Final so the button listeners below can capture this row's order.
        final OrderInfoBean orderInfo = orders.get(position);

        // The card click handler reads the order back from this tag, not from the position.
        holder.mainLayout.setTag(orderInfo);

        // Reset on every bind because holders are reused; only completed orders show it again
        // below.
        holder.moreActionLayout.setVisibility(View.GONE);

        String statue = orderInfo.getOrder().getFrontState();

        // The bottom bar is shown only for the six states handled below. Any other state hides it,
        // and the status text and buttons are left as they were.
        if (statue.equalsIgnoreCase("waitPay")
                || statue.equalsIgnoreCase("payConfirm")
                || statue.equalsIgnoreCase("waitDelivery")
                || statue.equalsIgnoreCase("deliveryConfirm")
                || statue.equalsIgnoreCase("completeOrder")
                || statue.equalsIgnoreCase("disputesOrder")) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }


        if (statue.equalsIgnoreCase("waitPay")) {
            holder.statusText.setText(context.getResources().getString(R.string.ME_ORDER_STATUS_WaitPay));

            // In this state getPayClass must not be null, since equals is called on it.
            // getCardType is read only when the pay class is "yck".
            String payType = orderInfo.getOrder().getPayClass();
            String cardType = orderInfo.getOrder().getCardType();
            // The Konbini button needs pay class "yck", card type KONBINI in any letter case, and
            // a non-null pay remark.
            boolean isShowKonbiniButton = payType.equals("yck") && cardType.equalsIgnoreCase("KONBINI") && orderInfo.getOrder().getPayRemark() != null;

            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (isShowKonbiniButton
                    || payType.equals("klarna")
                    || payType.equals("afterpay")
                    || payType.equals("openbanking")) {
                holder.firstButton.setVisibility(View.VISIBLE);
                holder.firstButton.setText(R.string.ME_ORDER_OPERATOR_0_0);
                // Button tags are action codes sent to the listener: 1 is the first
                // waiting-payment action, 2 is pay now, 3 is track, 4 is the delivery-confirm
                // action and 5 is repurchase.
                holder.firstButton.setTag(1);
            } else {
                holder.firstButton.setVisibility(View.GONE);
            }
            holder.secondButton.setText(R.string.u_pay_now);
            holder.secondButton.setTag(2);

        } else if (statue.equalsIgnoreCase("payConfirm")) {
            holder.statusText.setText(context.getResources().getString(R.string.ME_ORDER_STATUS_PayConfirm));

            holder.bottomLayout.setVisibility(View.VISIBLE);

            holder.firstButton.setVisibility(View.GONE);

            // The key is looked up in LangStore, with "Track" as the fallback text.
            holder.secondButton.setText(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1", "Track"));
            holder.secondButton.setTag(3);

        } else if (statue.equalsIgnoreCase("waitDelivery")) {
            holder.statusText.setText(context.getResources().getString(R.string.ME_AWAITING_SHIP));

            holder.bottomLayout.setVisibility(View.VISIBLE);

            holder.firstButton.setVisibility(View.GONE);

            holder.secondButton.setText(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1", "Track"));
            holder.secondButton.setTag(3);

        } else if (statue.equalsIgnoreCase("deliveryConfirm")) {

            holder.statusText.setText(context.getResources().getString(R.string.ME_AWAITING_RECEIPT));

            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.firstButton.setVisibility(View.VISIBLE);
            holder.firstButton.setText(R.string.ME_ORDER_OPERATOR_4);
            holder.firstButton.setTag(4);

            holder.secondButton.setText(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1", "Track"));
            holder.secondButton.setTag(3);

        } else if (statue.equalsIgnoreCase("completeOrder")) {

            // Completed orders are the only state that shows the more-action area.
            holder.statusText.setText(context.getResources().getString(R.string.ME_Completed_REVIEW));
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.moreActionLayout.setVisibility(View.VISIBLE);
            holder.firstButton.setVisibility(View.VISIBLE);
            holder.firstButton.setText(R.string.REPURCHASE);
            holder.firstButton.setTag(5);

            holder.secondButton.setText(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1", "Track"));
            holder.secondButton.setTag(3);

        } else if (statue.equalsIgnoreCase("disputesOrder")) {

            holder.statusText.setText(context.getResources().getString(R.string.ME_ORDER_STATUS_DisputesOrder));

            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.firstButton.setVisibility(View.GONE);
            // Here the second button carries repurchase (code 5), not tracking.
            holder.secondButton.setText(R.string.REPURCHASE);
            holder.secondButton.setTag(5);
        }
        // Select mode overrides every state above, so no action buttons appear while picking an
        // order.
        if (selectMode) holder.bottomLayout.setVisibility(View.GONE);
        // Removes line breaks that a localized status string may contain, so the status stays on
        // one line.
        holder.statusText.setText(holder.statusText.getText().toString().replaceAll("\n", ""));

        // 订单日期
        holder.dateText.setText(AppUtils.formatDate(MyApplication.getInstance(), orderInfo.getOrder().getAddTime(), 3));

        // 订单号
        holder.orderNumText.setText(orderInfo.getOrder().getOrdersCid());

        // 订单质检状态
        if (orderInfo.getOrder().getProductState() == 1) {
            holder.pStateLayout.setVisibility(View.VISIBLE);

            String pStateText = LangStore.INSTANCE.lookup("KEYNAME_1682237124c1", "wait for quality inspection");

            holder.pStateText.setText(pStateText);

        } else {
            holder.pStateLayout.setVisibility(View.GONE);
            holder.pStateText.setText("");
        }

        // 订单总价
        String total = formatTotal(orderInfo);

        holder.totalText.setText(total);

        // 商品数量
        holder.quantityText.setText(getTotalQuantity(orderInfo) + "");

        Map args = new HashMap<>();
        // "more" is true only with five or more products; exactly four are shown in full, with no
        // overflow sign.
        if (orderInfo.getProductList().size() > 4) {
            args.put("more", true);
        } else {
            args.put("more", false);
        }

        // At most four products are passed on. Example: six products show the first four with more
        // set to true, and three products show all three.
        BaseListAdapter adapter = new BaseListAdapter<>(orderInfo.getProductList().size() >= 4 ? orderInfo.getProductList().subList(0, 4) : orderInfo.getProductList(), ShopWaitItemHolder.class, args);

        // The list height is one quarter of the screen width less 54dp, times 1.33. Example: a
        // 1080px screen at density 3 leaves 918px, so the row is about 305px tall.
        holder.productList.getLayoutParams().height = (int) ((AppUtils.getScreenWidth(context) - AppUtils.dip2px(context,54)) / 4 * 1.33);
        holder.productList.setAdapter(adapter);
        // The item click handler reads the order from this tag through its parent.
        holder.productList.setTag(orderInfo);

        // Does the same as the card click, so a tap on a product thumbnail acts like a tap on the
        // order.
        holder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                OrderInfoBean temp = (OrderInfoBean) parent.getTag();

                if (OrderListAdapter.this.selectMode) {

                    Intent intent = new Intent();

                    intent.putExtra("ordersId", temp.getOrder().getOrdersId());

                    intent.putExtra("ordersCid", temp.getOrder().getOrdersCid());

                    ((BaseActivity2) OrderListAdapter.this.context).setResult(Activity.RESULT_OK, intent);
                    ((BaseActivity2) OrderListAdapter.this.context).finish();

                } else {
                    Intent intent = new Intent(OrderListAdapter.this.context, NewOrderDetailInfoActivity.class);
                    intent.putExtra("data", (OrderInfoBean) parent.getTag());
                    // The detail screen gets the whole order under "data" and the fixed code 5
                    // under "orderActivity".
                    intent.putExtra("orderActivity", 5);
                    context.startActivity(intent);
                }

            }
        });

        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setListener has been called; the tag is cast to Integer,
                // so every tag set above must be an Integer.
                if (listener != null)
                    listener.onOrderAction((Integer) v.getTag(), orderInfo);

            }
        });

        holder.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOrderAction((Integer) v.getTag(), orderInfo);

            }
        });

        holder.moreActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popup == null) {
                    popup = new OrderMoreActionPopup(context, orderInfo);
                }
                // Opens below the view, shifted right by the popup's width and 17dp up.
                int yOfs = AppUtils.dip2px(context, 17);
                PopupWindowCompat.showAsDropDown(popup, view, popup.getWidth(), -yOfs, Gravity.BOTTOM);

            }
        });


        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrderInfoBean temp = (OrderInfoBean) v.getTag();

                if (OrderListAdapter.this.selectMode) {

                    Intent intent = new Intent();

                    intent.putExtra("ordersId", temp.getOrder().getOrdersId());

                    intent.putExtra("ordersCid", temp.getOrder().getOrdersCid());

                    ((BaseActivity2) OrderListAdapter.this.context).setResult(Activity.RESULT_OK, intent);
                    ((BaseActivity2) OrderListAdapter.this.context).finish();

                } else {
                    Intent intent = new Intent(OrderListAdapter.this.context, NewOrderDetailInfoActivity.class);
                    intent.putExtra("data", (OrderInfoBean) v.getTag());
                    intent.putExtra("orderActivity", 5);
                    context.startActivity(intent);
                }


            }
        });

        // The tracking block is always hidden in this list.
        holder.trackInfoBg.setVisibility(View.GONE);

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean fromNotification) {
        // Inflating with the parent but attachToRoot false gives the item RecyclerView layout
        // params without adding it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_list_item, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        // Keeps the parent in the holder; createViewHolder does not set it.
        holder.setParent(parent);
        return holder;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView statusText;

        TextView dateText;

        TextView orderNumText;

        TextView quantityText;

        TextView totalText;

        TextView pStateText;

        HorizontalListView productList;

        NonScrollListView trackInfoList;

        LinearLayout pStateLayout;

        LinearLayout mainLayout;

        Button firstButton;

        Button secondButton;

        RelativeLayout bottomLayout;

        LinearLayout moreActionLayout;

        LinearLayout trackInfoBg;

        ViewGroup parent;

        public OrderViewHolder(View v) {
            super(v);
            mainLayout = (LinearLayout) v.findViewById(R.id.mMainLay);
            statusText = (TextView) v.findViewById(R.id.mOrderStatus);
            dateText = (TextView) v.findViewById(R.id.mOrderDate);
            orderNumText = (TextView) v.findViewById(R.id.mOrderNum);
            quantityText = (TextView) v.findViewById(R.id.mQuantity);
            totalText = (TextView) v.findViewById(R.id.mTotal);
            pStateText = (TextView) v.findViewById(R.id.pState);
            productList = (HorizontalListView) v.findViewById(R.id.mProductList);
            bottomLayout = (RelativeLayout) v.findViewById(R.id.mBottomLay);
            pStateLayout = (LinearLayout) v.findViewById(R.id.pStateLayout);
            firstButton = (Button) v.findViewById(R.id.mFirstBtn);
            secondButton = (Button) v.findViewById(R.id.mSecondBtn);

            moreActionLayout = (LinearLayout) v.findViewById(R.id.moreActionLay);

            trackInfoBg = (LinearLayout) v.findViewById(R.id.trackinfoBG);
            trackInfoList = (NonScrollListView) v.findViewById(R.id.trckinfoList);


        }

        public void setParent(ViewGroup parent) {
            this.parent = parent;
        }
    }

    /**
     * Clicks see a change at once, but the bottom bar only updates when rows are bound again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setListener(OnOrderOperateListener listener) {
        this.listener = listener;
    }

}
