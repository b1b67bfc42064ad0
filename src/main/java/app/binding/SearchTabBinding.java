/*
 * Holds the views of a search screen with tabs (an app bar, a search field, two icons, two lists,
 * a pull-to-refresh container and a tab strip) plus the fragment that handles its clicks.
 * Subclasses implement setFragment. getFragment returns whatever fragment is stored and is marked
 * as possibly null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.fragment.ForYouFragment;

public abstract class SearchTabBinding extends ViewDataBinding {

  // region fields

  public final AppBarLayout appBarLayout;
  public final EditText searchEdit;
  public final ImageView leftIcon;
  public final ImageView rightIcon;
  /**
   * A list from an external RecyclerView library, kept apart from recyclerView below.
   * SearchTabBindingImpl applies a style only to this one.
   */
  public final LRecyclerView listView;
  public final RecyclerView recyclerView;
  /**
   * In SearchTabBindingImpl this container is the layout root.
   */
  public final SwipeRefreshLayout refreshLayout;
  public final TabLayout tabLayout;

  // endregion

  // region properties

  protected ForYouFragment fragment;
  public abstract void setFragment(ForYouFragment value);

  // endregion

  // region constructor

  protected SearchTabBinding(Object bindingComponent, View root, int localFieldCount,
                             AppBarLayout appBarLayout, EditText searchEdit,
                             ImageView leftIcon, ImageView rightIcon,
                             LRecyclerView listView, RecyclerView recyclerView,
                             SwipeRefreshLayout refreshLayout, TabLayout tabLayout) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.searchEdit = searchEdit;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.listView = listView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
  }

  // endregion

    @Nullable
    public ForYouFragment getFragment() {
        // Null until a fragment is stored. In that case SearchTabBindingImpl leaves the icons
        // without click handlers.
        return fragment;
    }
}
