/*
 * Abstract binding with no view fields that keeps a boxed level and a level-info bean in protected
 * fields, leaving both setters to a subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MemberLevelBean;

public abstract class LevelInfoBinding extends ViewDataBinding {
    protected Integer level;
    protected MemberLevelBean.LevelInfo levelInfo;

    public abstract void setLevelInfo(MemberLevelBean.LevelInfo levelInfo);

    public abstract void setLevel(Integer integer);

    protected LevelInfoBinding(Object obj, View view, int index) {
        super(obj, view, index);
    }
}
