/*
 * Binds one custom parameter row of a tailor-made product. The setters store the parameter bean,
 * content text, editable flag and hint. Each setter ORs its own dirty bit (1, 2, 4 or 8; 16 marks
 * a full refresh) and requests a rebind. executeBindings takes and clears those bits under the
 * lock and recomputes only the view properties whose inputs changed: visibility of the input,
 * picture, option list, description and tip, the input type, the name label and the content text.
 * Text typed into inputText flows back into the bean through contentListener, which is attached
 * only on a full refresh.
 */
package app.binding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageBindings;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ProductSkuTailorMadeBean;

public class CustomParamBinding extends TailorMadeBinding2 {

    // writes the edited text back into the bound parameter
    private InverseBindingListener contentListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            String get = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputText);
            ProductSkuTailorMadeBean.CustomParametersArr bean = customParameters;
            // Edits are dropped while no bean is set. The listener reads customParameters at
            // change time, so it writes into whichever bean was bound most recently.
            boolean arg = bean != null;
            if (arg) {
                bean.setParameterContent(get);
            }
        }
    };
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps views without binding expressions to their slot in the mapBindings array; the single
     * entry puts the separator line at slot 8.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.sepline, 8);
    }

    /**
     * Bit set of pending changes. Starting at -1 marks everything dirty until the constructor's
     * invalidateAll narrows it to 16. Every read and write happens under synchronized(this).
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public CustomParamBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills 9 slots: tagged views by their binding
        // index, and sepline at 8 from VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private CustomParamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed to the superclass in this order: 5 input, 1 picture, 7 list, 8
        // separator, then text views 2, 4, 6 and 3; slot 0, the root, is kept here. A local field
        // count of 0 registers no observables, which is why onFieldChange returns false.
        super(bindingComponent, root, 0, (EditText) bindings[5], (ImageView) bindings[1], (RecyclerView) bindings[7], (View) bindings[8], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[3]);
        // Clears the layout's binding tags once the views are captured. setRootTag then links the
        // root view to this binding, and invalidateAll schedules the first full bind.
        this.inputText.setTag(null);
        this.removeIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.parameterList.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the initial -1, means executeBindings still has work to
            // do.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-refresh bit. Every mask tested in executeBindings (29, 17, 25, 21,
            // 18, 16) includes it, so all views are rewritten and the text watcher is attached.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEditable(Boolean view) {
        this.editable = view;
        synchronized (this) {
            // Bit 4. Editable only affects the input type, through mask 21.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setCustomParameters(ProductSkuTailorMadeBean.CustomParametersArr bean) {
        this.customParameters = bean;
        synchronized (this) {
            // Bit 1. The bean feeds most views and is tested by masks 17, 21, 25 and 29.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setHint(String position) {
        this.hint = position;
        synchronized (this) {
            // Bit 8. The hint is used only as the prefix of the name label, through mask 25.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setContent(String app) {
        this.content = app;
        synchronized (this) {
            // Bit 2. The content reaches only valueText, through mask 18.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change made during the bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductSkuTailorMadeBean.CustomParametersArr bean = this.customParameters;
        String app = this.content;
        Boolean view = this.editable;
        String position = this.hint;
        int parameterType;
        boolean isPhotoType;
        int descVisibility;
        int parameterUnit;
        boolean isUnitOne;
        String parameterContent;
        int optionalVisibility;
        int pictureVisibility;
        String parameterPicture;
        Spanned span;
        boolean isTextType;
        String parameterName;
        int editVisibility;
        // Mask 29 covers a bean, editable, hint or full-refresh change. With only the content bit
        // (2) set, every derived value falls to the defaults in the else branch, and only
        // valueText is written.
        if ((dirtyFlags & 29) != 0) {
            long beanFlags = dirtyFlags & 17;
            if (beanFlags != 0) {
                int require;
                String parameterDesc;
                // A null bean is treated as type 0, not required, and without content, description
                // or picture. The input, picture, list and description are then GONE, while the
                // tip stays visible because require 0 counts as optional.
                if (bean != null) {
                    parameterContent = bean.getParameterContent();
                    require = bean.isRequire();
                    parameterDesc = bean.getParameterDesc();
                    parameterPicture = bean.getParameterPicture();
                    parameterType = bean.getParameterType();
                } else {
                    parameterType = 0;
                    require = 0;
                    parameterContent = null;
                    parameterDesc = null;
                    parameterPicture = null;
                }
                // require 0 means optional and shows tipText; any other value hides it.
                boolean optional = require == 0;
                span = parameterDesc != null ? Html.fromHtml(parameterDesc) : null;
                isPhotoType = parameterType == 3;
                isTextType = parameterType == 1;
                if (beanFlags != 0) {
                    // Each ternary also records its branch as a dirty bit so later steps know
                    // which side was taken. The bits read further down are 131072 (not photo),
                    // 8192 (unit not 1), 128 (unit neither 1 nor 2), 8388608 (type neither 3 nor
                    // 4) and 524288 (input not numeric).
                    dirtyFlags |= optional ? 65536 : 32768;
                }
                if ((dirtyFlags & 17) != 0) {
                    dirtyFlags |= isPhotoType ? 262144 : 131072;
                }
                if ((dirtyFlags & 17) != 0) {
                    dirtyFlags |= isTextType ? 4096 : 2048;
                }
                // Empty strings count like null: a description or picture is shown only when its
                // length is above 0.
                int descLength = parameterDesc != null ? parameterDesc.length() : 0;
                int pictureLength = parameterPicture != null ? parameterPicture.length() : 0;
                optionalVisibility = optional ? View.VISIBLE : View.GONE;
                editVisibility = isTextType ? View.VISIBLE : View.GONE;
                boolean hasDesc = descLength > 0;
                boolean hasPicture = pictureLength > 0;
                if ((dirtyFlags & 17) != 0) {
                    dirtyFlags |= hasDesc ? 4194304 : 2097152;
                }
                if ((dirtyFlags & 17) != 0) {
                    dirtyFlags |= hasPicture ? 1024 : 512;
                }
                descVisibility = hasDesc ? View.VISIBLE : View.GONE;
                pictureVisibility = hasPicture ? View.VISIBLE : View.GONE;
            } else {
                descVisibility = 0;
                parameterType = 0;
                optionalVisibility = 0;
                pictureVisibility = 0;
                isPhotoType = false;
                isTextType = false;
                editVisibility = 0;
                parameterContent = null;
                parameterPicture = null;
                span = null;
            }
            // The name is read when the bean or the hint changed. A hint-only change takes the
            // else branch above but still refreshes the label.
            parameterName = (dirtyFlags & 25) != 0 && bean != null ? bean.getParameterName() : null;
            // Mask 21 (bean, editable or full refresh) recomputes the unit, because the input type
            // depends on both the unit and the editable flag.
            long unitFlags = dirtyFlags & 21;
            if (unitFlags != 0) {
                if (bean != null) {
                    parameterUnit = bean.getParameterUnit();
                } else {
                    parameterUnit = 0;
                }
                isUnitOne = parameterUnit == 1;
                if (unitFlags != 0) {
                    dirtyFlags |= isUnitOne ? 16384 : 8192;
                }
            } else {
                parameterUnit = 0;
                isUnitOne = false;
            }
        } else {
            parameterUnit = 0;
            descVisibility = 0;
            optionalVisibility = 0;
            parameterType = 0;
            isPhotoType = false;
            isUnitOne = false;
            pictureVisibility = 0;
            isTextType = false;
            editVisibility = 0;
            parameterPicture = null;
            span = null;
            parameterContent = null;
            parameterName = null;
        }
        // The hint is prefixed directly to the parameter name; for example, hint "1. " and name
        // "Length" give "1. Length".
        String nameLabel = (dirtyFlags & 25) != 0 ? position + parameterName : null;
        String pictureUrl;
        if ((dirtyFlags & 17) != 0) {
            // The picture URL is the upload root, plus the customarg/ folder, plus the bean's
            // picture path.
            String pictureRoot = AppConfig.uploadRoot + "customarg/";
            pictureUrl = pictureRoot + parameterPicture;
        } else {
            pictureUrl = null;
        }
        // numericUnit is unit == 2, evaluated only when bit 8192 says the unit is not 1, and is
        // forced true for unit 1 below. For example, unit 2 gives true and unit 3 gives false.
        boolean numericUnit = (8192 & dirtyFlags) != 0 && parameterUnit == 2;
        // listType is type == 4, evaluated only for non-photo types, and is forced true for type 3
        // below.
        boolean listType = (131072 & dirtyFlags) != 0 && parameterType == 4;
        long numericUnitFlags = dirtyFlags & 21;
        if (numericUnitFlags != 0) {
            if (isUnitOne) {
                numericUnit = true;
            }
            if (numericUnitFlags != 0) {
                dirtyFlags |= numericUnit ? 256 : 128;
            }
        } else {
            numericUnit = false;
        }
        long listTypeFlags = dirtyFlags & 17;
        if (listTypeFlags != 0) {
            if (isPhotoType) {
                listType = true;
            }
            if (listTypeFlags != 0) {
                dirtyFlags |= listType ? 16777216 : 8388608;
            }
        } else {
            listType = false;
        }
        // The chain continues: unit 5 counts as numeric when the unit is neither 1 nor 2. For
        // example, unit 5 sets bit 128, so numericInput is true and the input type becomes 8194.
        boolean numericInput = (dirtyFlags & 128) != 0 && parameterUnit == 5;
        // showList tests type 5 only when listType is false. For example, type 5 is not a photo,
        // so listType is false, bit 8388608 is set, showList is true and the list is VISIBLE.
        boolean showList = (dirtyFlags & 8388608) != 0 && parameterType == 5;
        long numericInputFlags = dirtyFlags & 21;
        if (numericInputFlags != 0) {
            if (numericUnit) {
                numericInput = true;
            }
            if (numericInputFlags != 0) {
                dirtyFlags |= numericInput ? 1048576 : 524288;
            }
        } else {
            numericInput = false;
        }
        // the list is shown for parameter types 3, 4 and 5
        long showListFlags = dirtyFlags & 17;
        int listVisibility;
        if (showListFlags != 0) {
            if (listType) {
                showList = true;
            }
            if (showListFlags != 0) {
                dirtyFlags |= showList ? 67108864 : 33554432;
            }
            listVisibility = showList ? View.VISIBLE : View.GONE;
        } else {
            listVisibility = 0;
        }
        // The editable flag matters only for non-numeric units, which bit 524288 marks.
        long textUnitFlags = dirtyFlags & 524288;
        int textInputType;
        if (textUnitFlags != 0) {
            boolean upperCase = ViewDataBinding.safeUnbox(view);
            if (textUnitFlags != 0) {
                dirtyFlags |= upperCase ? 64 : 32;
            }
            // 4097 is InputType TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_CAP_CHARACTERS, and 1 is plain
            // text. A null editable unboxes to false.
            textInputType = upperCase ? 4097 : 1;
        } else {
            textInputType = 0;
        }
        // units 1, 2 and 5 take decimal numbers, other units plain text
        long inputTypeFlags = dirtyFlags & 21;
        // 8194 is InputType TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL. For example, unit 3
        // with editable true falls through to 4097.
        int inputType = inputTypeFlags != 0 ? numericInput ? 8194 : textInputType : 0;
        if ((dirtyFlags & 17) != 0) {
            // The input box is enabled only for type 1 and shares its visibility with valueText.
            // The HTML-parsed description goes to priceText, and the picture URL is loaded into
            // removeIcon.
            this.inputText.setEnabled(isTextType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, parameterContent);
            this.inputText.setVisibility(editVisibility);
            ImageBindings.loadUrl(this.removeIcon, pictureUrl);
            this.removeIcon.setVisibility(pictureVisibility);
            this.parameterList.setVisibility(listVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, span);
            this.priceText.setVisibility(descVisibility);
            this.valueText.setVisibility(editVisibility);
            this.tipText.setVisibility(optionalVisibility);
        }
        // setInputType exists from API level 3, hence the SDK check.
        if (inputTypeFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 3) {
            this.inputText.setInputType(inputType);
        }
        if ((dirtyFlags & 16) != 0) {
            // The watcher is attached only on a full refresh (bit 16), which the constructor
            // triggers, so later bean changes reuse the same listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, contentListener);
        }
        if ((dirtyFlags & 25) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameLabel);
        }
        if ((dirtyFlags & 18) != 0) {
            // valueText shows the string given to setContent, which is separate from the bean's
            // content bound into inputText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, app);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
