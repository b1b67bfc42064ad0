/*
 * Abstract view holder for an icon with three text labels, all stored once by the constructor. It
 * holds no bound variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatsBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;

    /**
     * The views arrive already looked up, and localFieldCount is handed unchanged to
     * ViewDataBinding.
     */
    protected StatsBaseBinding(Object bindingComponent, View root, int localFieldCount,
        ImageView icon, TextView label1, TextView label2, TextView label3) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

}
