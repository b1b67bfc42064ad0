/*
 * Abstract data-binding base that keeps the root's FrameLayout child in the public `container`
 * field so callers can reach it directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

	public final FrameLayout container;

	protected FrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
		super(bindingComponent, root, localFieldCount);
		this.container = container;
	}
}
