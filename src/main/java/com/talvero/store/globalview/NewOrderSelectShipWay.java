/*
 * Shows the shipping section of the new-order screen: a list of freight options, a processing-time
 * row that opens an explanation dialog, insurance and tariff rows with check boxes, and a tax ID
 * entry for some destinations. The adapter reads shipDatas directly, so each change to that list
 * is followed by notifyDataChanged. setItemChecked keeps at most one option selected. The
 * unavailable and over-size messages take the place of the option list. Changes to both check
 * boxes go to one listener, so the caller tells them apart by the button it receives.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.adapter.item.ShipWayItem;
import com.talvero.store.model.FreightCountBean;
import com.talvero.store.view.EditTextWithHint;
import com.talvero.store.view.NonScrollListView;
import com.talvero.store.view.toast.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import listadapter.BaseListAdapter;
import app.annotation.BindView;

@app.annotation.ContentView2(R.layout.new_order_select_ship_layout)
public class NewOrderSelectShipWay extends FrameViewGroup {

    @BindView
    RelativeLayout mProcessLay, mShipCheckLay, mTariffPriceLay;


    @BindView
    TextView mShipInsurance, mShipInsuranceCount, mProcessDay, mCannotShip, mShippingNoFree, mTariffPriceText, mTariffPriceCount;

    @BindView
    NonScrollListView mListSelectShip;
    //关税价格勾选框
    @BindView
    CheckBox mTariffPriceCheckBox;

    @BindView
    LinearLayout mTaxLay;

    @BindView
    TextView mTaxIdText, mNoteText, mRequiredText;

    @BindView
    EditTextWithHint mSubmitTax;


    @BindView
    CheckBox mCheckBox;

    /**
     * Built once in initViews over shipDatas itself, so that list is changed in place and never
     * replaced.
     */
    BaseAdapter adapter;

    List<FreightCountBean> shipDatas = new ArrayList<>();

    ActionDialog processDialog;

    public NewOrderSelectShipWay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        processDialog = new ActionDialog(getContext());
        adapter = new BaseListAdapter<FreightCountBean>(shipDatas, ShipWayItem.class);
        mListSelectShip.setAdapter(adapter);
        mProcessLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a second tap from reopening a dialog already on
                // screen.
                if (processDialog != null && !processDialog.isShowing()) {
                    processDialog.setContent(getResources().getString(R.string.TAILORING_HANDING_TIME));
                    processDialog.show();
                }
            }
        });

    }

    public boolean getCheck() {
        return mCheckBox.isChecked();
    }

    /**
     * Returns the live backing list; changes made through it show only after notifyDataChanged.
     */
    public List<FreightCountBean> getShipDatas() {
        return shipDatas;
    }

    public boolean getTariffPriceCheck() {
        return mTariffPriceCheckBox.isChecked();
    }

    public EditTextWithHint getmSubmitTax() {
        return mSubmitTax;
    }

    /**
     * Copies into the existing list instead of keeping datas, so the adapter still reads the same
     * list.
     */
    public void setShipDatas(List<FreightCountBean> datas) {
        shipDatas.clear();
        shipDatas.addAll(datas);
        notifyDataChanged();

    }

    public void clearShipDatas() {
        shipDatas.clear();
        notifyDataChanged();
    }

    /**
     * Message and option list are shown as opposites: VISIBLE for the message hides the list, any
     * other value shows it.
     */
    public void setCannotShipvisible(int visibility) {
        mCannotShip.setVisibility(visibility);
        mCannotShip.setText(getResources().getText(R.string.Cannot_Be_Sent_To));
        mListSelectShip.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * setChecked calls the listener from setCheckChangeListener only when the state actually
     * changes.
     */
    public void setCheck(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener l) {
        if (l != null) {
            mCheckBox.setOnCheckedChangeListener(l);
            mTariffPriceCheckBox.setOnCheckedChangeListener(l);
        }
    }

    public void setInsurance(String insurance) {
        mShipInsuranceCount.setText(insurance);
    }

    /**
     * Clears every option's flag before setting one, so at most one is selected; a position
     * outside shipDatas makes get throw.
     */
    public void setItemChecked(int position) {
        mListSelectShip.requestFocus();
        for (FreightCountBean bean : shipDatas) {
            bean.setSelect(false);
        }
        shipDatas.get(position).setSelect(true);
        notifyDataChanged();
        mListSelectShip.smoothScrollToPosition(position);
        mListSelectShip.setSelection(position);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listener != null) {
            mListSelectShip.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l != null) {
            mShipCheckLay.setOnClickListener(l);
            mTariffPriceLay.setOnClickListener(l);
        }
    }

    public void setOverSizeShow(String content) {
        mCannotShip.setVisibility(VISIBLE);
        // The string is parsed as HTML, with content on a new line under the over-size note, so
        // markup inside content is applied too.
        mCannotShip.setText(Html.fromHtml(getContext().getResources().getString(R.string.OVER_SIZE_TEXT) + "<br>" + content + "</font>"));
        mListSelectShip.setVisibility(GONE);
    }

    public void setProcessDay(String name) {
        mProcessDay.setText(name);
    }

    public void setProcessvisible(int visible) {
        mProcessLay.setVisibility(visible);
    }

    public void setShippingNoFreeVisibility(int visibility) {
        mShippingNoFree.setVisibility(visibility);
    }

    public void setShowTariffLay(boolean isShow) {
        mTariffPriceLay.setVisibility(isShow ? VISIBLE : GONE);
        // Showing the row also checks the box and hiding it unchecks it, which calls the
        // check-change listener when the state changes.
        mTariffPriceCheckBox.setChecked(isShow);
    }

    public void setTariffPrice(String mTariffPrice) {
        mTariffPriceCount.setText(mTariffPrice);
    }

    public void setTariffPriceCheck(boolean isCheck) {
        mTariffPriceCheckBox.setChecked(isCheck);
    }

    public void setTaxNo(int visible) {
        // Only 2 and 8 show the tax entry; 2 takes the TAX_NOTE_ARGENTINA note and 8 the
        // TAX_NOTE_BRAZIL one.
        if (visible == 2 || visible == 8) {//阿根廷、巴西
            mTaxLay.setVisibility(VISIBLE);
            mSubmitTax.setCanInputEmoj(false);
            String noteStr = "*:" + (visible == 2 ? getResources().getString(R.string.TAX_NOTE_ARGENTINA) : getResources().getString(R.string.TAX_NOTE_BRAZIL));
            mNoteText.setText(noteStr);
            String astercolStr = mTaxIdText.getText() + "*";
            SpannableStringBuilder ssb = new SpannableStringBuilder(astercolStr);
            // The label is gray up to the last character and the added asterisk is red: "Tax ID*"
            // is gray over 0 to 6 and red over 6 to 7.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gray)), 0, astercolStr.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), astercolStr.length() - 1, astercolStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTaxIdText.setText(ssb);
        } else {
            mTaxLay.setVisibility(GONE);
            // Hiding also clears any typed tax ID and the required hint.
            mSubmitTax.setText("");
            mRequiredText.setVisibility(GONE);
        }
    }

    public FreightCountBean getShipData(int position) {
        return shipDatas.get(position);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

}
