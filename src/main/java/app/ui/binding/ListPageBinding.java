/*
 * Groups the views of a list page layout, a back image, a MiloRefreshLayout, a RecyclerView and
 * the tvEmpty text view, under a RelativeLayout root. The constructor stores them as given, taking
 * refreshLayout before recyclerView, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public final class ListPageBinding implements ViewBinding {

  public final ImageView ivBack;

  public final RecyclerView recyclerView;

  public final MiloRefreshLayout refreshLayout;

  public final RelativeLayout root;

  public final TextView tvEmpty;

  public ListPageBinding(RelativeLayout root, ImageView ivBack, MiloRefreshLayout refreshLayout,
      RecyclerView recyclerView, TextView tvEmpty) {
    this.root = root;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
