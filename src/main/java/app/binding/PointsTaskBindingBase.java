/*
 * Base binding for a points task row: it keeps the task's icon, title, points and status views as
 * public final fields, plus a task bean that subclasses bind through setTaskInfo. The constructor
 * stores the views and forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MPointsTaskBean;

public abstract class PointsTaskBindingBase extends ViewDataBinding {

    public final ImageView taskIcon;
    public final TextView taskPoints;
    public final TextView taskStatus;
    public final TextView taskTitle;

    protected MPointsTaskBean taskInfo;

    protected PointsTaskBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    ImageView taskIcon,
                                    TextView taskTitle,
                                    TextView taskPoints,
                                    TextView taskStatus) {
        super(bindingComponent, root, localFieldCount);
        this.taskIcon = taskIcon;
        this.taskTitle = taskTitle;
        this.taskPoints = taskPoints;
        this.taskStatus = taskStatus;
    }

    public abstract void setTaskInfo(MPointsTaskBean taskInfo);
}
