/*
 * Holds two text views, tvFirst and tvSecond, with their RelativeLayout root; nothing is looked up
 * here, and getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {

  public final RelativeLayout root;

  public final TextView tvFirst;

  public final TextView tvSecond;

  public TwoTextBinding(RelativeLayout root, TextView tvFirst, TextView tvSecond) {
    this.root = root;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
