/*
 * Abstract binding base for a product-information layout: it holds a guideline, five image views,
 * a linear and a constraint layout, two recycler views, a title bar and five text views, all
 * passed in by the subclass constructor. Six bindable variables live in protected fields whose
 * setters are abstract, so the concrete subclass decides how each change marks its views for
 * rebinding. Only count has a getter here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class ProductInfoBinding extends ViewDataBinding {
    public final Guideline guideline;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final ImageView iconTop;

    public final ImageView iconBottom;

    public final ImageView iconExtra;

    public final LinearLayout infoLayout;

    public final ConstraintLayout rootLayout;

    public final RecyclerView listView;

    public final RecyclerView gridView;

    public final MTitleBar titleBar;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    /**
     * The six variables start null because the constructor does not assign them; their boxed types
     * let them stay null until a setter runs.
     */
    protected Integer level;

    protected Boolean checked;

    protected Boolean enabled;

    protected Integer count;

    protected Integer limit;

    protected String label;

    /**
     * Each view argument is stored unchanged in the matching final field, and _localFieldCount
     * goes on to ViewDataBinding.
     */
    protected ProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Guideline guideline,
                                 ImageView iconLeft,
                                 ImageView iconRight,
                                 ImageView iconTop,
                                 ImageView iconBottom,
                                 ImageView iconExtra,
                                 LinearLayout infoLayout,
                                 ConstraintLayout rootLayout,
                                 RecyclerView listView,
                                 RecyclerView gridView,
                                 MTitleBar titleBar,
                                 TextView labelOne,
                                 TextView labelTwo,
                                 TextView labelThree,
                                 TextView labelFour,
                                 TextView labelFive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconTop = iconTop;
        this.iconBottom = iconBottom;
        this.iconExtra = iconExtra;
        this.infoLayout = infoLayout;
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.gridView = gridView;
        this.titleBar = titleBar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    public abstract void setLevel(Integer level);
    public abstract void setChecked(Boolean checked);
    public abstract void setEnabled(Boolean enabled);

    public abstract void setCount(Integer count);

    /**
     * Returns the count field as it stands, so the result is null while no value has been stored
     * there and must not be unboxed without a check.
     */
    public Integer getCount() {
        return count;
    }

    public abstract void setLimit(Integer limit);

    public abstract void setLabel(String label);
}
