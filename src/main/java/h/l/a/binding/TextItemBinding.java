/*
 * Holds three TextViews for title, subtitle and time under a RelativeLayout root, stored as passed
 * to the constructor.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextItemBinding implements ViewBinding {

  
  /**
   * The root is the only view getRoot exposes; callers read the text views directly.
   */
  public final RelativeLayout rootView;

  
  public final TextView titleText;

  
  public final TextView subtitleText;

  
  public final TextView timeText;

  public TextItemBinding(RelativeLayout rootView,
      TextView titleText,
      TextView subtitleText,
      TextView timeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
