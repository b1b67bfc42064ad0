/*
 * Holds the views of a member level layout (an icon, a crown image, a content container, a
 * benefits list and a level name) together with the level info that a subclass binds into them.
 * Subclasses pass in views that are already found, and set levelInfo through setLevelInfo; the
 * view fields stay fixed for the life of the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.model.MemberLevelBean;

public abstract class MemberLevelBindingBase extends ViewDataBinding {

    public final ImageView iconView;
    public final ImageView crownView;
    public final ConstraintLayout contentLayout;
    public final RecyclerView benefitList;
    public final TextView levelNameText;

    /**
     * Last value passed to setLevelInfo; null until a setter call stores one.
     */
    protected MemberLevelBean.LevelInfo levelInfo;

    protected MemberLevelBindingBase(Object bindingComponent, View root, int localFieldCount,
                                     ImageView iconView,
                                     ImageView crownView,
                                     ConstraintLayout contentLayout,
                                     RecyclerView benefitList,
                                     TextView levelNameText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.crownView = crownView;
        this.contentLayout = contentLayout;
        this.benefitList = benefitList;
        this.levelNameText = levelNameText;
    }

    public abstract void setLevelInfo(MemberLevelBean.LevelInfo levelInfo);
}
