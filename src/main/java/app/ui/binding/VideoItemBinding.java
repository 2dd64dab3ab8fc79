/*
 * Inflates the video layout and binds a back image, a MiloVideoView and a VideoListItemView under
 * a RelativeLayout root. inflate tries the three IDs in order, throws a NullPointerException
 * naming the first missing one, and otherwise builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.video.util.MiloVideoView;
import com.raltavik.tinkme.video.util.VideoListItemView;

public final class VideoItemBinding implements ViewBinding {

  public final ImageView ivBackUp;

  public final VideoListItemView listItemView;

  public final RelativeLayout root;

  public final MiloVideoView videoView;

  public VideoItemBinding(RelativeLayout root, ImageView ivBackUp, MiloVideoView videoView,
      VideoListItemView listItemView) {
    this.root = root;
    this.ivBackUp = ivBackUp;
    this.videoView = videoView;
    this.listItemView = listItemView;
  }

  @Override
  public  View getRoot() {
    return root;
  }

  public static VideoItemBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and left unattached; the caller must add getRoot to a window or view
    // itself.
    View rootView = inflater.inflate(R.layout.activity_video, null, false);

    int id;
    // id always names the lookup in progress, so after a break it identifies the view that was
    // missing.
    missingId:
    {
      id = R.id.iv_backUp;
      ImageView ivBackUp = rootView.findViewById(R.id.iv_backUp);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.video;
      MiloVideoView videoView = rootView.findViewById(R.id.video);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoListItemView;
      VideoListItemView listItemView = rootView.findViewById(R.id.videoListItemView);
      if (listItemView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new VideoItemBinding((RelativeLayout) rootView, ivBackUp, videoView, listItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
