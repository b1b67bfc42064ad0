/*
 * Abstract binding for a checkable row: an icon, a nested RecyclerView and primary and secondary
 * texts, bound to a SkuCustomDialog model and a checked flag. Subclasses pass the four views to
 * the constructor and implement both setters.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dialog.SkuCustomDialog;

public abstract class CheckableItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemRecyclerView;
    @NonNull
    public final android.widget.TextView primaryText;
    @NonNull
    public final android.widget.TextView secondaryText;
    // variables
    protected SkuCustomDialog model;
    /**
     * Boxed, so the checked state can be null as well as true or false until setChecked runs.
     */
    protected Boolean checked;

    protected CheckableItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView
        , androidx.recyclerview.widget.RecyclerView itemRecyclerView
        , android.widget.TextView primaryText
        , android.widget.TextView secondaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.itemRecyclerView = itemRecyclerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    public abstract void setModel(@Nullable SkuCustomDialog Model);
    public abstract void setChecked(@Nullable Boolean Checked);
}
