/*
 * Binds a points record and the application object onto a points history row. The row shows an
 * icon loaded from the upload base path, a signed point amount colored by its sign, a business
 * type label and a formatted creation time. The record is registered as an observable in local
 * field 0, so a whole-object change on it sets bit 0 through onFieldChange, just as setRecord
 * does. executeBindings copies and clears dirtyFlags, recomputes the record values on bit 0 or 2
 * and the time text on any bit, then writes the matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.MPointsRecordBean;

import app.util.AppUtils;
import app.util.ImageBindings;
import adapters.TextBindingAdapter;

public class PointsRecordItemBinding extends PointsRecordBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout root;
    // bit 0: record, bit 1: app, bit 2: invalidate all
    private long dirtyFlags = -1L;

    public PointsRecordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PointsRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observed field slot, which setRecord fills through
        // updateRegistration(0, record).
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]
        );
        this.icon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.balanceText.setTag(null);
        this.typeText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the record; no other slot is observed, so other ids report no change.
        switch (localFieldId) {
        case 0 :
            return onBeanChanged((MPointsRecordBean) object, fieldId);
        }
        return false;
    }
    private boolean onBeanChanged(MPointsRecordBean object, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the data binding id for a change to all properties; other property ids
            // of the record return false, so no rebind follows.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void setApp(@Nullable MyApplication app) {
        this.app = app;
        synchronized(this) {
            // Bit 1 on its own only refreshes the time text, which is formatted with app.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRecord(@Nullable MPointsRecordBean record) {
        // Registering before storing moves the change listener from any previous record to this
        // one; a null record just removes it.
        updateRegistration(0, record);
        this.record = record;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MPointsRecordBean record = this.record;
        final MyApplication app = this.app;
        String iconUrl;
        int businessType;
        String pointText;
        String timeText;
        int pointColor;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 is the record bit or invalidate-all; a change to app alone skips this and keeps
            // the earlier icon, amount and type.
            long recordFlags = dirtyFlags & 0x5L;
            if (recordFlags != 0L) {
                int point;
                if (record != null) {
                    point = record.getPoint();
                    iconUrl = record.getIconUrl();
                    businessType = record.getBusinessType();
                } else {
                    point = 0;
                    iconUrl = null;
                    businessType = 0;
                }
                // Example: point 15 gives "+15" colored cD41818; point -8 gives "-8" and point 0
                // gives "0", both colored c179945.
                boolean positive = point > 0;
                if (recordFlags != 0L) {
                    if (positive) {
                        dirtyFlags |= 0x10L | 0x40L;
                    } else {
                        dirtyFlags |= 0x8L | 0x20L;
                    }
                }
                pointColor = ViewDataBinding.getColorFromResource(this.balanceText, positive ? R.color.cD41818 : R.color.c179945);
                pointText = (positive ? "+" : "") + point;
            } else {
                pointColor = 0;
                pointText = null;
                iconUrl = null;
                businessType = 0;
            }
            // This runs whenever any bit is set, so a change to either app or record reformats the
            // time; a null record passes 0 as the time.
            timeText = AppUtils.formatDateTime(app, record != null ? record.getCreateTime() : 0, 3);
        } else {
            timeText = null;
            pointText = null;
            pointColor = 0;
            iconUrl = null;
            businessType = 0;
        }
        long recordFlags = dirtyFlags & 0x5L;
        // The icon path is the configured upload base followed by the record's icon url, and it is
        // built only when the record part was recomputed.
        String iconPath = recordFlags != 0L ? AppConfig.uploadBase + iconUrl : null;
        if (recordFlags != 0) {
                ImageBindings.loadUrl(this.icon, iconPath);
                TextBindingAdapter.setText(this.balanceText, pointText);
                this.balanceText.setTextColor(pointColor);
                // ImageBindings.setStatusText turns businessType into the type label; a null
                // record passes 0.
                ImageBindings.setStatusText(this.typeText, businessType);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                TextBindingAdapter.setText(this.dateText, timeText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
