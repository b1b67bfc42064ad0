/*
 * Base binding for a form-like screen. It holds a title bar, a divider, one EditText, twelve
 * LinearLayout rows, a ConstraintLayout container and thirteen TextView labels, plus two nullable
 * Boolean variables. Subclasses pass the views in constructor order and implement setChecked and
 * setEnabled for the mChecked and mEnabled fields. Those fields have no getters here, so only code
 * in this package or in subclasses can read them.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.MTitleBar;

public abstract class AbstractToggleBinding extends ViewDataBinding {
    @NonNull
    public final View mDivider;
    @NonNull
    public final EditText mInput;
    @NonNull
    public final LinearLayout mRowOne;
    @NonNull
    public final LinearLayout mRowTwo;
    @NonNull
    public final LinearLayout mRowThree;
    @NonNull
    public final LinearLayout mRowFour;
    @NonNull
    public final LinearLayout mRowFive;
    @NonNull
    public final LinearLayout mRowSix;
    @NonNull
    public final LinearLayout mRowSeven;
    @NonNull
    public final LinearLayout mRowEight;
    @NonNull
    public final LinearLayout mRowNine;
    @NonNull
    public final LinearLayout mRowTen;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    @NonNull
    public final LinearLayout mRowEleven;
    @NonNull
    public final LinearLayout mRowTwelve;
    @NonNull
    public final MTitleBar mTitleBar;
    @NonNull
    public final TextView mLabel1;
    @NonNull
    public final TextView mLabel2;
    @NonNull
    public final TextView mLabel3;
    @NonNull
    public final TextView mLabel4;
    @NonNull
    public final TextView mLabel5;
    @NonNull
    public final TextView mLabel6;
    @NonNull
    public final TextView mLabel7;
    @NonNull
    public final TextView mLabel8;
    @NonNull
    public final TextView mLabel9;
    @NonNull
    public final TextView mLabel10;
    @NonNull
    public final TextView mLabel11;
    @NonNull
    public final TextView mLabel12;
    @NonNull
    public final TextView mLabel13;
    /**
     * Defaults to null, so a reader must treat null as its own case rather than as false.
     */
    protected Boolean mChecked;
    protected Boolean mEnabled;

    /**
     * Parameters are assigned to fields one to one, in declared order. Twelve take a LinearLayout
     * and thirteen take a TextView, so a subclass that passes two same-typed views in swapped
     * order still compiles but binds each field to the wrong view.
     */
    protected AbstractToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , EditText input
        , LinearLayout rowOne
        , LinearLayout rowTwo
        , LinearLayout rowThree
        , LinearLayout rowFour
        , LinearLayout rowFive
        , LinearLayout rowSix
        , LinearLayout rowSeven
        , LinearLayout rowEight
        , LinearLayout rowNine
        , LinearLayout rowTen
        , androidx.constraintlayout.widget.ConstraintLayout container
        , LinearLayout rowEleven
        , LinearLayout rowTwelve
        , com.talvero.store.view.MTitleBar titleBar
        , TextView label1
        , TextView label2
        , TextView label3
        , TextView label4
        , TextView label5
        , TextView label6
        , TextView label7
        , TextView label8
        , TextView label9
        , TextView label10
        , TextView label11
        , TextView label12
        , TextView label13
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
            this.mDivider = divider;
            this.mInput = input;
            this.mRowOne = rowOne;
            this.mRowTwo = rowTwo;
            this.mRowThree = rowThree;
            this.mRowFour = rowFour;
            this.mRowFive = rowFive;
            this.mRowSix = rowSix;
            this.mRowSeven = rowSeven;
            this.mRowEight = rowEight;
            this.mRowNine = rowNine;
            this.mRowTen = rowTen;
            // In parameter order the container sits between the tenth and the eleventh row, so a
            // subclass must pass it in that slot and not after the rows.
            this.mContainer = container;
            this.mRowEleven = rowEleven;
            this.mRowTwelve = rowTwelve;
            this.mTitleBar = titleBar;
            this.mLabel1 = label1;
            this.mLabel2 = label2;
            this.mLabel3 = label3;
            this.mLabel4 = label4;
            this.mLabel5 = label5;
            this.mLabel6 = label6;
            this.mLabel7 = label7;
            this.mLabel8 = label8;
            this.mLabel9 = label9;
            this.mLabel10 = label10;
            this.mLabel11 = label11;
            this.mLabel12 = label12;
            this.mLabel13 = label13;
    }
    /**
     * Takes a nullable Boolean, so a caller can clear the value with null. How null is shown
     * depends on the subclass that implements it.
     */
    public abstract void setChecked(@Nullable Boolean Checked);
    public abstract void setEnabled(@Nullable Boolean Enabled);
}
