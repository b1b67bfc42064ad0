/*
 * Lets the user pick one size value from a grid of numbered boxes, in centimetres or inches, as
 * one step of a multi-step size flow. The WhatsMySizeBean and step index come from the fragment
 * arguments, and the box list is built from the bean's cm or inch range. A tapped box is written
 * into the bean's value, and so is a box highlighted while the grid is rebuilt. Flipping the
 * switch converts the current value to the other unit, clamps it into that unit's range and
 * rebuilds the grid. mContinue hands the step index to the listener so the host can move on.
 */
package com.talvero.store.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.adapter.CheckBoxAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.model.CheckBoxBean;
import com.talvero.store.model.WhatsMySizeBean;
import com.talvero.store.util.MLog;

import app.util.AppUtils;
import app.annotation.BindView;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;
import listener.ActionListener;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(R.layout.fragment_whats_mysize_checkbox)
public class SizeCheckboxFragment extends BaseFragment {

    @BindView
    GridView gridV;
    @BindView
    TextView mContinue;
    @BindView
    Switch swit;
    @BindView
    TextView unit1;
    @BindView
    TextView unit2;

    CheckBoxAdapter checkboxAdapter;
    WhatsMySizeBean sizeBean;

    /**
     * modelIndex is the step position passed back through onNext; columnCount and itemWidth fix
     * the grid geometry given to the adapter.
     */
    int modelIndex, columnCount, itemWidth;

    ActionListener listener;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Expands an inclusive "from-to" range into one box per integer, e.g. "30-33" gives boxes 30,
     * 31, 32 and 33; to is raised by one so the loop includes the upper bound.
     */
    private List<CheckBoxBean> buildCheckBoxes(String range, String hilight) {

        List<CheckBoxBean> list = new ArrayList<>();
        if (range == null)
            return list;

        String[] parts = range.split("-");
        // A null range, one that does not split into exactly two parts, or a reversed range such
        // as "40-30" yields an empty list; an end that is not an integer makes parseInt throw.
        if (parts.length != 2)
            return list;

        int from = Integer.parseInt(parts[0]);
        int to = Integer.parseInt(parts[1]) + 1;

        int diff = to - from;
        if (diff <= 0)
            return list;

        for (int i = from; i < to; i++) {

            CheckBoxBean bean = new CheckBoxBean();
            bean.setName(Integer.toString(i));
            // The box matching hilight is marked and also copied into sizeBean, so rebuilding the
            // grid sets the stored value; when nothing matches, the stored value is left as it
            // was.
            bean.setSelected(bean.getName().equalsIgnoreCase(hilight));
            if (bean.getSelected())
                sizeBean.setValue(bean.getName());
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void initViews() {
        if (getArguments() == null)
            return;

        sizeBean = (WhatsMySizeBean) getArguments().getSerializable("moduleBean");
        modelIndex = getArguments().getInt("modelIdx");

        unit1.setText("cm");
        unit2.setText("in");

        boolean unitCM = sizeBean != null ? sizeBean.isUnitCM() : false;
        // The switch is checked when the unit is inches, and its listener passes that state to
        // onUnitChanged as the in flag.
        swit.setChecked(!unitCM);

        List<CheckBoxBean> list = buildCheckBoxes(unitCM ? sizeBean.getContent() : sizeBean.getContentIn(), sizeBean.getValue());

        int width = AppUtils.getScreenWidth(getContext());
        int padding = AppUtils.dp2px(getContext(), 30f);
        int minWidth = AppUtils.dp2px(getContext(), 40f);

        width -= padding;
        // The column count is how many 40dp cells fit in the screen width minus 30dp; e.g. a
        // 1080px screen at 3x density gives 990 / 120 = 8 columns and an itemWidth of 990 / 8 =
        // 123px.
        columnCount = (int) Math.floor(width / minWidth);

        itemWidth = width / columnCount;

        checkboxAdapter = new CheckBoxAdapter(list, getContext(), columnCount, itemWidth);

        gridV.setNumColumns(columnCount);
        gridV.setAdapter(checkboxAdapter);

        gridV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // selectItem returns the name of the tapped box, which becomes the bean's value.
                String name = checkboxAdapter.selectItem(i);
                sizeBean.setValue(name);
                checkboxAdapter.notifyDataSetChanged();
            }
        });

        swit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onUnitChanged(isChecked);
            }
        });
        checkboxAdapter.notifyDataSetChanged();

    }

    @Override
    protected void loadData(int mode) {
        MLog.logError("refreshData");
    }

    // Converts the current value between cm and inches and clamps it to the new range
    private void onUnitChanged(Boolean in) {

        // The unit is stored before the value is converted, so the bean's unit matches the rebuilt
        // range whenever buildCheckBoxes writes the highlighted value.
        sizeBean.setUnit(in ? "in" : "cm");

        if (in) {
            // Converts cm to inches and rounds, e.g. 180 cm / 2.54 = 70.87 gives 71, and an inch
            // range of "50-70" clamps it to 70. A null value gives 0 with no clamping, and no box
            // is then highlighted unless 0 lies in the range.
            int val = sizeBean.getValue() != null ? (int) Math.round(Float.parseFloat(sizeBean.getValue()) / 2.54) : 0;
            if (sizeBean.getContentIn() != null && sizeBean.getValue() != null) {
                String[] parts = sizeBean.getContentIn().split("-");
                if (parts.length == 2) {
                    int from = Integer.parseInt(parts[0]);
                    int to = Integer.parseInt(parts[1]);
                    val = Math.min(to, Math.max(val, from));

                }
            }
            final String hilight = String.valueOf(val);
            final List<CheckBoxBean> list = buildCheckBoxes(sizeBean.getContentIn(), hilight);
            checkboxAdapter.replaceItems(list);
        } else {

            // Inches to cm the same way: 70 in * 2.54 = 177.8 rounds to 178, which is then clamped
            // into the cm range.
            int val = sizeBean.getValue() != null ? (int) Math.round(Float.parseFloat(sizeBean.getValue()) * 2.54) : 0;
            if (sizeBean.getContent() != null && sizeBean.getValue() != null) {
                String[] parts = sizeBean.getContent().split("-");
                if (parts.length == 2) {
                    int from = Integer.parseInt(parts[0]);
                    int to = Integer.parseInt(parts[1]);
                    val = Math.min(to, Math.max(val, from));

                }
            }
            final String hilight = String.valueOf(val);
            final List<CheckBoxBean> list = buildCheckBoxes(sizeBean.getContent(), hilight);
            checkboxAdapter.replaceItems(list);
        }
    }

    @OnClick
    void mContinue() {
        if (listener != null) {
            listener.onNext(modelIndex);
        }
    }
}
