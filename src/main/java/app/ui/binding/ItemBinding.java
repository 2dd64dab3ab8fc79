/*
 * Holds the views of one item layout, an icon, a container RelativeLayout, a nested RecyclerView
 * and a text view, beside the root. The constructor takes root, ivIcon, container, recyclerView
 * and tvText in that order and only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {

  public final RelativeLayout container;

  public final ImageView ivIcon;

  public final RecyclerView recyclerView;

  public final RelativeLayout root;

  public final TextView tvText;

  public ItemBinding(RelativeLayout root, ImageView ivIcon, RelativeLayout container,
      RecyclerView recyclerView, TextView tvText) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.container = container;
    this.recyclerView = recyclerView;
    this.tvText = tvText;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
