/*
 * Binds an RMA details screen from an RMADetailsBean and the application object: number, order id,
 * submit time, status text and color, address, logistics name and code, a hint line and a picture
 * list. setApp sets bit 0x1, setRmaDetails sets 0x2 and invalidateAll sets 0x4. executeBindings
 * copies and clears the bits, and treats 0x6 as a details change and 0x7 as any change. It derives
 * booleans from the bean and records each outcome as a higher bit in its local flags. It then
 * tests those bits to combine conditions before setting the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.RMADetailsBean;
import com.talvero.store.view.MTitleBar;

import java.util.List;

import app.util.AppUtils;

public class RmaDetailsBinding4 extends RmaDetailsBinding3 {

    private static final IncludedLayouts includes = null;
    /**
     * Slots 15–19 are found by view id; the other slots, 0–14, come from the layout's binding
     * tags.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.title_bar, 15);
        viewIdMap.put(R.id.applyDesc, 16);
        viewIdMap.put(R.id.tv_count_down, 17);
        viewIdMap.put(R.id.layout_consult, 18);
        viewIdMap.put(R.id.recyclerView, 19);
    }
    /**
     * Views that the parent constructor call does not receive are held here, cast from their slots
     * in the private constructor.
     */
    private final LinearLayout layoutRoot;
    private final TextView tvRmaNo;
    private final TextView tvTitleLeft;
    private final TextView tvLogisticsCode;
    private final TextView tvSubmitTime;
    private final TextView tvOrderCid;
    private final TextView tvStatus;
    private final TextView tvStatusHint;
    private final TextView tvLogisticsLabel;
    private final TextView tvLogistics;
    // Determines if any field in this binding has been changed.
    private long mDirtyFlags = -1;

    public RmaDetailsBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewIdMap));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both the 0x6 and 0x7 masks, so a full invalidation rebinds the
            // details and the submit time alike.
            mDirtyFlags = 4;
        }
        requestRebind();
    }
    @Override
    public void setApp(com.talvero.store.base.MyApplication App) {
        // Only the submit time depends on the app object, so bit 0x1 alone rebinds just
        // tvSubmitTime.
        this.app = App;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRmaDetails(com.talvero.store.model.RMADetailsBean RmaDetails) {
        // Bit 0x2 re-reads every bean getter and rebinds all detail views plus the submit time.
        this.rmaDetails = RmaDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a setter called during binding schedule
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyApplication app = this.app;
        RMADetailsBean rmaDetails = this.rmaDetails;
        boolean statusReturned = false;
        List<String> pictureUrls;
        boolean statusPending;
        boolean hasPictureUrls;
        boolean hasAddress;
        boolean hasLogistics;
        int statusColor;
        int addressVisibility;
        String logisticsHint;
        String address;
        String orderCid;
        String logisticsCode;
        String logistics;
        String submitTime;
        String rmaNo;
        int rmaStatus;

        if ((dirtyFlags & 0x7L) != 0) {
            long detailsDirty = dirtyFlags & 0x6L;
            if (detailsDirty != 0) {
                String newContent;
                // A null bean binds as status 0, which counts as pending, with every text null and
                // no pictures.
                if (rmaDetails != null) {
                    rmaStatus = rmaDetails.getRmaStatus();
                    newContent = rmaDetails.getNewContent();
                    address = rmaDetails.getAddress();
                    orderCid = rmaDetails.getOrderCid();
                    logisticsCode = rmaDetails.getLogisticsCode();
                    logistics = rmaDetails.getLogistics();
                    pictureUrls = rmaDetails.getPictureUrls();
                    rmaNo = rmaDetails.getRmaNo();
                } else {
                    rmaStatus = 0;
                    newContent = null;
                    address = null;
                    orderCid = null;
                    logisticsCode = null;
                    logistics = null;
                    pictureUrls = null;
                    rmaNo = null;
                }
                // Each derived boolean is written into dirtyFlags as one of a pair of bits, one
                // for true and one for false. Later steps test 0x200000 for not pending, 0x1000000
                // for pictures, 0x40000 for an address and 0x40 for logistics.
                statusPending = rmaStatus == 0;
                hasPictureUrls = pictureUrls != null;
                if (detailsDirty != 0) {
                    if (statusPending) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasPictureUrls) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // Null counts as length 0, so null and "" are both treated as absent.
                int newContentLength = newContent != null ? newContent.length() : 0;
                int addressLength = address != null ? address.length() : 0;
                int logisticsLength = logistics != null ? logistics.length() : 0;
                boolean hasNewContent = newContentLength > 0;
                hasAddress = addressLength > 0;
                hasLogistics = logisticsLength > 0;
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasNewContent ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasAddress) {
                        dirtyFlags |= 0x40000L | 0x4000000L;
                    } else {
                        dirtyFlags |= 0x20000L | 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasLogistics) {
                        dirtyFlags |= 0x40L | 0x100000L;
                    } else {
                        dirtyFlags |= 0x20L | 0x80000L;
                    }
                }
                // A non-empty newContent colors the status text with R.color.c003399; otherwise
                // the text is black.
                statusColor = hasNewContent ? getColorFromResource(this.tvStatus, R.color.c003399)
                        : getColorFromResource(this.tvStatus, android.R.color.black);
                // The address text and tvStatusHint share this visibility, so both are GONE when
                // the address is empty.
                addressVisibility = hasAddress ? View.VISIBLE : View.GONE;
                // The hint text is one of two strings, chosen by whether a logistics name is
                // present; whether the hint is visible is decided separately below.
                logisticsHint = this.dateText.getResources()
                        .getString(hasLogistics ? R.string.KEYNAME_1630561914c1 : R.string.KEYNAME_1630561910c1);
            } else {
                statusColor = 0;
                addressVisibility = 0;
                rmaStatus = 0;
                hasAddress = false;
                statusPending = false;
                hasPictureUrls = false;
                hasLogistics = false;
                logisticsHint = null;
                address = null;
                orderCid = null;
                logisticsCode = null;
                logistics = null;
                pictureUrls = null;
                rmaNo = null;
            }
            // Recomputed on any change, with the app object passed through to the formatter; a
            // null bean passes 0L as the timestamp.
            submitTime = AppUtils.formatTimestamp(app, rmaDetails != null ? rmaDetails.getGmtCreateTimestamp() : 0L, 3);
        } else {
            statusColor = 0;
            addressVisibility = 0;
            rmaStatus = 0;
            hasAddress = false;
            statusPending = false;
            hasPictureUrls = false;
            hasLogistics = false;
            rmaNo = null;
            logisticsHint = null;
            address = null;
            orderCid = null;
            logisticsCode = null;
            logistics = null;
            submitTime = null;
            pictureUrls = null;
        }

        // Pictures show only when the list is non-null (bit 0x1000000) and has at least one entry,
        // so an empty list hides the list view.
        boolean showPictures = (dirtyFlags & 0x1000000L) != 0
                && (pictureUrls != null ? pictureUrls.size() : 0) > 0;
        // The logistics code group needs both a logistics name (bit 0x40) and a non-empty code.
        // For example, a name "X" with code "" stays hidden.
        boolean showLogisticsCode = (dirtyFlags & 0x40L) != 0
                && (logisticsCode != null ? logisticsCode.length() : 0) > 0;
        boolean showLogisticsHint;
        boolean statusInProgress;
        // Entered when an address is present or the status is not pending. The status is read
        // again from the bean so the comparisons below use its value.
        if ((dirtyFlags & 0x240000L) != 0) {
            rmaStatus = rmaDetails != null ? rmaDetails.getRmaStatus() : rmaStatus;
            // The hint line needs an address and a status other than 2. For example, status 1 with
            // an address shows it, and status 2 with an address hides it.
            showLogisticsHint = (dirtyFlags & 0x40000L) != 0 && rmaStatus != 2;
            long notPendingDirty = dirtyFlags & 0x200000L;
            if (notPendingDirty != 0) {
                // Only a non-pending status reaches here. Bit 0x100 marks status 1, and 0x80 marks
                // every other non-pending value, which the status text step reads.
                statusInProgress = rmaStatus == 1;
                if (notPendingDirty != 0) {
                    if (statusInProgress) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                statusInProgress = false;
            }
        } else {
            showLogisticsHint = false;
            statusInProgress = false;
        }

        long detailsChanged = dirtyFlags & 0x6L;
        int logisticsCodeVisibility;
        int logisticsHintVisibility;
        int pictureVisibility;
        // Each combined flag is forced false when its base condition is false, then turned into
        // VISIBLE or GONE.
        if (detailsChanged != 0) {
            if (!hasLogistics) {
                showLogisticsCode = false;
            }
            if (!hasAddress) {
                showLogisticsHint = false;
            }
            if (!hasPictureUrls) {
                showPictures = false;
            }
            if (detailsChanged != 0) {
                dirtyFlags |= showLogisticsCode ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= showLogisticsHint ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= showPictures ? 0x1000L : 0x800L;
            }
            // These visibilities are computed only when details changed, which is the only case in
            // which they are applied.
            logisticsCodeVisibility = showLogisticsCode ? View.VISIBLE : View.GONE;
            logisticsHintVisibility = showLogisticsHint ? View.VISIBLE : View.GONE;
            pictureVisibility = showPictures ? View.VISIBLE : View.GONE;
        } else {
            logisticsHintVisibility = 0;
            pictureVisibility = 0;
            logisticsCodeVisibility = 0;
        }

        // status text: 0 pending, 1 in progress, 2 returned, anything else falls back to rma_status_3
        long notInProgressDirty = dirtyFlags & 0x80L;
        String statusText;
        // Statuses other than 0 and 1 reach here through bit 0x80. Status 2 picks rma_status_2,
        // and any other value, for example 5, picks rma_status_3.
        if (notInProgressDirty != 0) {
            if (rmaStatus == 2) {
                statusReturned = true;
            }
            if (notInProgressDirty != 0) {
                dirtyFlags |= statusReturned ? 0x4000L : 0x2000L;
            }
            statusText = this.reasonText.getResources()
                    .getString(statusReturned ? R.string.rma_status_2 : R.string.rma_status_3);
        } else {
            statusText = null;
        }
        // Later steps override earlier ones: status 1 replaces the text with rma_status_1. A pass
        // without bit 0x200000, such as a pending status, resets the text to null before the
        // pending check.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (statusInProgress) {
                statusText = this.reasonText.getResources().getString(R.string.rma_status_1);
            }
        } else {
            statusText = null;
        }
        long bindDetails = dirtyFlags & 0x6L;
        if (bindDetails != 0) {
            // A pending status, including the 0 used for a null bean, ends with rma_status_0.
            if (statusPending) {
                statusText = this.reasonText.getResources().getString(R.string.rma_status_0);
            }
        } else {
            statusText = null;
        }

        // All detail views are written together. The logistics code visibility also drives
        // tvTitleLeft, tvLogisticsLabel, tvLogistics and header, so they show and hide as a group.
        if (bindDetails != 0) {
            this.productList.setVisibility(pictureVisibility);
            TextViewBindingAdapter.setText(this.tvRmaNo, rmaNo);
            this.tvTitleLeft.setVisibility(logisticsCodeVisibility);
            TextViewBindingAdapter.setText(this.tvLogisticsCode, logisticsCode);
            TextViewBindingAdapter.setText(this.tvOrderCid, orderCid);
            this.tvStatus.setTextColor(statusColor);
            this.tvStatusHint.setVisibility(addressVisibility);
            this.tvLogisticsLabel.setVisibility(logisticsCodeVisibility);
            TextViewBindingAdapter.setText(this.tvLogistics, logistics);
            this.tvLogistics.setVisibility(logisticsCodeVisibility);
            this.header.setVisibility(logisticsCodeVisibility);
            TextViewBindingAdapter.setText(this.amountText, address);
            this.amountText.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(this.dateText, logisticsHint);
            this.dateText.setVisibility(logisticsHintVisibility);
            TextViewBindingAdapter.setText(this.reasonText, statusText);
        }
        // The submit time updates on any bit, including an app-only change.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubmitTime, submitTime);
        }
    }

    /**
     * Casts each slot to the type the parent constructor expects. Slot numbers must agree with
     * viewIdMap and the layout's tags, or the casts fail.
     */
    private RmaDetailsBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[16]
            , (LinearLayout) bindings[18]
            , (RecyclerView) bindings[13]
            , (RecyclerView) bindings[19]
            , (MTitleBar) bindings[15]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            );
        // Each tagged view's tag is cleared once mapped. setRootTag then ties the root to this
        // binding, and invalidateAll schedules the first full bind.
        this.productList.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvRmaNo = (TextView) bindings[1];
        this.tvRmaNo.setTag(null);
        this.tvTitleLeft = (TextView) bindings[10];
        this.tvTitleLeft.setTag(null);
        this.tvLogisticsCode = (TextView) bindings[12];
        this.tvLogisticsCode.setTag(null);
        this.tvSubmitTime = (TextView) bindings[2];
        this.tvSubmitTime.setTag(null);
        this.tvOrderCid = (TextView) bindings[3];
        this.tvOrderCid.setTag(null);
        this.tvStatus = (TextView) bindings[5];
        this.tvStatus.setTag(null);
        this.tvStatusHint = (TextView) bindings[6];
        this.tvStatusHint.setTag(null);
        this.tvLogisticsLabel = (TextView) bindings[8];
        this.tvLogisticsLabel.setTag(null);
        this.tvLogistics = (TextView) bindings[9];
        this.tvLogistics.setTag(null);
        this.header.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.reasonText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
