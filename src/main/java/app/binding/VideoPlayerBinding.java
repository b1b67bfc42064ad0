/*
 * Abstract data-binding holder whose only exposed view is a StandardGSYVideoPlayer, stored once by
 * the constructor; it declares no bindable variables or setters.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class VideoPlayerBinding extends ViewDataBinding {

    @NonNull
    public final StandardGSYVideoPlayer videoPlayer;

    protected VideoPlayerBinding(Object bindingComponent, View root, int localFieldCount, StandardGSYVideoPlayer videoPlayer) {
        super(bindingComponent, root, localFieldCount);
        this.videoPlayer = videoPlayer;
    }

}
