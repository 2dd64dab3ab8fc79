/*
 * Bundles the views of one card layout into a single object so callers can reach each child
 * through a field instead of a lookup. The constructor only stores the twelve views it receives,
 * with no search and no null check, so whoever creates it must already hold every view. getRoot
 * then returns the outer RelativeLayout as the view that stands for the whole card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CardLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final FrameLayout frameCover;

  public final ImageView imageIcon;

  public final LinearLayout layoutInfo;

  public final FrameLayout layoutLabel;

  public final FrameLayout layoutState;

  public final LinearLayout nameRl;

  public final LinearLayout rcBottom;

  public final RelativeLayout rlBottom;

  public final TextView textTitle;

  public final TextView textView;

  public final TextView textView2;

  /**
   * Several arguments share a type, such as the three TextViews, so swapping two of them compiles
   * but binds the wrong views.
   */
  public CardLayoutBinding(RelativeLayout rootView, FrameLayout frameCover, ImageView imageIcon,
      LinearLayout layoutInfo, FrameLayout layoutLabel, FrameLayout layoutState,
      LinearLayout nameRl, LinearLayout rcBottom, RelativeLayout rlBottom, TextView textTitle,
      TextView textView, TextView textView2) {
    this.rootView = rootView;
    this.frameCover = frameCover;
    this.imageIcon = imageIcon;
    this.layoutInfo = layoutInfo;
    this.layoutLabel = layoutLabel;
    this.layoutState = layoutState;
    this.nameRl = nameRl;
    this.rcBottom = rcBottom;
    this.rlBottom = rlBottom;
    this.textTitle = textTitle;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
