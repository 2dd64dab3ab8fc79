/*
 * Keeps final references to a list screen's views: a RelativeLayout root and content layout, an
 * icon, a RecyclerView, a MiloRefreshLayout and a TextView. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public final class RefreshListBinding2 implements ViewBinding {
  public final ImageView iconView;

  public final RelativeLayout contentLayout;

  public final RecyclerView listView;

  public final MiloRefreshLayout refreshLayout;

  public final TextView emptyText;

  public final RelativeLayout rootView;

  /**
   * rootView and contentLayout are both RelativeLayout, so passing them in the wrong order
   * compiles but makes getRoot return the other layout.
   */
  public RefreshListBinding2(RelativeLayout rootView, ImageView iconView,
      RelativeLayout contentLayout, RecyclerView listView, MiloRefreshLayout refreshLayout,
      TextView emptyText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
