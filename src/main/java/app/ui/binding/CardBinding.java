/*
 * Holds ready references to the views of one card layout: two images, three text views and the
 * root RelativeLayout. The class does no lookup itself; the constructor stores the views it is
 * handed and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {

  public final ImageView ivLeft;

  public final ImageView ivRight;

  public final RelativeLayout root;

  public final TextView tvAge;

  public final TextView tvCity;

  public final TextView tvName;

  public CardBinding(RelativeLayout root, ImageView ivLeft, ImageView ivRight, TextView tvName,
      TextView tvAge, TextView tvCity) {
    this.root = root;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvName = tvName;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
