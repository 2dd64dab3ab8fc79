/*
 * Groups the views of one item layout under a RelativeLayout root: paired left and right icons,
 * HeartImageView instances and frames, an info LinearLayout and three labels. Callers get each
 * view as a public final field and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.view.HeartImageView;

public final class HeartItemBinding implements ViewBinding {
  public final ImageView iconLeft;

  public final ImageView iconRight;

  public final HeartImageView heartLeft;

  public final HeartImageView heartRight;

  public final LinearLayout infoLayout;

  public final FrameLayout frameLeft;

  public final FrameLayout frameRight;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final RelativeLayout rootView;

  /**
   * Every pair here is left then right and shares a type, so swapped arguments compile but bind
   * the wrong side. The constructor only stores references and checks nothing for null.
   */
  public HeartItemBinding(RelativeLayout rootView, ImageView iconLeft, ImageView iconRight,
      HeartImageView heartLeft, HeartImageView heartRight, LinearLayout infoLayout,
      FrameLayout frameLeft, FrameLayout frameRight, TextView labelOne, TextView labelTwo,
      TextView labelThree) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.heartLeft = heartLeft;
    this.heartRight = heartRight;
    this.infoLayout = infoLayout;
    this.frameLeft = frameLeft;
    this.frameRight = frameRight;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
