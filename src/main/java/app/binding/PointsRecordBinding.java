/*
 * Abstract binding for one points-record row: a divider, a guideline, and date, type, amount,
 * balance and remark texts. It binds two variables, the MyApplication instance and an
 * MPointsRecordBean. Subclasses supply the seven views and implement both setters.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.base.MyApplication;
import com.talvero.store.model.MPointsRecordBean;

public abstract class PointsRecordBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View divider;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView typeText;
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.TextView balanceText;
    @NonNull
    public final android.widget.TextView remarkText;
    // variables
    protected MyApplication app;
    protected MPointsRecordBean pointsRecord;

    /**
     * The seven views are positional, so a subclass must pass the five texts in date, type,
     * amount, balance, remark order.
     */
    protected PointsRecordBinding(Object bindingComponent, View root, int localFieldCount
        , View divider
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.TextView dateText
        , android.widget.TextView typeText
        , android.widget.TextView amountText
        , android.widget.TextView balanceText
        , android.widget.TextView remarkText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.guideline = guideline;
        this.dateText = dateText;
        this.typeText = typeText;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.remarkText = remarkText;
    }
    public abstract void setApp(@Nullable MyApplication App);
    public abstract void setPointsRecord(@Nullable MPointsRecordBean PointsRecord);
}
