/*
 * Holds the typed views of a countdown section layout (a more button, a content container, a
 * countdown view, a list and a title) as public final fields that screens use directly. Subclasses
 * find the views and pass them to the constructor, which forwards the binding component, root and
 * local field count to ViewDataBinding and stores each view under its name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.TimeDownView;

public abstract class CountDownBindingBase extends ViewDataBinding {

    public final AppCompatImageView moreButton;
    public final ConstraintLayout contentLayout;
    public final TimeDownView countDownView;
    public final RecyclerView itemList;
    public final TextView titleText;

    protected CountDownBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   AppCompatImageView moreButton,
                                   ConstraintLayout contentLayout,
                                   RecyclerView itemList,
                                   TextView titleText,
                                   TimeDownView countDownView) {
        super(bindingComponent, root, localFieldCount);
        this.moreButton = moreButton;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.titleText = titleText;
        this.countDownView = countDownView;
    }

}
