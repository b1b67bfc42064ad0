/*
 * Binds a member level item: setLevelInfo stores the level info, sets dirty bit 0x1 and requests a
 * rebind, and executeBindings then loads the level's icon and writes its name. invalidateAll sets
 * 0x2, and mask 0x3 accepts either bit, so a full refresh and a new level take the same path.
 * mapBindings fills six slots: the icon and level name in slots 1 and 2 carry bindings, and slots
 * 3 to 5 are found by id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;

public class MemberLevelBindingImpl extends MemberLevelBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 3, 4 and 5, and the private constructor casts those indexes, so the two
        // must change together.
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MemberLevelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MemberLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is icon, crown, content, benefit list, level name, so slot 4, the view
        // with id iv_more, is passed as the crown view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.levelNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52 is levelInfo's id, the same one setLevelInfo sends with notifyPropertyChanged; other
        // ids return false, and a value of another type fails the cast.
        if (52 == variableId) {
            setLevelInfo((com.talvero.store.model.MemberLevelBean.LevelInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLevelInfo(@Nullable com.talvero.store.model.MemberLevelBean.LevelInfo LevelInfo) {
        this.levelInfo = LevelInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the icon and the name in one pass come from the
        // same level object.
        com.talvero.store.model.MemberLevelBean.LevelInfo levelInfo = this.levelInfo;
        java.lang.String levelInfoIconUrl = null;
        java.lang.String levelInfoLevelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null levelInfo skips both getters and leaves the level name null for setText.
                if (levelInfo != null) {
                    // read levelInfo.iconUrl
                    levelInfoIconUrl = levelInfo.getIconUrl();
                    // read levelInfo.levelName
                    levelInfoLevelName = levelInfo.getLevelName();
                }


                // read AppConfig.uploadBase + levelInfo.iconUrl
        levelInfoIconUrl = AppConfig.uploadBase + levelInfoIconUrl;
        }
        // The URL passed on is AppConfig.uploadBase with the icon value appended directly and no
        // separator added: a base b and an icon value p give the single string bp.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadUrl(this.iconView, levelInfoIconUrl);
            TextBindingAdapter.setText(this.levelNameText, levelInfoLevelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): levelInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
