/*
 * Wraps a layout whose only view is a StandardGSYVideoPlayer and hands it to the
 * VideoPlayerBinding parent as videoPlayer. No data is bound. executeBindings only clears the
 * dirty flags, so hasPendingBindings turns false after the first pass that the constructor's
 * invalidateAll schedules.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayerBinding2 extends VideoPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public VideoPlayerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StandardGSYVideoPlayer) bindings[0]
        );
        // The player's layout tag is dropped once the view is held in the field, and setRootTag
        // then ties this binding to the root view.
        this.videoPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing reads the flags here, so every pass, including the one after invalidateAll,
            // only resets them to zero.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
