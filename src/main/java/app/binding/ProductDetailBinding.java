/*
 * Abstract base for a product-detail row binding. It holds a logo image and three text views, plus
 * the visible, enabled, loading and custom-property state that subclasses store through the four
 * abstract setters and read when binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.ProductDetailsBean;

public abstract class ProductDetailBinding extends ViewDataBinding {

	public final ImageView logoImage;
	public final TextView titleText;
	public final TextView subtitleText;
    public final TextView actionText;
	/**
	 * These fields are written by subclass setters and read during binding; they start as null
	 * until a setter runs.
	 */
	protected Boolean isVisible;
	protected Boolean isEnabled;
	protected Boolean isLoading;
	protected ProductDetailsBean.CustomPropertyArr customProperty;
	

	protected ProductDetailBinding(Object bindingComponent, View root, int localFieldCount,
	                               ImageView logoImage, TextView titleText, TextView subtitleText,TextView actionText) {
		super(bindingComponent, root, localFieldCount);
		this.logoImage = logoImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
        this.actionText = actionText;
	}
	
	public abstract void setVisible(Boolean visible);
	public abstract void setProperty(ProductDetailsBean.CustomPropertyArr property);
	/**
	 * The parameter name does not match the setter; the value is meant for the enabled state.
	 */
	public abstract void setEnabled(Boolean isVisible);
	public abstract void setLoading(Boolean isLoading);

}
