/*
 * Binds one gift item layout: bind looks up the gift image and count text inside a given root
 * view, fails fast with a message naming the first missing id, and otherwise wraps the root, which
 * must be a LinearLayout, with the two views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

/**
 * Binding of item_personal_gift: a received gift and its count.
 */
public final class GiftItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView giftImage;

  public final TextView countText;

  public GiftItemBinding(LinearLayout rootView, ImageView giftImage, TextView countText) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.countText = countText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Looks up each view; the first one missing throws a NullPointerException naming its id. */
  public static GiftItemBinding bind(View rootView) {
    // Set to each id just before its lookup, so when a lookup fails it still holds the id that was
    // missing.
    int id;
    // Leaving this labeled block with break skips the return and falls through to the throw below.
    missingId:
    {
      id = R.id.iv_gift;
      ImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new GiftItemBinding((LinearLayout) rootView, giftImage, countText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows,
    // for example, which of iv_gift or tv_count was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
