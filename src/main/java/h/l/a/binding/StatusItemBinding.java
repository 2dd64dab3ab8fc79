/*
 * Holds a row's views under a LinearLayout root: an avatar frame with avatar and VIP images, an
 * alert icon, a status LinearLayout, a loading ProgressBar and a name TextView. All are set once
 * through the constructor without checks.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class StatusItemBinding implements ViewBinding {

  
  public final LinearLayout rootView;

  
  public final FrameLayout avatarFrame;

  
  public final ImageView avatarImage;

  
  public final ImageView vipImage;

  
  /**
   * alertImage and loadingBar sit directly on this binding, not in a nested SendStatusBinding as
   * in ChatItemBinding.
   */
  public final ImageView alertImage;

  
  public final LinearLayout statusLayout;

  
  public final ProgressBar loadingBar;

  
  public final TextView nameText;

  public StatusItemBinding(LinearLayout rootView,
      FrameLayout avatarFrame,
      ImageView avatarImage,
      ImageView vipImage,
      ImageView alertImage,
      LinearLayout statusLayout,
      ProgressBar loadingBar,
      TextView nameText) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.avatarImage = avatarImage;
    this.vipImage = vipImage;
    this.alertImage = alertImage;
    this.statusLayout = statusLayout;
    this.loadingBar = loadingBar;
    this.nameText = nameText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
