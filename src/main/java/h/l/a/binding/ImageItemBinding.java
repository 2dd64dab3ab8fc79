/*
 * Holds an image item's views: a RelativeLayout root, a FrameLayout container, two ImageViews and
 * a RelativeLayout overlay. All are set once through the constructor with no checks.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding implements ViewBinding {

  
  public final RelativeLayout rootView;

  
  public final FrameLayout frameContainer;

  
  public final ImageView imageFirst;

  
  public final ImageView imageSecond;

  
  public final RelativeLayout overlayLayout;

  public ImageItemBinding(RelativeLayout rootView,
      FrameLayout frameContainer,
      ImageView imageFirst,
      ImageView imageSecond,
      RelativeLayout overlayLayout) {
    // getRoot returns this root, not frameContainer or overlayLayout, although both are layouts
    // too.
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.overlayLayout = overlayLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
