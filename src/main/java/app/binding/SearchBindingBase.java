/*
 * Base binding for a search screen. It exposes the title layout with its back, clear and search
 * buttons, the text field, four lists and an empty hint as public final fields. It also holds four
 * Boolean visibility values that subclasses turn into view visibility through the abstract
 * setters. The constructor takes the views in its own parameter order, which differs from the
 * field order, and stores each one under its name.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBindingBase extends ViewDataBinding {

    public final ImageView backButton;
    public final ImageView clearButton;
    public final ImageView searchButton;
    public final LinearLayout titleLayout;
    public final EditText editText;
    public final RecyclerView dividerList;
    public final RecyclerView historyList;
    public final RecyclerView completionList;
    public final RecyclerView resultList;
    public final TextView emptyHint;

    /**
     * Each value is null until its setter runs; subclasses decide how null maps to a visibility.
     */
    protected Boolean keywordsVisible;
    protected Boolean clearVisible;
    protected Boolean historyVisible;
    protected Boolean resultVisible;

    protected SearchBindingBase(Object bindingComponent, View root, int localFieldCount,
                                EditText editText,
                                ImageView backButton,
                                ImageView clearButton,
                                ImageView searchButton,
                                LinearLayout titleLayout,
                                RecyclerView historyList,
                                RecyclerView completionList,
                                RecyclerView dividerList,
                                RecyclerView resultList,
                                TextView emptyHint) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.titleLayout = titleLayout;
        this.historyList = historyList;
        this.completionList = completionList;
        this.dividerList = dividerList;
        this.resultList = resultList;
        this.emptyHint = emptyHint;
    }

    public abstract void setClearVisible(Boolean clearVisible);

    public abstract void setResultVisible(Boolean visible);

    public abstract void setHistoryVisible(Boolean visible);

    public abstract void setKeywordsVisible(Boolean visible);


}
