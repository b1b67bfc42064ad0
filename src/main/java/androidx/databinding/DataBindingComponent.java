package androidx.databinding;

/**
 * Generated into every app by the data binding compiler (one getter per instance @BindingAdapter
 * class). The app's binding adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
