/*
 * Header for a consultation detail screen that shows the linked order's number and products and
 * opens the order detail page on tap. setData sizes the header to the screen width and stores the
 * bean as the tag that the click listener reads. It then picks one of two layouts: a single
 * product row with image, name, count and paid amount, or a horizontal product list. In the list
 * case, a touch listener turns a short tap on the list into a click on mTopLay, so taps there also
 * open the order. When the bean has no products, neither layout is changed, though the order
 * number is still set.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.adapter.RmaProductAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ConsultListBean;
import com.talvero.store.model.RMAProductItemBean;

import app.util.AppUtils;
import app.util.CurrencyUtils;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.consult_detail_top_view_layout)
public class NewConsultDetailTopView extends FrameViewGroup {

    @BindView
    TextView mOrderNum;
    @BindView
    TextView mPrice;
    @BindView
    ImageView mProductImage;
    @BindView
    TextView mProductName;
    @BindView
    TextView mItems;
    @BindView
    LinearLayout mOneProduct;
    @BindView
    LinearLayout mTopLay;
    @BindView
    RecyclerView mProductList;
    RmaProductAdapter productAdapter;
    /**
     * Where the finger went down on the product list. The lift point is compared with it to tell a
     * tap from a scroll.
     */
    float touchDownX, touchDownY;

    public NewConsultDetailTopView(Context context) {
        super(context, null);
    }

    public NewConsultDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ConsultListBean mOrderListBean) {
        mTopLay.getLayoutParams().width = AppUtils.getScreenWidth(getContext());
        // The bean is stored as the tag so the listener reads the order id from the tapped view
        // when the tap happens.
        mTopLay.setTag(mOrderListBean);
        mTopLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderInfo = new Intent(getContext(), NewOrderDetailInfoActivity.class);
                orderInfo.putExtra("orderId", ((ConsultListBean) v.getTag()).getOrderId());
                orderInfo.putExtra("orderActivity", 5);
                getContext().startActivity(orderInfo);
            }
        });
        mOrderNum.setText(mOrderListBean.getOrderCid());
        // Exactly one product picks the single row. Two or more pick the scrolling list. A null or
        // empty list leaves both views as they were.
        if (mOrderListBean.getProducts() != null && mOrderListBean.getProducts().size() > 0) {
            if (mOrderListBean.getProducts().size() == 1) {
                mOneProduct.setVisibility(VISIBLE);
                mProductList.setVisibility(GONE);
                RMAProductItemBean itemBean = mOrderListBean.getProducts().get(0);
                Glide.with(this)
                        .load(AppConfig.largeImageBase + itemBean.getFirstPicture())
                        .placeholder(R.drawable.icon_loading_pic_small)
                        .into(mProductImage);
                mProductName.setText(itemBean.getProductName());
                mItems.setText("×" + itemBean.getProductNum());
                // The shown price is the order's payAmount, formatted in the currency given by the
                // order's currency code.
                mPrice.setText(MyApplication.getInstance().formatPriceFor(CurrencyUtils.getCurrencyByCode(mOrderListBean.getCurrencyCode()), mOrderListBean.getPayAmount()));
            } else {
                mOneProduct.setVisibility(GONE);
                mProductList.setVisibility(VISIBLE);

                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(getContext(),
                                LinearLayoutManager.HORIZONTAL, false);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.order_divider));
                mProductList.setLayoutManager(layoutManager);
                mProductList.addItemDecoration(dividerItemDecoration);
                productAdapter = new RmaProductAdapter(mOrderListBean.getProducts(), getContext());
                mProductList.setAdapter(productAdapter);
                mProductList.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int act = event.getAction();
                        switch (act) {
                            case MotionEvent.ACTION_DOWN:
                                // 获取手指按下时的x坐标
                                touchDownX = event.getX();
                                touchDownY = event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                // A lift within 20 px of the down point on both axes counts as a
                                // tap. Example: down at (100,50) and up at (112,58) moves 12 and
                                // 8, so mTopLay.performClick runs. A 30 px swipe does not.
                                if (Math.abs(event.getX() - touchDownX) < 20 && Math.abs(event.getY() - touchDownY) < 20) {
                                    mTopLay.performClick();
                                }
                                break;
                        }
                        // Returning false leaves the event to the RecyclerView, so scrolling and
                        // item handling still happen.
                        return false;
                    }
                });
            }
        }
    }
}
