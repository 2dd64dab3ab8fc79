/*
 * Holds four text views and their root RelativeLayout for one layout; the constructor stores them
 * in the order tvOne to tvFour and getRoot returns the root, with no view lookup done here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FourTextBinding implements ViewBinding {

  public final RelativeLayout root;

  public final TextView tvFour;

  public final TextView tvOne;

  public final TextView tvThree;

  public final TextView tvTwo;

  public FourTextBinding(RelativeLayout root, TextView tvOne, TextView tvTwo, TextView tvThree,
      TextView tvFour) {
    this.root = root;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
