/*
 * Base binding with a cover ImageView and a VideoView and no variables, so a subclass only
 * supplies the two views found in its inflated layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mCover;
    @NonNull
    public final VideoView mVideo;

    protected AbstractVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cover
        , VideoView video
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mCover = cover;
            this.mVideo = video;
    }
}
