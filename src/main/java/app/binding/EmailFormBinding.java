package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talvero.store.view.EmailAutoCompleteTextView;

/**
 * Base for the email form layout. It holds the views and the agreeFlag variable, and leaves the
 * setter to the concrete binding.
 */
public abstract class EmailFormBinding extends ViewDataBinding {
    /**
     * All views are non-null and public, so callers reach them directly.
     */
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final EmailAutoCompleteTextView etEmail;
    @NonNull
    public final TextInputEditText etConfirmPassword;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView ivClearEmail;
    @NonNull
    public final ImageView ivClearPassword;
    @NonNull
    public final ImageView ivShowPassword;
    @NonNull
    public final ImageView ivShowConfirm;
    @NonNull
    public final ImageView ivEmailIcon;
    @NonNull
    public final ImageView ivPasswordIcon;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputLayout tilConfirmPassword;
    @NonNull
    public final TextView tvEmailError;
    @NonNull
    public final TextView tvPasswordError;
    @NonNull
    public final TextView tvConfirmError;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvForgot;
    /**
     * Nullable Boolean, and getAgreeFlag returns it as stored, so callers must handle null.
     */
    @Bindable
    protected Boolean agreeFlag;

    /**
     * Views are assigned once and stay fixed. The concrete binding must pass them in this
     * parameter order: several share a type, so a swap still compiles.
     */
    protected EmailFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvHint, TextInputEditText etPassword, EmailAutoCompleteTextView etEmail,
        TextInputEditText etConfirmPassword, LinearLayout layoutContainer, Guideline guideline,
        ImageView ivClearEmail, ImageView ivClearPassword, ImageView ivShowPassword,
        ImageView ivShowConfirm, ImageView ivEmailIcon, ImageView ivPasswordIcon,
        TextInputLayout tilEmail, TextInputLayout tilPassword, TextInputLayout tilConfirmPassword,
        TextView tvEmailError, TextView tvPasswordError, TextView tvConfirmError,
        TextView tvSubmit, TextView tvTerms, TextView tvLogin, TextView tvForgot) {
        // Fields are set after the base constructor returns, so they are null while it runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHint = tvHint;
        this.etPassword = etPassword;
        this.etEmail = etEmail;
        this.etConfirmPassword = etConfirmPassword;
        this.layoutContainer = layoutContainer;
        this.guideline = guideline;
        this.ivClearEmail = ivClearEmail;
        this.ivClearPassword = ivClearPassword;
        this.ivShowPassword = ivShowPassword;
        this.ivShowConfirm = ivShowConfirm;
        this.ivEmailIcon = ivEmailIcon;
        this.ivPasswordIcon = ivPasswordIcon;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.tilConfirmPassword = tilConfirmPassword;
        this.tvEmailError = tvEmailError;
        this.tvPasswordError = tvPasswordError;
        this.tvConfirmError = tvConfirmError;
        this.tvSubmit = tvSubmit;
        this.tvTerms = tvTerms;
        this.tvLogin = tvLogin;
        this.tvForgot = tvForgot;
    }

    public abstract void setAgreeFlag(@Nullable Boolean agreeFlag);

    /**
     * Returns the raw field, which may be null.
     */
    public Boolean getAgreeFlag() {
        return agreeFlag;
    }
}
