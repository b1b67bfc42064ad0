/*
 * Binds one points-task bean to a row with an icon, two text views and an action button.
 * setTaskInfo stores the bean, sets dirty bit 0 and requests a rebind, while invalidateAll sets
 * bit 1. executeBindings takes and clears the flags under the lock, derives the texts and button
 * state from the bean, and records each yes/no decision as an extra flag bit that later steps test
 * instead of recomputing the condition. Every view update sits in one block gated on bits 0 or 1,
 * so a pass with neither bit set changes no view.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.MPointsTaskBean;

import app.util.ImageBindings;

public class PointsTaskBinding extends PointsTaskBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Both tables are null, so mapBindings finds all five views through their layout tags.
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    // bit 0: taskInfo changed, bit 1: invalidateAll; higher bits track the bound expressions
    private long dirtyFlags = -1L;

    public PointsTaskBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is enough, since every view update is gated on mask 0x3.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTaskInfo(MPointsTaskBean taskBean) {
        this.taskInfo = taskBean;
        synchronized (this) {
            // Setting bit 0 before requestRebind makes the next executeBindings pass treat the
            // bean as changed.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A null bean leads to zero counts, null strings and state 0 below, so the button stays
        // visible, red and enabled.
        MPointsTaskBean taskBean = taskInfo;
        String taskName;
        boolean showTimes;
        boolean notRepeated;
        String iconUrl;
        String taskDesc;
        int visibility;
        int repeated;
        int times;
        if ((dirtyFlags & 0x3L) != 0) {
            String taskPreUrl = AppConfig.uploadBase;
            String rawName;
            String imaUrl;
            int state;
            String rawDesc;
            if (taskBean != null) {
                rawName = taskBean.getTaskName();
                times = taskBean.getTimes();
                rawDesc = taskBean.getTaskDesc();
                repeated = taskBean.getRepeated();
                imaUrl = taskBean.getIconUrl();
                state = taskBean.getState();
            } else {
                imaUrl = null;
                state = 0;
                times = 0;
                rawName = null;
                repeated = 0;
                rawDesc = null;
            }
            // Backslashes are stripped from the name and the description, so a stored It\'s done
            // is shown as It's done.
            taskName = rawName != null ? rawName.replace("\\", "") : null;
            // A times value of -1 hides the count suffix; any other value, including 0, shows it.
            showTimes = times != -1;
            notRepeated = repeated == 0;
            iconUrl = taskPreUrl + imaUrl;
            boolean unfinished = state == 0;
            // Bit 0x800 means the count is shown and 0x400 that it is hidden.
            if ((dirtyFlags & 0x3L) != 0) {
                if (showTimes) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 8 marks repeated == 0 and bit 4 any other value; bit 8 later gates
                // finishedOnce.
                if (notRepeated) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                if (notRepeated) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // State 0 counts as unfinished and keeps the button VISIBLE; any other state hides
                // it with GONE.
                if (unfinished) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
            taskDesc = rawDesc != null ? rawDesc.replace("\\", "") : null;
            visibility = unfinished ? View.VISIBLE : View.GONE;
        } else {
            taskName = null;
            showTimes = false;
            iconUrl = null;
            visibility = 0;
            taskDesc = null;
            repeated = 0;
            times = 0;
            notRepeated = false;
        }
        int finishTimes;
        String timesText;
        boolean finishedOnce;
        // 0x808 joins the shown-count bit and the repeated == 0 bit, so finishTimes is read only
        // when one of them needs it.
        if ((dirtyFlags & 0x808L) != 0) {
            boolean needTimesText = (dirtyFlags & 0x800L) != 0;
            if (needTimesText && taskBean != null) {
                times = taskBean.getTimes();
            }
            if (taskBean != null) {
                finishTimes = taskBean.getFinishTimes();
            } else {
                finishTimes = 0;
            }
            if (needTimesText) {
                // The closing parenthesis is added after the optional repeat tip; for finishTimes
                // 2 and times 5 this holds "(2/5".
                timesText = "(" + finishTimes + "/" + times;
            } else {
                timesText = null;
            }
            finishedOnce = (dirtyFlags & 0x8L) != 0 && finishTimes > 0;
        } else {
            timesText = null;
            finishedOnce = false;
            finishTimes = 0;
        }
        String timesSuffix;
        if ((dirtyFlags & 0x800L) != 0) {
            String repeatTip;
            if (notRepeated) {
                repeatTip = "";
            } else {
                // Tasks whose repeated is not 0 add a space and a string resource inside the
                // parentheses, before ")".
                repeatTip = " " + this.taskTitle.getResources().getString(R.string.KEYNAME_1627368315c1);
            }
            timesSuffix = timesText + repeatTip + ")";
        } else {
            timesSuffix = null;
        }
        String titleText;
        if ((dirtyFlags & 0x3L) != 0) {
            if (!notRepeated) {
                finishedOnce = false;
            }
            // A hidden count turns the suffix into an empty string, so the title is the
            // description alone.
            if (!showTimes) {
                timesSuffix = "";
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (finishedOnce) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            // For description "Invite a friend", 2 of 5 done and repeated 0 this yields "Invite a
            // friend(2/5)".
            titleText = taskDesc + timesSuffix;
        } else {
            titleText = null;
            finishedOnce = false;
        }
        boolean repeatedOnce;
        // Bit 0x1000 is set only when finishedOnce is false, so repeated == 1 is checked just for
        // tasks not already counted as done.
        if ((dirtyFlags & 0x1000L) != 0) {
            repeatedOnce = repeated == 1;
            if ((dirtyFlags & 0x1000L) != 0) {
                if (repeatedOnce) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        } else {
            repeatedOnce = false;
        }
        boolean completed;
        if ((dirtyFlags & 0x20L) != 0) {
            if (taskBean != null) {
                // Re-read because the earlier block loads finishTimes only under bit 0x808, which
                // a repeated == 1 task with times -1 lacks, leaving finishTimes at 0.
                times = taskBean.getTimes();
                finishTimes = taskBean.getFinishTimes();
            }
            // With repeated 1 and times 3, a finishTimes of 3 counts as completed and 2 does not.
            completed = finishTimes == times;
        } else {
            completed = false;
        }
        if ((dirtyFlags & 0x1000L) == 0 || !repeatedOnce) {
            completed = false;
        }
        Drawable buttonBackground;
        boolean buttonEnabled;
        String buttonText;
        if ((dirtyFlags & 0x3L) != 0) {
            // Net rule: completed when repeated is 0 and finishTimes is above zero, or when
            // repeated is 1 and finishTimes equals times; any other repeated value is never
            // completed.
            if (finishedOnce) {
                completed = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (completed) {
                    dirtyFlags |= 512;
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 256;
                    dirtyFlags |= 65536;
                }
            }
            // Completed tasks get the gray background, a disabled button and the first string;
            // others get the red background, an enabled button and the second.
            buttonBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.taskPoints.getContext(), completed ? R.drawable.layer_bg_gray_round : R.drawable.layer_bg_red_round);
            buttonEnabled = !completed;
            buttonText = this.taskPoints.getResources().getString(completed ? R.string.ME_CONFIRM_RECEIVED_OK : R.string.KEYNAME_1626671126c1);
        } else {
            buttonText = null;
            buttonBackground = null;
            buttonEnabled = false;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadUrl(this.taskIcon, iconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskTitle, titleText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.taskPoints, buttonBackground);
            this.taskPoints.setEnabled(buttonEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskPoints, buttonText);
            // Visibility comes from state alone, so a completed task with state 0 still shows its
            // disabled button.
            this.taskPoints.setVisibility(visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskStatus, taskName);
        }

    }

    private PointsTaskBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView) objects[1], (TextView) objects[3], (TextView) objects[4], (TextView) objects[2]);
        this.taskIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.taskTitle.setTag(null);
        this.taskPoints.setTag(null);
        this.taskStatus.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
