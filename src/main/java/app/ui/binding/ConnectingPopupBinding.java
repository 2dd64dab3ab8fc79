/*
 * Inflates the connecting popup layout and binds its percent circle and head image. inflate looks
 * each view up by ID in turn and builds the holder only when both are found; getRoot then returns
 * the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.view.CirclePercentView;

public final class ConnectingPopupBinding implements ViewBinding {

  public final ImageView ivHead;

  public final CirclePercentView percentView;

  public final RelativeLayout root;

  public ConnectingPopupBinding(RelativeLayout root, CirclePercentView percentView,
      ImageView ivHead) {
    this.root = root;
    this.percentView = percentView;
    this.ivHead = ivHead;
  }

  @Override
  public  View getRoot() {
    return root;
  }

  /**
   * parent gives the layout its parameters, and takes the root when attachToParent is true. Views
   * are checked in order, and the first missing one throws a NullPointerException naming it.
   */
  public static ConnectingPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters only; attaching happens
    // just below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_match_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // Before each lookup id is set to that view's ID, so a break leaves the failing ID for the
    // message after the block.
    missingId:
    {
      id = R.id.circlePercentView;
      CirclePercentView percentView = root.findViewById(R.id.circlePercentView);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.iv_head_she;
      ImageView ivHead = root.findViewById(R.id.iv_head_she);
      if (ivHead == null) {
        break missingId;
      }

      return new ConnectingPopupBinding((RelativeLayout) root, percentView, ivHead);
    }
    // getResourceName turns the numeric ID into its full resource name for a readable message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
