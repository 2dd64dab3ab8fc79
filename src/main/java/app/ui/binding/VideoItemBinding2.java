/*
 * Binds one profile video item: bind finds the cover image, the play icon and the mask layout
 * inside a FrameLayout root, throws at the first missing id, and otherwise stores all four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

/**
 * Binding of item_personal_video: a profile video cover with its play icon and lock mask.
 */
public final class VideoItemBinding2 implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView coverView;

  public final ImageView playView;

  public final LinearLayout maskView;

  public VideoItemBinding2(FrameLayout rootView, ImageView coverView, ImageView playView, LinearLayout maskView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.playView = playView;
    this.maskView = maskView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Looks up each view; the first one missing throws a NullPointerException naming its id. */
  public static VideoItemBinding2 bind(View rootView) {
    // Updated before every lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // break jumps past the return to the throw; lookups run iv_img, iv_play, ll_mask, and stop at
    // the first miss.
    missingId:
    {
      id = R.id.iv_img;
      ImageView coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      // The same ll_mask id that PhotoItemBinding looks up, so both item layouts must define a
      // LinearLayout under that id.
      id = R.id.ll_mask;
      LinearLayout maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new VideoItemBinding2((FrameLayout) rootView, coverView, playView, maskView);
    }
    // For example, a layout without iv_play breaks at the second lookup, so the message carries
    // the resource name of R.id.iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
