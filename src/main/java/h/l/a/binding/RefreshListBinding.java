/*
 * Holds a SwipeRefreshLayout, a RecyclerView, an icon and an empty-state text under a
 * RelativeLayout root, all stored as passed to the constructor.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {

  
  public final RelativeLayout rootView;

  
  public final ImageView iconImage;

  
  public final RecyclerView recyclerList;

  
  /**
   * refreshLayout and recyclerList are separate references, and the binding does not nest one
   * inside the other.
   */
  public final SwipeRefreshLayout refreshLayout;

  
  public final TextView emptyText;

  public RefreshListBinding(RelativeLayout rootView,
      ImageView iconImage,
      RecyclerView recyclerList,
      SwipeRefreshLayout refreshLayout,
      TextView emptyText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
