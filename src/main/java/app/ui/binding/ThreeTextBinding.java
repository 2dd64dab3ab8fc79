/*
 * Holds three text views and their RelativeLayout root for one layout; the constructor stores
 * tvOne, tvTwo and tvThree as given and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ThreeTextBinding implements ViewBinding {

  public final RelativeLayout root;

  public final TextView tvOne;

  public final TextView tvThree;

  public final TextView tvTwo;

  public ThreeTextBinding(RelativeLayout root, TextView tvOne, TextView tvTwo, TextView tvThree) {
    this.root = root;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
