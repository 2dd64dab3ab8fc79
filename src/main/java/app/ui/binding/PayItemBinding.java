/*
 * Wraps a pay item row whose root is a RelativeLayout holding two image views. The static bind
 * method looks up both images inside a view that already exists. It returns a binding if both are
 * found, and otherwise throws with the resource name of the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

public final class PayItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final RelativeLayout rootLayout;

  public final ImageView ivPayIcon;

  public final ImageView ivPaySelect;

  public PayItemBinding(RelativeLayout rootView, RelativeLayout rootLayout, ImageView ivPayIcon,
      ImageView ivPaySelect) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivPayIcon = ivPayIcon;
    this.ivPaySelect = ivPaySelect;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PayItemBinding bind(View rootView) {
    int id;
    // Leaving this block early means the view with "id" was not found.
    missingId: {
      // The cast fails with ClassCastException if the view passed in is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.iv_pay_icon;
      ImageView ivPayIcon = rootView.findViewById(R.id.iv_pay_icon);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.iv_pay_select;
      ImageView ivPaySelect = rootView.findViewById(R.id.iv_pay_select);
      if (ivPaySelect == null) {
        break missingId;
      }

      // rootView and rootLayout both refer to the single view passed in.
      return new PayItemBinding((RelativeLayout) rootView, rootLayout, ivPayIcon, ivPaySelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
