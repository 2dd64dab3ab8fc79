/*
 * Binds an already built image item view: inflate takes the existing root, finds the image by ID
 * and treats the root as both root and container. It receives a View rather than a LayoutInflater,
 * so callers create the view themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

public final class ImgItemBinding implements ViewBinding {

  public final RelativeLayout container;

  public final ImageView ivImg;

  public final RelativeLayout root;

  public ImgItemBinding(RelativeLayout root, ImageView ivImg, RelativeLayout container) {
    this.root = root;
    this.ivImg = ivImg;
    this.container = container;
  }

  @Override
  public  View getRoot() {
    return root;
  }

  public static ImgItemBinding inflate(View rootView) {
    int id;
    missingId:
    {
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(R.id.iv_img);
      if (ivImg == null) {
        break missingId;
      }

      // The root is cast and reused, so container and root are the same object; the cast needs a
      // RelativeLayout root.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ImgItemBinding(container, ivImg, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
