/*
 * Keeps the views of a video page together under a FrameLayout root: cover and play images, a
 * ProgressBar, top and bottom LinearLayouts, a RecyclerView, the title, tvDesc and tvMore text
 * views, and a GradientTextView. Nothing is looked up here; the views come in through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.common.view.GradientTextView;

public final class VideoPageBinding implements ViewBinding {

  public final ImageView ivCover;

  public final ImageView ivPlay;

  public final LinearLayout layoutBottom;

  public final LinearLayout layoutTop;

  public final GradientTextView textBanner;

  public final FrameLayout root;

  public final RecyclerView recyclerView;

  public final TextView tvDesc;

  public final TextView tvMore;

  public final TextView tvTitle;

  public final ProgressBar progress;

  /**
   * Argument order differs from field order: progress comes third, and textBanner sits between
   * tvDesc and tvMore.
   */
  public VideoPageBinding(FrameLayout root, ImageView ivCover, ImageView ivPlay,
      ProgressBar progress, LinearLayout layoutTop, LinearLayout layoutBottom,
      RecyclerView recyclerView, TextView tvTitle, TextView tvDesc, GradientTextView textBanner,
      TextView tvMore) {
    this.root = root;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.progress = progress;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.textBanner = textBanner;
    this.tvMore = tvMore;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
