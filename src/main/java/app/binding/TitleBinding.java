/*
 * Abstract binding base that exposes a title TextView and keeps the title string that subclasses
 * store through setTitle.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

	public final TextView titleText;
	protected String title;
	
	protected TitleBinding(Object bindingComponent, View root, int localFieldCount,
	                       TextView titleText) {
		super(bindingComponent, root, localFieldCount);
		this.titleText = titleText;
	}
	
	public abstract void setTitle(String title);

    /**
     * Returns the stored title, which is null until setTitle has been called.
     */
    @Nullable
    public String getTitle() {
        return title;
    }
}
