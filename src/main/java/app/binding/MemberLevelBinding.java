/*
 * Abstract binding for a member-level screen, bound to one LevelInfo. It holds a title bar, a
 * level icon and layout, a progress bar, a benefits list, and five texts for the level's name,
 * points, description, range and tip. Subclasses pass the ten views in constructor order and
 * implement setLevelInfo.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MemberLevelBean;

public abstract class MemberLevelBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView levelIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout levelLayout;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView benefitsRecyclerView;
    @NonNull
    public final com.talvero.store.view.MTitleBar titleBar;
    @NonNull
    public final android.widget.TextView levelNameText;
    @NonNull
    public final android.widget.TextView levelPointsText;
    @NonNull
    public final android.widget.TextView levelDescText;
    @NonNull
    public final android.widget.TextView levelRangeText;
    @NonNull
    public final android.widget.TextView levelTipText;
    // variables
    protected MemberLevelBean.LevelInfo levelInfo;

    /**
     * Stores each view in its public final field. localFieldCount is handed to ViewDataBinding,
     * which sizes how many observable fields a subclass may track.
     */
    protected MemberLevelBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView levelIcon
        , androidx.constraintlayout.widget.ConstraintLayout levelLayout
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView benefitsRecyclerView
        , com.talvero.store.view.MTitleBar titleBar
        , android.widget.TextView levelNameText
        , android.widget.TextView levelPointsText
        , android.widget.TextView levelDescText
        , android.widget.TextView levelRangeText
        , android.widget.TextView levelTipText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.levelIcon = levelIcon;
        this.levelLayout = levelLayout;
        this.progressBar = progressBar;
        this.benefitsRecyclerView = benefitsRecyclerView;
        this.titleBar = titleBar;
        this.levelNameText = levelNameText;
        this.levelPointsText = levelPointsText;
        this.levelDescText = levelDescText;
        this.levelRangeText = levelRangeText;
        this.levelTipText = levelTipText;
    }
    public abstract void setLevelInfo(@Nullable MemberLevelBean.LevelInfo LevelInfo);
}
