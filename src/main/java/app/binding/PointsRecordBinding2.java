/*
 * Binds one points record row. setPointsRecord registers the bean as observable field 0, and
 * setApp stores the application; each sets a dirty bit (1 and 2, with 4 marking a full refresh)
 * and requests a rebind. A change notification from the bean with field id 0 also sets bit 1.
 * executeBindings then formats the signed points and their colour, the business type label, and
 * the creation and expiry dates, writing only the views whose inputs changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.AppUtils;
import app.util.ImageBindings;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.MPointsRecordBean;

public class PointsRecordBinding2 extends PointsRecordBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Views without binding expressions are mapped to slots 5, 6 and 7.
        VIEWS_WITH_IDS.put(R.id.tv_expired, 5);
        VIEWS_WITH_IDS.put(R.id.guideline, 6);
        VIEWS_WITH_IDS.put(R.id.divider, 7);
    }

    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public PointsRecordBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private PointsRecordBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observable slot used by updateRegistration(0,
        // ...). The divider, guideline and expiry text view come from the id-mapped slots 7, 6 and
        // 5.
        super(bindingComponent, root, 1, (View) bindings[7], (Guideline) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText.setTag(null);
        this.typeText.setTag(null);
        this.remarkText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit. It is included in masks 5 and 7, so every view is
            // rewritten.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only local field 0 is observed, which is the bean registered in setPointsRecord.
        return onBeanChanged((MPointsRecordBean) object, fieldId);
    }

    private boolean onBeanChanged(MPointsRecordBean bean, int fieldId) {
        // Field id 0 is data binding's catch-all change id, meaning the whole bean may have
        // changed. Any other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setApp(MyApplication application) {
        this.app = application;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Bit 2. The application feeds only the date formatting, through mask 7.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPointsRecord(MPointsRecordBean bean) {
        // Registers the new bean for change notifications in slot 0, replacing the registration on
        // any previous bean, before storing it.
        updateRegistration(0, bean);
        this.pointsRecord = bean;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String createDate;
        String expireDate;
        String pointsText;
        int points;
        int businessType;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MPointsRecordBean bean = this.pointsRecord;
        MyApplication application = this.app;
        int balanceColor = 0;
        int type = 0;
        long flags = dirtyFlags & 7;
        // Mask 7 covers a bean, app or full-refresh change. Points and type are recomputed only
        // under mask 5, because the app does not affect them.
        if (flags != 0) {
            if ((dirtyFlags & 5) != 0) {
                if (bean != null) {
                    points = bean.getPoint();
                    businessType = bean.getBusinessType();
                } else {
                    // A null bean gives 0 points and type 0, both taken from the zero-initialised
                    // locals.
                    businessType = balanceColor;
                    points = type;
                }
                // positive points are shown with a plus sign in the gain colour
                boolean gained = points > 0;
                // Records the branch as bit 16 or 8, and uses flags as scratch for bit 64 or 32;
                // flags is not read again afterwards.
                if ((dirtyFlags & 5) != 0) {
                    if (gained) {
                        dirtyFlags |= 16;
                        flags = 64;
                    } else {
                        dirtyFlags |= 8;
                        flags = 32;
                    }
                    dirtyFlags |= flags;
                }
                // Zero and negative points both take the second colour. For example, 20 gives
                // "+20", -5 gives "-5", and 0 gives "0" with no sign.
                balanceColor = ViewDataBinding.getColorFromResource(this.balanceText, gained ? R.color.cD41818 : R.color.c179945);
                StringBuilder sb = new StringBuilder();
                sb.append(gained ? "+" : "");
                sb.append(points);
                pointsText = sb.toString();
                type = businessType;
            } else {
                pointsText = null;
            }
            // Both int timestamps are formatted with format code 3 of AppUtils.formatTime; a null
            // bean formats time 0.
            int createTime = bean != null ? bean.getCreateTime() : 0;
            int expireTime = bean != null ? bean.getExpireTime() : 0;
            createDate = AppUtils.formatTime(application, createTime, 3);
            expireDate = AppUtils.formatTime(application, expireTime, 3);
        } else {
            balanceColor = 0;
            pointsText = null;
            expireDate = null;
            createDate = null;
        }
        if ((5 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, pointsText);
            this.balanceText.setTextColor(balanceColor);
            // typeText gets its label from the business type through ImageBindings.setStatusText.
            ImageBindings.setStatusText(this.typeText, type);
        }
        if ((dirtyFlags & 7) != 0) {
            // The expiry date is written to remarkText and the creation date to dateText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, expireDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, createDate);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
