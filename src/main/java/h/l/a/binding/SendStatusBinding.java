/*
 * Wraps a LinearLayout root with a status icon and a progress bar; ChatItemBinding.bind builds it
 * from the iv_alert and pb_sending views it finds.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SendStatusBinding implements ViewBinding {

  
  public final LinearLayout rootView;

  
  public final ImageView statusIcon;

  
  public final ProgressBar progressBar;

  public SendStatusBinding(LinearLayout rootView,
      ImageView statusIcon,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.progressBar = progressBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
