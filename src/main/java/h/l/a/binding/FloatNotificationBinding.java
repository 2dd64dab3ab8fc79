/*
 * Inflates the floating notification layout and binds its portrait, content container and two text
 * views. inflate always inflates detached and adds the root to the parent only when asked. It then
 * checks each required id in order, throwing NullPointerException that names the first one not
 * found.
 */
package h.l.a.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.audio.R;

public final class FloatNotificationBinding implements ViewBinding {

  
  public final LinearLayout rootView;

  
  public final ImageView portraitImage;

  
  public final LinearLayout contentLayout;

  
  public final TextView contentText;

  
  public final TextView titleText;

  public FloatNotificationBinding(LinearLayout rootView,
      ImageView portraitImage,
      LinearLayout contentLayout,
      TextView contentText,
      TextView titleText) {
    this.rootView = rootView;
    this.portraitImage = portraitImage;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
  public static FloatNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding afterwards means parent must be non-null when attachToParent
    // is true; it may be null otherwise.
    View rootView = inflater.inflate(R.layout.layout_float_notification, parent, false);
    // The view is attached before the lookups, so a missing id throws while the root is already
    // inside the parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // A missing view breaks out to the error below with the id that was not found.
    int id;
    // id is set before each search, so the break leaves it naming the failing view, as in
    // ChatItemBinding.
    missingId: {
      id = R.id.iv_float_portrait;
      ImageView portraitImage = rootView.findViewById(id);
      if (portraitImage == null) {
        break missingId;
      }

      id = R.id.llt_float_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_float_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_float_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FloatNotificationBinding((LinearLayout) rootView, portraitImage, contentLayout,
          contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
