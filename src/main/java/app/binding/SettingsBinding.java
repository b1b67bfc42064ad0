/*
 * Abstract binding holder for a settings screen with one bindable Boolean, switchValue, and
 * references to a title bar, five rows, three switches and a footer label. The constructor stores
 * each view a subclass passes in; the subclass also implements setSwitchValue.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.MTitleBar;

public abstract class SettingsBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected Boolean switchValue;
    // views
    @NonNull
    public final MTitleBar titleBar;
    @NonNull
    public final TextView footerLabel;
    @NonNull
    public final LinearLayout rowFirst;
    @NonNull
    public final LinearLayout rowSecond;
    @NonNull
    public final LinearLayout rowThird;
    @NonNull
    public final LinearLayout rowFourth;
    @NonNull
    public final LinearLayout rowFifth;
    @NonNull
    public final Switch switchFirst;
    @NonNull
    public final Switch switchSecond;
    @NonNull
    public final Switch switchThird;

    /**
     * Rows and switches are passed first to fifth and first to third, followed by the title bar
     * and the footer label.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rowFirst, LinearLayout rowSecond, LinearLayout rowThird, LinearLayout rowFourth, LinearLayout rowFifth, Switch switchFirst, Switch switchSecond, Switch switchThird, MTitleBar titleBar, TextView footerLabel) {
        super(bindingComponent, root, localFieldCount);
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.titleBar = titleBar;
        this.footerLabel = footerLabel;
    }
    public abstract void setSwitchValue(@Nullable Boolean switchValue);
}
