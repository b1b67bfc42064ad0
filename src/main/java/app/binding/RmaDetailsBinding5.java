/*
 * Shows one RMA product record: reason, customer text, order id, QC state, category, expected
 * solution and several status rows. It also holds an included product header binding and a product
 * row whose visibility depends on a quantity. setProduct and setQuantity store their value, OR a
 * dirty bit and request a rebind, and the header, watched as local field 0, marks bit 1 when it
 * changes. executeBindings derives booleans from rmaResult, rmaType and qcStatus and writes only
 * the views whose masks are set. Last, it runs the header's own pending bindings.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TextBindingAdapter;

import com.talvero.store.model.RMADetailsBean;

public class RmaDetailsBinding5 extends RmaProductBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 22 binding slots. Slot 0, the root, includes the product header layout, which
        // mapBindings places in slot 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[]{"layout_item_rma_details_product"}, new int[]{18}, new int[]{com.talvero.store.R.layout.layout_item_rma_details_product});
        // Views that have only ids land in slots 19 to 21 and go to the superclass as the
        // RecyclerView and two text views. Slot 5 goes to it as the count text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView, 19);
        sViewsWithIds.put(com.talvero.store.R.id.tv_cancle, 20);
        sViewsWithIds.put(com.talvero.store.R.id.tv_edit, 21);
    }

    private final TextView mActionText;
    private final TextView mCategoryRow;
    private final TextView mCategoryText;
    private final TextView mContentText;
    private final TextView mDeadlineText;
    private final TextView mOrderIdRow;
    private final TextView mOrderIdText;
    private final TextView mQcRow;
    private final TextView mQcStatusText;
    private final TextView mReasonText;
    private final TextView mRefundText;
    private final TextView mRemarkText;
    private final LinearLayout mRoot;
    private final LinearLayout mSolutionContainer;
    private final TextView mSolutionText;
    private final TextView mStatusText;
    private long mDirtyFlags = -1L;
    private final LinearLayout mProductRow;

    public RmaDetailsBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private RmaDetailsBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RmaProductBindingBase) bindings[18], (RecyclerView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[5]);
        // Marks the header as contained in this binding, which drives it through executeBindingsOn
        // at the end of each pass.
        setContainedBinding(this.header);
        this.mCategoryRow = (TextView) bindings[14];
        this.mCategoryRow.setTag(null);
        this.mCategoryText = (TextView) bindings[15];
        this.mCategoryText.setTag(null);
        this.mContentText = (TextView) bindings[16];
        this.mContentText.setTag(null);
        this.mDeadlineText = (TextView) bindings[4];
        this.mDeadlineText.setTag(null);
        this.mOrderIdRow = (TextView) bindings[10];
        this.mOrderIdRow.setTag(null);
        this.mOrderIdText = (TextView) bindings[11];
        this.mOrderIdText.setTag(null);
        this.mProductRow = (LinearLayout) bindings[17];
        this.mProductRow.setTag(null);
        this.mQcRow = (TextView) bindings[12];
        this.mQcRow.setTag(null);
        this.mQcStatusText = (TextView) bindings[13];
        this.mQcStatusText.setTag(null);
        this.mReasonText = (TextView) bindings[1];
        this.mReasonText.setTag(null);
        this.mRefundText = (TextView) bindings[6];
        this.mRefundText.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mSolutionContainer = (LinearLayout) bindings[3];
        this.mSolutionContainer.setTag(null);
        this.mSolutionText = (TextView) bindings[2];
        this.mSolutionText.setTag(null);
        this.mStatusText = (TextView) bindings[7];
        this.mStatusText.setTag(null);
        this.mActionText = (TextView) bindings[8];
        this.mActionText.setTag(null);
        this.mRemarkText = (TextView) bindings[9];
        this.mRemarkText.setTag(null);
        // countText is a superclass field filled from slot 5, and it is cleared like the other
        // tagged views.
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onProductChildChanged(RmaProductBindingBase childBinding, int childBindingId) {
        // Only field id 0 from the header marks bit 1 and reports a change, and other ids are
        // ignored. Bit 1 is in no view mask below, so it only leads to a pass that ends by
        // executing the header.
        if (childBindingId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's pending work counts as pending here too, because this binding executes it.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both the product mask 0xa and the quantity mask 0xc, so a full
            // invalidation rewrites every view. The header is invalidated alongside.
            this.mDirtyFlags = 8;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onProductChildChanged((RmaProductBindingBase) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setProduct(RMADetailsBean.RmaProduct Product) {
        this.product = Product;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    // Dirty bits 0x2 and 0x8 rebind the product views, 0x4 and 0x8 the quantity-dependent row.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Bits ORed into dirtyFlags from here on change only this local copy, and mDirtyFlags
            // stays cleared.
            this.mDirtyFlags = 0L;
        }
        RMADetailsBean.RmaProduct product = this.product;
        Integer quantity = this.quantity;
        long productDirty = dirtyFlags & 0xaL;
        int qcStatus;
        int rmaType;
        boolean commonResult;
        boolean recoverResult;
        String categoryText;
        boolean qcSucStatus;
        boolean consultRmaType;
        int orderIdVisibility;
        int qcVisibility;
        String orderCid;
        String reason;
        String content;
        boolean serviceResult;
        boolean refundOnResult;
        boolean refundResult;
        int categoryVisibility;
        if (productDirty != 0L) {
            int rmaResult;
            int categoryId;
            // A null product leaves every id at 0 and every string null, so the result-dependent
            // rows hide and their text views get null.
            if (product != null) {
                orderCid = product.getRmaOrderCid();
                rmaResult = product.getRmaResult();
                categoryId = product.getCategoryId();
                qcStatus = product.getQcStatus();
                reason = product.getRmaReason();
                content = product.getCustomerContent();
                rmaType = product.getRmaType();
            } else {
                orderCid = null;
                reason = null;
                content = null;
                rmaType = 0;
                categoryId = 0;
                qcStatus = 0;
                rmaResult = 0;
            }
            // rmaResult picks the visible rows: 6 shows the order-id pair, 4 the QC pair, 3 the
            // category pair, and 1 or 2 the deadline, refund, status and count views.
            refundResult = rmaResult == 6;
            commonResult = rmaResult == 2;
            recoverResult = rmaResult == 1;
            refundOnResult = rmaResult == 4;
            serviceResult = rmaResult == 3;
            // String concatenation, so category id 7 shows as "7" and a null product shows "0".
            categoryText = "" + categoryId;
            qcSucStatus = qcStatus == 1;
            consultRmaType = rmaType == 1;
            if (productDirty != 0L) {
                // These high bits record branch outcomes, and several are read later as gates.
                // 0x8000000000 (result 2) gates the QC range check, and 0x40000000 (QC status not
                // 1) gates the QC text. 0x100000 (type not 1) and 0x4000 (type neither 1 nor 2)
                // gate the solution text.
                dirtyFlags |= refundResult ? 512L : 256L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                if (commonResult) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= recoverResult ? 34359738368L : 17179869184L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= refundOnResult ? 131072L : 65536L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= serviceResult ? 524288L : 262144L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                if (qcSucStatus) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                if (consultRmaType) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            orderIdVisibility = refundResult ? View.VISIBLE : View.GONE;
            qcVisibility = refundOnResult ? View.VISIBLE : View.GONE;
            categoryVisibility = serviceResult ? View.VISIBLE : View.GONE;
        } else {
            // These zero defaults never reach a view, because every write below uses the same 0xa
            // or 0xc mask that filled the real values.
            categoryText = null;
            orderCid = null;
            reason = null;
            content = null;
            rmaType = 0;
            refundResult = false;
            qcSucStatus = false;
            orderIdVisibility = 0;
            consultRmaType = false;
            qcStatus = 0;
            qcVisibility = 0;
            serviceResult = false;
            refundOnResult = false;
            commonResult = false;
            recoverResult = false;
            categoryVisibility = 0;
        }
        long quantityDirty = dirtyFlags & 0xcL;
        int quantityValue;
        boolean noQuantity;
        if (quantityDirty != 0L) {
            // A null quantity unboxes to 0 and counts as no quantity.
            quantityValue = ViewDataBinding.safeUnbox(quantity);
            noQuantity = quantityValue == 0;
            if (quantityDirty != 0L) {
                if (noQuantity) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        } else {
            quantityValue = 0;
            noQuantity = false;
        }
        boolean qcUnSubStatus;
        boolean qcVeriStatus;
        boolean rmaTypeTwo;
        // Runs when the result is 2, the QC status is not 1, or the type is not 1. qcStatus and
        // rmaType are read again from the same product, so they match the values read above.
        if ((dirtyFlags & 0x8040100000L) != 0L) {
            if ((dirtyFlags & 0x8040000000L) != 0L) {
                if (product != null) {
                    qcStatus = product.getQcStatus();
                }
                if ((dirtyFlags & 0x8000000000L) != 0L) {
                    // Only result 2 checks for a positive QC status, and 0 or a negative status
                    // keeps the QC remark hidden.
                    qcUnSubStatus = qcStatus > 0;
                } else {
                    qcUnSubStatus = false;
                }
                long qcDirty = dirtyFlags & 0x40000000L;
                if (qcDirty != 0L) {
                    // Status 2 selects rma_return_qc_2. Any other status besides 1 sets 0x1000000,
                    // so the text is chosen between qc_3 and qc_4 below.
                    qcVeriStatus = qcStatus == 2;
                    if (qcDirty != 0L) {
                        if (qcVeriStatus) {
                            dirtyFlags |= 0x2000000L;
                        } else {
                            dirtyFlags |= 0x1000000L;
                        }
                    }
                } else {
                    qcVeriStatus = false;
                }
            } else {
                qcVeriStatus = false;
                qcUnSubStatus = false;
            }
            long typeDirty = dirtyFlags & 0x100000L;
            if (typeDirty != 0L) {
                if (product != null) {
                    rmaType = product.getRmaType();
                }
                // Type 2 selects rma_expected_solution_1. Other types besides 1 set 0x4000 for the
                // choice between _2 and _3.
                rmaTypeTwo = rmaType == 2;
                if (typeDirty != 0L) {
                    if (rmaTypeTwo) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                rmaTypeTwo = false;
            }
        } else {
            rmaTypeTwo = false;
            qcVeriStatus = false;
            qcUnSubStatus = false;
        }
        boolean recoverOrCommon;
        int deadlineVisibility;
        if ((dirtyFlags & 0xaL) != 0L) {
            // Results 1 and 2 share one visibility, used for the deadline, refund, status and
            // count views.
            recoverOrCommon = recoverResult ? true : commonResult;
            if ((dirtyFlags & 0xaL) != 0L) {
                if (recoverOrCommon) {
                    dirtyFlags |= 0x800L | 8796093022208L;
                } else {
                    dirtyFlags |= 0x400L | 4398046511104L;
                }
            }
            deadlineVisibility = recoverOrCommon ? View.VISIBLE : View.GONE;
        } else {
            deadlineVisibility = 0;
            recoverOrCommon = false;
        }
        // Quantity 1 shows the product row through the non-zero marker, and quantity 0 or null
        // shows it through noQuantity. Quantity 3 gives GONE.
        boolean showProductRow = (dirtyFlags & 0x400000L) != 0L && quantityValue == 1;
        int productRowVisibility;
        if ((dirtyFlags & 0xcL) != 0L) {
            if (noQuantity) {
                showProductRow = true;
            }
            dirtyFlags |= showProductRow ? 8589934592L : 4294967296L;
            productRowVisibility = showProductRow ? View.VISIBLE : View.GONE;
        } else {
            productRowVisibility = 0;
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // Together with the check above, qcUnSubStatus stays true only for result 2 with a
            // qcStatus above 0.
            if (!commonResult) {
                qcUnSubStatus = false;
            }
            if (qcUnSubStatus) {
                dirtyFlags |= 0x20000000000L;
            } else {
                dirtyFlags |= 0x10000000000L;
            }
        } else {
            qcUnSubStatus = false;
        }
        boolean hasServiceSolution;
        if ((dirtyFlags & 0xaL) != 0L) {
            hasServiceSolution = serviceResult || recoverOrCommon;
            dirtyFlags |= hasServiceSolution ? 8192L : 4096L;
        } else {
            hasServiceSolution = false;
        }
        String qcOtherText;
        if ((dirtyFlags & 0x1000000L) != 0L) {
            // QC status 3 gives rma_return_qc_3, and any other status reaching here (0, 4, 5 or
            // negative) gives qc_4.
            boolean qcThirdStatus = qcStatus == 3;
            dirtyFlags |= qcThirdStatus ? 134217728L : 67108864L;
            if (qcThirdStatus) {
                qcOtherText = this.mRemarkText.getResources().getString(com.talvero.store.R.string.rma_return_qc_3);
            } else {
                qcOtherText = this.mRemarkText.getResources().getString(com.talvero.store.R.string.rma_return_qc_4);
            }
        } else {
            qcOtherText = null;
        }
        // This is the upper bound of the QC range, so the remark shows only for result 2 with
        // qcStatus 1 through 4. qcStatus 5 hides it.
        boolean qcBelowFive = (dirtyFlags & 0x20000000000L) != 0L && qcStatus < 5;
        String otherSolution;
        if ((dirtyFlags & 0x4000L) != 0L) {
            boolean rmaTypeThree = rmaType == 3;
            dirtyFlags |= rmaTypeThree ? 137438953472L : 68719476736L;
            Resources resources;
            int solutionId;
            // Type 3 gives rma_expected_solution_2, and types other than 1, 2 and 3 (such as 0 or
            // 4) give _3.
            if (rmaTypeThree) {
                resources = this.mSolutionText.getResources();
                solutionId = com.talvero.store.R.string.rma_expected_solution_2;
            } else {
                resources = this.mSolutionText.getResources();
                solutionId = com.talvero.store.R.string.rma_expected_solution_3;
            }
            otherSolution = resources.getString(solutionId);
        } else {
            otherSolution = null;
        }
        // For type 2 this replaces the null left above with solution_1. For type 1 the bit is
        // clear, so otherSolution is nulled and solution_0 is picked below.
        if ((dirtyFlags & 0x100000L) != 0L) {
            if (rmaTypeTwo) {
                otherSolution = this.mSolutionText.getResources().getString(com.talvero.store.R.string.rma_expected_solution_1);
            }
        } else {
            otherSolution = null;
        }
        // QC status 2 gives qc_2, and other statuses besides 1 give the qc_3 or qc_4 text. Status
        // 1 yields null here and is replaced with qc_1 below.
        String qcText = (dirtyFlags & 0x40000000L) != 0L
                ? qcVeriStatus ? this.mRemarkText.getResources().getString(com.talvero.store.R.string.rma_return_qc_2) : qcOtherText : null;
        int qcTextVisibility;
        if ((dirtyFlags & 0xaL) != 0L) {
            if (!qcUnSubStatus) {
                qcBelowFive = false;
            }
            dirtyFlags |= qcBelowFive ? 536870912L : 268435456L;
            qcTextVisibility = qcBelowFive ? View.VISIBLE : View.GONE;
        } else {
            qcTextVisibility = 0;
        }
        String solution;
        if ((dirtyFlags & 0xaL) != 0L) {
            // Type 1 takes precedence with solution_0, and otherwise the text chosen above is
            // used. QC status 1 sets the remark to qc_1 whatever the result.
            solution = consultRmaType ? this.mSolutionText.getResources().getString(com.talvero.store.R.string.rma_expected_solution_0) : otherSolution;
            if (qcSucStatus) {
                qcText = this.mRemarkText.getResources().getString(com.talvero.store.R.string.rma_return_qc_1);
            }
        } else {
            solution = null;
            qcText = null;
        }
        boolean hasRefundOnSolution;
        if ((dirtyFlags & 0xaL) != 0L) {
            hasRefundOnSolution = refundOnResult || hasServiceSolution;
            dirtyFlags |= hasRefundOnSolution ? 128L : 64L;
        } else {
            hasRefundOnSolution = false;
        }
        int solutionVisibility;
        if ((dirtyFlags & 0xaL) != 0L) {
            // The solution container shows for results 1, 2, 3, 4 and 6, and any other result,
            // such as 5, leaves it GONE.
            boolean showSolution = refundResult || hasRefundOnSolution;
            dirtyFlags |= showSolution ? 32L : 16L;
            solutionVisibility = showSolution ? View.VISIBLE : View.GONE;
        } else {
            solutionVisibility = 0;
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // Product views change only on a product or full rebind, and the header receives the
            // same product object.
            this.header.setProductInfo(product);
            TextBindingAdapter.setText(this.mReasonText, reason);
            this.mOrderIdRow.setVisibility(orderIdVisibility);
            TextBindingAdapter.setText(this.mOrderIdText, orderCid);
            this.mOrderIdText.setVisibility(orderIdVisibility);
            this.mQcRow.setVisibility(qcVisibility);
            this.mQcStatusText.setVisibility(qcVisibility);
            this.mCategoryRow.setVisibility(categoryVisibility);
            TextBindingAdapter.setText(this.mCategoryText, categoryText);
            this.mCategoryText.setVisibility(categoryVisibility);
            TextBindingAdapter.setText(this.mContentText, content);
            TextBindingAdapter.setText(this.mSolutionText, solution);
            this.mSolutionContainer.setVisibility(solutionVisibility);
            this.mDeadlineText.setVisibility(deadlineVisibility);
            this.mRefundText.setVisibility(deadlineVisibility);
            this.mStatusText.setVisibility(deadlineVisibility);
            // The remark text and mActionText share the QC range visibility, and the remark text
            // is set even when that visibility is GONE.
            this.mActionText.setVisibility(qcTextVisibility);
            TextBindingAdapter.setText(this.mRemarkText, qcText);
            this.mRemarkText.setVisibility(qcTextVisibility);
            this.countText.setVisibility(deadlineVisibility);
        }
        // Only the quantity mask applies here, so a product-only change leaves the product row as
        // it was.
        if ((dirtyFlags & 0xcL) != 0L) {
            this.mProductRow.setVisibility(productRowVisibility);
        }
        // Runs on every pass, after this binding's own views, so the header's pending bindings are
        // applied here.
        executeBindingsOn(this.header);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
