/*
 * Lets the user enter a length or weight either as one metric number or as an imperial pair (feet
 * and inches, or stones and pounds), keeping the WhatsMySizeBean value in step as they type. Every
 * write-back stores a single integer: centimetres or kilograms in metric, total inches or pounds
 * in imperial, while leftValue and rightValue cache how that integer is split across the two
 * fields. initViews reads the bean from the arguments, fills the fields, then attaches the switch
 * listener and two text watchers that check each keystroke against the bean's range strings.
 * reset() and onViewStateRestored together empty the fields when the flow starts over.
 */
package com.talvero.store.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.talvero.store.R;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.model.WhatsMySizeBean;

import app.annotation.BindView;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;
import listener.ActionListener;

@FragmentLayout(R.layout.fragment_whats_mysize_mutiunit)
public class WhatsMySizeMultiUnitFragment extends BaseFragment {

    @BindView
    RelativeLayout leftBG;
    @BindView
    AppCompatEditText leftTf;
    @BindView
    AppCompatEditText rightTf;
    @BindView
    Switch swit;

    @BindView
    TextView mContinue;
    @BindView
    TextView unit1;
    @BindView
    TextView unit2;
    @BindView
    TextView unit3;
    @BindView
    TextView unit4;

    WhatsMySizeBean sizeBean;
    /**
     * Imperial split of the value: leftValue holds feet or stones and rightValue inches or pounds;
     * in metric leftValue stays 0 and rightValue holds the whole value.
     */
    int leftValue = 0;
    int rightValue = 0;
    ActionListener listener;
    /**
     * Read from the arguments and handed to the listener on Continue.
     */
    int modelIdx;

