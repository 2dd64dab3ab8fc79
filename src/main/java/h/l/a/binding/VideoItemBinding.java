/*
 * Holds a video row's views under a RelativeLayout root: a cover image, a play icon, two separate
 * ProgressBars and a VideoView. All are set once in the constructor.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dueeeke.videoplayer.player.VideoView;

public final class VideoItemBinding implements ViewBinding {

  
  public final RelativeLayout rootView;

  
  public final ImageView coverImage;

  
  public final ImageView playIcon;

  
  /**
   * loadingBar and progressBar share a type, and the constructor keeps them in the order given, so
   * swapped arguments silently swap the fields.
   */
  public final ProgressBar loadingBar;

  
  public final ProgressBar progressBar;

  
  public final VideoView videoPlayer;

  public VideoItemBinding(RelativeLayout rootView,
      ImageView coverImage,
      ImageView playIcon,
      ProgressBar loadingBar,
      ProgressBar progressBar,
      VideoView videoPlayer) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.playIcon = playIcon;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.videoPlayer = videoPlayer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
