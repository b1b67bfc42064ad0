/*
 * Dialog offering up to two optional insurance lines that the user can tick independently.
 * showOptions builds each line's sentence from a localized template, hides any line whose
 * description is empty, and shows the dialog. Each row click flips a flag, and refreshState
 * redraws the icons and the submit state. confirm passes the ticked sentences to the
 * InsuranceListener and closes the dialog.
 */
package com.talvero.store.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.LangStore;

import app.annotation.BindView;
import app.annotation.ContentView2;
import app.inject.Injector;
import app.util.AppUtils;

@ContentView2(R.layout.insurance_dialog_layout)
public class InsuranceDialog extends Dialog {
    @BindView
    ImageView close,state1,state2;
    @BindView
    LinearLayout layout1,layout2;
    @BindView
    TextView text1,text2,submit;

    InsuranceListener listener;
    /**
     * True from showOptions until dismiss.
     */
    boolean pending =false;
    private boolean option1Checked=false,option2Checked=false;

    String option1Text="",option2Text="";
    Context context;

    public InsuranceDialog(Context ctx){
        this(ctx, R.style.DialogTheme);
    }

    private void bindOptions(final String o1Desc,final String o2Desc){
        LangStore langStore = LangStore.INSTANCE;
        String tpl =langStore.lookup("KEYNAME_1722570072c1",
                "I want to buy %s1, and the amount is %s2.");
        // An empty description hides that row.
        if(o1Desc.isEmpty()){
            layout1.setVisibility(View.GONE);
        }else {
            option1Text =tpl.replace("%s1",
                    getContext().getString(R.string.ORDER_INSURANCE_TITLE).replace(":",""))
                    .replace("%s2", o1Desc);
            text1.setText(option1Text);
            layout1.setVisibility(View.VISIBLE);
        }

        if(o2Desc.isEmpty()){
            layout2.setVisibility(View.GONE);
        }else{
            option2Text =tpl.replace("%s1",
                    getContext().getString(R.string.KEYNAME_1567757650c1).replace(":",""))
                    .replace("%s2", o2Desc);
            text2.setText(option2Text);
            layout2.setVisibility(View.VISIBLE);
        }

        refreshState();
    }

    private void confirm(){
        // Nothing is sent until at least one option is ticked.
        if(!option1Checked && !option2Checked)return;
        // Without a listener, the dialog also stays open.
        if(listener!=null){
            String selected ="";
            if(option1Checked && option2Checked){
                // When both are ticked, the two sentences are joined by one space.
                selected =option1Text+" "+option2Text;
            }else if(option1Checked){
                selected =option1Text;
            }else if(option2Checked){
                selected =option2Text;
            }

            listener.onSelected(selected);
            dismiss();
        }
    }

    private void refreshState(){
        state1.setImageResource(option1Checked?
                R.drawable.place_order_ship_check:
                R.drawable.place_order_ship_nocheck);
        state2.setImageResource(option2Checked?
                R.drawable.place_order_ship_check:
                R.drawable.place_order_ship_nocheck);

        // Submit is black and clickable only while something is ticked; otherwise it is greyed and
        // not clickable.
        if(option1Checked || option2Checked){
            submit.setClickable(true);
            submit.setBackgroundColor(Color.parseColor("#000000"));
        }else{
            submit.setClickable(false);
            submit.setBackgroundColor(Color.argb(90, 34, 34, 34));
        }
    }

    @Override
    public void dismiss(){
        pending =false;
        super.dismiss();
    }

    public void adjustWindow(){
        // 设置弹窗占满屏幕宽度
        Window window = getWindow();
        // Removing the decor padding lets the dialog span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setListener(InsuranceListener listener) {
        this.listener = listener;
    }

    public void showOptions(String option1, String option2){
        pending =true;
        // Checked flags are not cleared here, so ticks carry over from an earlier call.
        bindOptions(option1, option2);
        // Shows only for an Activity that is not finishing; the window is resized in either case.
        if(context!=null && context instanceof Activity){
            if(!((Activity)context).isFinishing()){
                show();
            }
        }
        adjustWindow();
    }

    public interface InsuranceListener{
        void onSelected(String selectedTip);
    }

    public InsuranceDialog(Context ctx,int theme){
        super(ctx,theme);
        // The @BindView views are used below, so inflateView must fill them before the listeners
        // are attached.
        View v = Injector.getInstance().inflateView(this,ctx);
        setContentView(v);
        this.context =ctx;
        v.setMinimumWidth(AppUtils.getScreenWidth(ctx));
        // Back closes the dialog; a tap outside does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1Checked =!option1Checked;
                refreshState();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2Checked =!option2Checked;
                refreshState();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }
}
