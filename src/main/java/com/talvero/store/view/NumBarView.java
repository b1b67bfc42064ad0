package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity bar of the older SKU picker: "-", the quantity, "+". The quantity moves by the step
 * (a product sold in packs of 3 moves by 3) and stays between the minimum purchase and the lower
 * of the purchase limit and, while the bar is locked to stock, the stock left.
 */
public class NumBarView extends LinearLayout {

    private final TextView minus;
    private final TextView numText;
    private final TextView plus;
    private int num = 1;
    private int stepNum = 1;
    private int miniPurchaseNum = 1;
    private int maxPurchaseNum = Integer.MAX_VALUE;
    private int maxNum = Integer.MAX_VALUE;
    private boolean locked;

    public NumBarView(Context context) {
        this(context, null);
    }

    public NumBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = cell(context, "-");
        numText = cell(context, "1");
        plus = cell(context, "+");
        minus.setOnClickListener(v -> setNum(num - stepNum));
        plus.setOnClickListener(v -> setNum(num + stepNum));
        refresh();
    }

    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        addView(view);
        return view;
    }

    /** The highest quantity allowed now. */
    private int upperLimit() {
        return locked ? Math.min(maxPurchaseNum, maxNum) : maxPurchaseNum;
    }

    public void setNum(int value) {
        if (value > upperLimit() || value < miniPurchaseNum || value < 1) {
            return;
        }
        num = value;
        refresh();
    }

    private void refresh() {
        numText.setText(String.valueOf(num));
        minus.setEnabled(num - stepNum >= Math.max(1, miniPurchaseNum));
        plus.setEnabled(num + stepNum <= upperLimit());
        minus.setAlpha(minus.isEnabled() ? 1f : 0.3f);
        plus.setAlpha(plus.isEnabled() ? 1f : 0.3f);
    }

    public int getNum() {
        return num;
    }

    public String getNumString() {
        return String.valueOf(num);
    }

    /** The stock left; it limits the quantity while the bar is locked. */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        refresh();
    }

    /** The most one order may take; a higher quantity comes down to it. */
    public void setMaxPurchaseNum(int maxPurchaseNum) {
        this.maxPurchaseNum = maxPurchaseNum;
        if (num > maxPurchaseNum && maxPurchaseNum >= Math.max(1, miniPurchaseNum)) {
            num = maxPurchaseNum;
        }
        refresh();
    }

    /** The least one order may take; the quantity starts there. */
    public void setMiniPurchaseNum(int miniPurchaseNum) {
        this.miniPurchaseNum = miniPurchaseNum;
        if (num < miniPurchaseNum) {
            num = miniPurchaseNum;
        }
        refresh();
    }

    public void setStepNum(int stepNum) {
        this.stepNum = Math.max(1, stepNum);
        refresh();
    }

    /** Whether the stock left (setMaxNum) limits the quantity. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        refresh();
    }
}
