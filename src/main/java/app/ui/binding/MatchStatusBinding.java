/*
 * Holds references to a status layout's views: a RelativeLayout root, one FrameLayout, four
 * ImageViews and three nested RelativeLayouts. The root is returned by getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class MatchStatusBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final FrameLayout frameLayout;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final RelativeLayout layoutOne;

  public final RelativeLayout layoutThree;

  public final RelativeLayout layoutTwo;

  /**
   * Takes layoutOne, layoutTwo and layoutThree in that order, although the fields declare
   * layoutThree before layoutTwo. The root and the three layouts are all RelativeLayout, so a
   * misordered call still compiles.
   */
  public MatchStatusBinding(RelativeLayout rootView, FrameLayout frameLayout, ImageView iconOne,
      ImageView iconTwo, ImageView iconThree, ImageView iconFour, RelativeLayout layoutOne,
      RelativeLayout layoutTwo, RelativeLayout layoutThree) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
