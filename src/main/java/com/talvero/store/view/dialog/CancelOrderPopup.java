/*
 * Bottom popup for cancelling an order. loadReasons fetches the reason list, or reuses it and
 * clears the choice; a row tap marks one reason and enables submit; submit posts the order, member
 * and reason ids. The shared reasons list feeds both the adapter and submitCancel. showAtLocation
 * lays a dimming view over the activity window, and dismiss removes it, closes the loading dialog
 * and cancels requests for the context. The context is cast to both BaseActivity2 and Activity, so
 * it must be both.
 */
package com.talvero.store.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.CancelReasonAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.HttpHelper;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.CancelReasonResult;
import com.talvero.store.net.exception.HttpException;

import listadapter.BaseListAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;
import callback.ApiCallback;
import app.inject.Injector;
import network.RetrofitClient;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@ContentView2(R.layout.cancel_order_popwindow)
public class CancelOrderPopup extends PopupWindow implements View.OnClickListener {
    /**
     * maskView stays null until showAtLocation runs.
     */
    View rootView,maskView;
    Context context;
    CancelListener cancelListener;
    BaseAdapter adapter;
    List<CancelReasonResult> reasons =new ArrayList<>();

    @BindView
    ImageView mclose;
    @BindView
    TextView msubmit;
    @BindView
    LinearLayout mtopLayout;
    @BindView
    ListView reasonList;

    /**
     * Stays -1 until loadReasons supplies the order being cancelled.
     */
    int orderId =-1;

    public CancelOrderPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void submitCancel(){
        int reasonId =0;
        boolean picked =false;
        // Takes the selected reason; the item click handler keeps at most one selected. With none
        // selected, the method returns without sending a request.
        for(CancelReasonResult r:reasons){
            if(r.getSel()){
                reasonId =r.getReasonId();
                picked =true;
            }
        }
        if(!picked)return;

        ApiParams params =new ApiParams();
        params.put("ordersId",orderId);
        params.put("memberId",MyApplication.getInstance().getMemberId());
        params.put("reasonId",reasonId);
        ((BaseActivity2) context).showLoadingDialog();

        ApiHelper.postWithContext(context, "member/order/cancelOrders.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                ((BaseActivity2) context).dismissDialog();
                if(result.isSuccess()){
                    JSONObject jo = JSON.parseObject(result.getData().toString());
                    // Only flag == 1 counts as cancelled. In that case the listener is notified,
                    // so setCancelListener must have been called first, and two tagged refresh
                    // events are broadcast. Any other reply is shown as a toast of the raw data.
                    if(jo.containsKey("flag") && jo.getIntValue("flag")==1){
                        cancelListener.onCancelled();
                        EventBus.getDefault().post(new Object(),"ORDER_STATUS_REFRESH");
                        EventBus.getDefault().post(new Object(),"SOLO_REFRESH_BUG_NUM");
                    }else{
                        ((BaseActivity2) context).showShortToast(result.getData().toString());
                    }
                }else{
                    ((BaseActivity2) context).showShortToast(result.getData().toString());
                }
            }
        });
    }

    private void initView(){
        // The @BindView fields are used right after this call, so inflateView must have filled
        // them before mtopLayout is touched.
        rootView = Injector.getInstance().inflateView(this, context);
        mtopLayout.getLayoutParams().width = AppUtils.getScreenWidth(context);
        this.setContentView(rootView);
        this.setWidth(AppUtils.getScreenWidth(context));
        // Height is two thirds of the screen; for example, a 1920 px screen gives 1280.
        this.setHeight(AppUtils.getScreenHeight(context) * 2/3);
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        this.setAnimationStyle(R.style.mystyle);// 设置PopupWindow弹出窗体的动画效果
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        this.setBackgroundDrawable(dw);//弹出框颜色

        // Submit starts disabled and greyed until a reason is chosen.
        msubmit.setClickable(false);
        msubmit.setBackgroundColor(Color.argb(90, 34, 34, 34));
        View headerView =LayoutInflater.from(context).inflate(R.layout.cancel_order_reason_header_layout,reasonList,false);
        TextView tip1 =headerView.findViewById(R.id.tip1);
        LangStore langStore =LangStore.INSTANCE;
        tip1.setText(langStore.lookup("KEYNAME_1721982732c1",
                "After cancellation, discount coupons and points will be returned to your account."));
        TextView tip2 =headerView.findViewById(R.id.tip2);
        tip2.setText(langStore.lookup("KEYNAME_1721982633c1",
                "Please choose the cancel reason"));

        // The header is added before setAdapter and occupies position 0 of the list.
        reasonList.addHeaderView(headerView);

        adapter=new BaseListAdapter(reasons, CancelReasonAdapter.class);
        reasonList.setAdapter(adapter);

        mclose.setOnClickListener(this);
        msubmit.setOnClickListener(this);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter returned here wraps the header, so positions count the header and
                // its item is null; that is why the null check is needed.
                CancelReasonResult r = (CancelReasonResult) parent.getAdapter().getItem(position);
                if (r != null) {
                    // Clears any earlier choice so that only one reason is selected.
                    for(CancelReasonResult f:reasons){
                        if(f.getSel())f.setSel(false);
                    }
                    r.setSel(true);
                    adapter.notifyDataSetChanged();
                    msubmit.setClickable(true);
                    msubmit.setBackgroundColor(Color.parseColor("#000000"));
                }
            }

        });
    }

    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener=cancelListener;
    }

    public void loadReasons(int orderId){
        this.orderId = orderId;
        // Reasons already loaded are reused: the selection and submit state are reset without a
        // network call.
        if(!reasons.isEmpty()){
            for(CancelReasonResult r:reasons)r.setSel(false);
            adapter.notifyDataSetChanged();

            msubmit.setClickable(false);
            msubmit.setBackgroundColor(Color.argb(90, 34, 34, 34));

            return;
        }
        ApiParams params =new ApiParams();
        ((BaseActivity2) context).showLoadingDialog();

        params.put("languageCode", MyApplication.getInstance().getLanguage2().getLang());
        params.put("websiteId",1);
        ((BaseActivity2)context).subscribeWithLifecycle(RetrofitClient.getInstance().createService().listCancelReasons(params), new ApiCallback() {
            @Override
            protected void onError(HttpException ex) {
                ((BaseActivity2) context).dismissDialog();
                ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED),0);
            }

            @Override
            protected void onSuccess(JSONObject result) {
                ((BaseActivity2) context).dismissDialog();

                // A reply without reasonList is treated as a failure.
                if (result != null && result.containsKey("reasonList")) {

                    List<CancelReasonResult> rs = JSON.parseArray(result.getString("reasonList"),CancelReasonResult.class);
                    // The list passed to the adapter is refilled in place rather than replaced.
                    reasons.clear();
                    reasons.addAll(rs);
                    adapter.notifyDataSetChanged();

                }else{
                    ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED),0);
                }

            }
        });
    }


    public interface CancelListener{
        void onCancelled();
    }

    @Override
    public void dismiss(){
        super.dismiss();

        // Removes the dim layer added by showAtLocation.
        if (maskView != null) {
            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            root.removeView(maskView);
        }

        ((BaseActivity2) context).dismissDialog();
        // Cancels requests that HttpHelper holds for this context when the popup closes.
        HttpHelper.getClient().cancelRequests(context,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mclose:
                dismiss();
                break;

            case R.id.msubmit:
                submitCancel();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // After the popup is shown, a dark translucent view is added across the activity's decor
        // view to dim the screen behind it until dismiss removes it.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        maskView = new View(parent.getContext());
        maskView.setBackground(cd);
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        root.addView(maskView);
    }
}