    /**
     * Checks only the upper bound of a "low-high" range string: with "50-200", 201 gives false and
     * 10 gives true. A null range, or one that does not split into exactly two parts, accepts any
     * value.
     */
    private Boolean isWithinRange(String range, int rangeBeingChecked) {
        if(range != null) {
            String[] arr = range.split("-");
            if (arr.length == 2 && rangeBeingChecked > Integer.parseInt(arr[1])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets the unit suffixes for the current system; metric uses only unit4 and hides the left
     * field's container, since the whole value goes in the right field.
     */
    private void updateUnitLabels(){
        if(sizeBean.isUnitCM()){
            if(sizeBean.isWeight())
                unit4.setText("kg");
            else
                unit4.setText("cm");
        } else {
            if(sizeBean.isWeight()){
                unit3.setText("st");
                unit4.setText("lb");
            } else {
                unit3.setText("ft");
                unit4.setText("in");
            }
        }

        leftBG.setVisibility(sizeBean.isUnitCM()? View.GONE : View.VISIBLE);
    }

    private void refreshInputs(){
        leftTf.setText(String.valueOf(leftValue));
        rightTf.setText(String.valueOf(rightValue));
    }

    /**
     * Runs when the switch flips: a true argument converts a metric value to an imperial total,
     * false converts an imperial total back to metric, and both clamp to the target system's range
     * before writing the bean and the fields.
     */
    private void switchUnit(Boolean unitIsCM){
        hideKeyboard();

        // set unit
        sizeBean.setUnit(unitIsCM ? "in" : "cm");

        updateUnitLabels();

        if(unitIsCM){
            // Example: 180 cm becomes round(180 / 2.54) = 71 in, which splits below into 5 ft 11
            // in; 70 kg becomes round(70 / 0.45359) = 154 lb, or 11 st 0 lb.
            float value = sizeBean.getValue() != null ? Float.parseFloat(sizeBean.getValue()) : 0;
            int rightResult = (int) Math.round(value / (sizeBean.isWeight() ? 0.45359 : 2.54));

            // clamp to the allowed range when a value is set
            if(sizeBean.getContentIn() != null && sizeBean.getValue() != null && Integer.parseInt(sizeBean.getValue()) > 0) {
                String[] arr = sizeBean.getContentIn().split("-");
                if (arr.length == 2) {
                    int lowerRange = Integer.parseInt(arr[0]);
                    int higherRange = Integer.parseInt(arr[1]);

                    rightResult = Math.min(higherRange, Math.max(rightResult, lowerRange));
                }
            }

            sizeBean.setValue(String.valueOf(rightResult));

            // 14 lb per stone, 12 in per foot
            int base = sizeBean.isWeight() ? 14 : 12;
            // Integer division and remainder split the total, so 71 in gives 5 and 11.
            leftValue = rightResult / base;
            rightValue = rightResult % base;

            // The watchers are already attached at this point, so these setText calls pass through
            // their validation.
            refreshInputs();
        } else {
            float value = sizeBean.getValue() != null ? Float.parseFloat(sizeBean.getValue()) : 0;
            // Imperial to metric: 71 in becomes round(71 * 2.54) = 180 cm; the left field is
            // zeroed because metric uses only the right field.
            int rightResult = (int) Math.round(value * (sizeBean.isWeight() ? 0.45359 : 2.54));

            // clamp to the allowed range when a value is set
            if(sizeBean.getContent() != null && sizeBean.getValue() != null && Integer.parseInt(sizeBean.getValue()) > 0) {
                String[] arr = sizeBean.getContent().split("-");
                if (arr.length == 2) {
                    int lowerRange = Integer.parseInt(arr[0]);
                    int higherRange = Integer.parseInt(arr[1]);

                    rightResult = Math.min(higherRange, Math.max(rightResult, lowerRange));
                }
            }

            sizeBean.setValue(String.valueOf(rightResult));

            leftValue = 0;
            rightValue = rightResult;

            refreshInputs();
        }
    }

    @Override
    protected void initViews() {
        // Without arguments there is no bean, so the views stay unfilled and no listeners are
        // attached.
        if(getArguments() == null) return;

        sizeBean = (WhatsMySizeBean) getArguments().getSerializable("moduleBean");
        modelIdx = getArguments().getInt("modelIdx");

        // Checked means imperial; it is set before the listener is attached, so no conversion runs
        // here.
        swit.setChecked(!sizeBean.isUnitCM());

        if(sizeBean.isWeight()){
            unit1.setText("kg");
            unit2.setText("lb");
        } else {
            unit1.setText("cm");
            unit2.setText("in");
        }

        updateUnitLabels();

        // The fields are filled before the watchers are added, so the initial text is neither
        // validated nor written back. In imperial with no stored value, the fields keep their
        // layout text.
        if(sizeBean.isUnitCM()) {
            if (sizeBean.getValue() != null)
                rightValue = Integer.parseInt(sizeBean.getValue());

            refreshInputs();
        } else {
            int base = sizeBean.isWeight() ? 14 : 12;
            if(sizeBean.getValue() != null) {
                leftValue = Integer.parseInt(sizeBean.getValue()) / base;
                rightValue = Integer.parseInt(sizeBean.getValue()) % base;

                refreshInputs();
            }
        }

        swit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switchUnit(b);

            }
        });

        // Removing the earlier watcher stops a repeated initViews call from stacking a second one
        // on the same field.
        if (rightWatcher != null) rightTf.removeTextChangedListener(rightWatcher);
        rightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While a reset is pending, edits are ignored so they cannot overwrite the bean.
                if (restoring)
                    return;

                String input = s.toString();
                int actualValue = input.isEmpty() ? 0 : Integer.parseInt(input);

                // In imperial the right field holds inches or pounds, so base caps it below 12 or
                // 14; the metric path does not use base.
                int base = swit.isChecked() ? (sizeBean.isWeight() ? 14 : 12) : 1;

                boolean valueIsValid = false;
                if(!swit.isChecked()) {
                    valueIsValid = isWithinRange(sizeBean.getContent(), actualValue);
                }
                else {
                    int inputValue = actualValue;
                    // Adds in the left field: 5 ft and an input of 11 give 71 in, checked against
                    // getContentIn(); an input of 12 fails the base check.
                    actualValue = sizeBean.isWeight() ? (leftValue * 14 + actualValue) : (leftValue * 12 + actualValue);
                    boolean withinRange = isWithinRange(sizeBean.getContentIn(), actualValue);
                    valueIsValid = (inputValue < base) && withinRange;
                }

                if(valueIsValid) {
                    sizeBean.setValue(String.valueOf(actualValue));
                } else if (input.length() >= 1) {
                    // Rejected input loses its last character; that edit fires this watcher again
                    // on the shorter text, so 12 falls back to 1 and is checked again.
                    s.delete(input.length() - 1, input.length());
                }

                // rightValue follows the field after any deletion, so the left watcher combines
                // with what is shown.
                rightValue = !s.toString().isEmpty() ? Integer.parseInt(s.toString()) : 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        rightTf.addTextChangedListener(rightWatcher);

        if (leftWatcher != null) leftTf.removeTextChangedListener(leftWatcher);
        leftWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (restoring)
                    return;

                String input = s.toString();
                // The left field is visible only in imperial, so the total is always checked
                // against getContentIn(): 6 st with 3 lb on the right gives 6 * 14 + 3 = 87 lb.
                int leftNum = !input.isEmpty() ? Integer.parseInt(input) : 0;

                int base = sizeBean.isWeight() ? 14 : 12;
                int actualValue = leftNum * base + rightValue;

                boolean valueIsValid = isWithinRange(sizeBean.getContentIn(), actualValue);

                if(valueIsValid) {

                    sizeBean.setValue(String.valueOf(actualValue));
                } else if (input.length() >= 1) {
                    s.delete(input.length() - 1, input.length());
                }

                leftValue = !s.toString().isEmpty() ? Integer.parseInt(s.toString()) : 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        leftTf.addTextChangedListener(leftWatcher);
    }

    @Override
    protected void loadData(int type) {

    }

    @OnClick
    void mContinue(){
        // Does nothing until a listener is set; the watchers have already updated the bean, so
        // only modelIdx is passed on.
        if(listener != null) {
            hideKeyboard();
            listener.onNext(modelIdx);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Set by reset() and cleared in onViewStateRestored; while true, both watchers ignore text
     * changes.
     */
    boolean restoring = false;

    TextWatcher leftWatcher;
    TextWatcher rightWatcher;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // The views may not be bound yet, so they are checked first. The flag is dropped before
        // the fields are emptied, so the watchers see the empty text and write 0 back to the bean.
        if(leftTf != null && rightTf != null) {
            if(restoring) {
                restoring = false;

                leftTf.setText(null);
                rightTf.setText(null);
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Zeroes the cached split and has the next onViewStateRestored empty both fields; the bean
     * keeps its value until then.
     */
    public void reset() {
        leftValue = 0;
        rightValue = 0;
        restoring = true;
    }
}
