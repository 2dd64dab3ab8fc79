/*
 * Groups the views of a detail layout under one holder: two images, four RelativeLayout sections,
 * four text views and a divider View. getRoot returns the root RelativeLayout; the views are
 * supplied ready-made to the constructor, and nothing here finds them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {

  public final View divider;

  public final ImageView ivCover;

  public final ImageView ivHead;

  public final RelativeLayout layoutA;

  public final RelativeLayout layoutB;

  public final RelativeLayout layoutC;

  public final RelativeLayout layoutD;

  public final RelativeLayout root;

  public final TextView tvFour;

  public final TextView tvOne;

  public final TextView tvThree;

  public final TextView tvTwo;

  /**
   * Arguments are matched by position, and their order differs from the field order: ivHead
   * precedes ivCover and divider comes last, so callers must follow this signature.
   */
  public DetailBinding(RelativeLayout root, ImageView ivHead, ImageView ivCover,
      RelativeLayout layoutA, RelativeLayout layoutB, RelativeLayout layoutC,
      RelativeLayout layoutD, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour,
      View divider) {
    this.root = root;
    this.ivHead = ivHead;
    this.ivCover = ivCover;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.layoutD = layoutD;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.divider = divider;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
