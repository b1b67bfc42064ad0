/*
 * Abstract view holder for a points record row: an icon plus balance, type and date text views,
 * all stored once by the constructor. The record and the MyApplication instance are held in
 * protected fields, and subclasses implement both setters and bind them to the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.base.MyApplication;
import com.talvero.store.model.MPointsRecordBean;

public abstract class PointsRecordBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView balanceText;
    public final TextView typeText;
    public final TextView dateText;

    protected MPointsRecordBean record;
    /**
     * Set only through setApp and may be null. Subclasses that read it while binding must handle
     * null.
     */
    protected MyApplication app;

    public abstract void setRecord(@Nullable MPointsRecordBean record);

    public abstract void setApp(@Nullable MyApplication app);

    protected PointsRecordBaseBinding(Object bindingComponent, View root, int localFieldCount,
        ImageView icon, TextView balanceText, TextView typeText, TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.balanceText = balanceText;
        this.typeText = typeText;
        this.dateText = dateText;
    }

}
