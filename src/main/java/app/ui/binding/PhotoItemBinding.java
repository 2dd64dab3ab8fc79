/*
 * Binds one profile photo item: bind finds the photo image and the mask layout inside a
 * FrameLayout root and throws at the first missing id; otherwise the three views are stored for
 * the adapter to use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

/**
 * Binding of item_personal_photo: a profile photo with its lock mask.
 */
public final class PhotoItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView photoView;

  public final LinearLayout maskView;

  public PhotoItemBinding(FrameLayout rootView, ImageView photoView, LinearLayout maskView) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.maskView = maskView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Looks up each view; the first one missing throws a NullPointerException naming its id. */
  public static PhotoItemBinding bind(View rootView) {
    // Always holds the id being looked up, so after a break it names the missing view.
    int id;
    // A break out of this block bypasses the return and leads to the throw below.
    missingId:
    {
      id = R.id.iv_photo;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new PhotoItemBinding((FrameLayout) rootView, photoView, maskView);
    }
    // For example, if ll_mask is absent, id still equals R.id.ll_mask and the message ends with
    // that resource's package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
