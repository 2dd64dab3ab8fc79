/*
 * Holds the views of the video call screen once inflated, with getRoot returning the top
 * RelativeLayout. The class only stores references, sets no listeners and loads nothing. Every
 * view comes in through the constructor and is kept in a final field, so a binding always shows
 * the same view objects for its whole life.
 */
package app.main.core.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

/** The views of activity_agora_video, the video call screen. */
public final class PanelBinding implements ViewBinding {
  /**
   * The top layout of the screen and the view that getRoot returns.
   */
  public final RelativeLayout rootView;

  /**
   * A Chronometer counts up from its base time once started.
   */
  public final Chronometer chronometer;

  public final ImageView ivAccept;

  public final ImageView ivAudioSwitch;

  public final ImageView ivCancel;

  public final ImageView ivFlagNertc;

  public final ImageView ivFlagNertc1;

  public final ImageView ivGift;

  public final ImageView ivHangup;

  public final ImageView ivIconBg;

  public final ImageView ivIconBg2;

  public final ImageView ivIconNertc;

  public final ImageView ivIconNertc1;

  public final ImageView ivReject;

  public final ImageView ivScreenSmaller;

  public final ImageView ivSwitchNertc;

  public final LinearLayout llHangupNertc;

  public final LinearLayout llNotAccept;

  public final LinearLayout llUserIconNertc;

  public final LinearLayout llyAcceptReject;

  /**
   * A RelativeLayout, like remoteVideoViewContainer below, so views added to it take
   * RelativeLayout parameters.
   */
  public final RelativeLayout localVideoViewContainer;

  public final ProgressBar pbNertcLoading;

  public final RelativeLayout remoteVideoViewContainer;

  public final RelativeLayout rlUserIconNertc;

  public final RelativeLayout rlUserNertc;

  /**
   * A LinearLayout despite its rl prefix; the declared type, not the prefix, decides which layout
   * parameters its children take.
   */
  public final LinearLayout rlUserNertc1;

  /**
   * An SVGAImageView from the svgaplayer library, which plays SVGA animations.
   */
  public final SVGAImageView svgPlayer;

  public final TextView tvNicknameNertc;

  public final TextView tvNicknameNertc1;

  public final TextView tvPriceNertc;

  public final TextView tvWaitingNertc;

  /**
   * Stores the 31 views as given, with no null checks. Many parameters share a type (14
   * ImageViews, 5 LinearLayouts, 5 RelativeLayouts, 4 TextViews), so two swapped arguments of the
   * same type still compile and quietly bind the wrong views. Keep the call sites in this exact
   * order.
   */
  public PanelBinding(RelativeLayout rootView,
      Chronometer chronometer,
      ImageView ivAccept,
      ImageView ivAudioSwitch,
      ImageView ivCancel,
      ImageView ivFlagNertc,
      ImageView ivFlagNertc1,
      ImageView ivGift,
      ImageView ivHangup,
      ImageView ivIconBg,
      ImageView ivIconBg2,
      ImageView ivIconNertc,
      ImageView ivIconNertc1,
      ImageView ivReject,
      ImageView ivScreenSmaller,
      ImageView ivSwitchNertc,
      LinearLayout llHangupNertc,
      LinearLayout llNotAccept,
      LinearLayout llUserIconNertc,
      LinearLayout llyAcceptReject,
      RelativeLayout localVideoViewContainer,
      ProgressBar pbNertcLoading,
      RelativeLayout remoteVideoViewContainer,
      RelativeLayout rlUserIconNertc,
      RelativeLayout rlUserNertc,
      LinearLayout rlUserNertc1,
      SVGAImageView svgPlayer,
      TextView tvNicknameNertc,
      TextView tvNicknameNertc1,
      TextView tvPriceNertc,
      TextView tvWaitingNertc) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.ivAccept = ivAccept;
    this.ivAudioSwitch = ivAudioSwitch;
    this.ivCancel = ivCancel;
    this.ivFlagNertc = ivFlagNertc;
    this.ivFlagNertc1 = ivFlagNertc1;
    this.ivGift = ivGift;
    this.ivHangup = ivHangup;
    this.ivIconBg = ivIconBg;
    this.ivIconBg2 = ivIconBg2;
    this.ivIconNertc = ivIconNertc;
    this.ivIconNertc1 = ivIconNertc1;
    this.ivReject = ivReject;
    this.ivScreenSmaller = ivScreenSmaller;
    this.ivSwitchNertc = ivSwitchNertc;
    this.llHangupNertc = llHangupNertc;
    this.llNotAccept = llNotAccept;
    this.llUserIconNertc = llUserIconNertc;
    this.llyAcceptReject = llyAcceptReject;
    this.localVideoViewContainer = localVideoViewContainer;
    this.pbNertcLoading = pbNertcLoading;
    this.remoteVideoViewContainer = remoteVideoViewContainer;
    this.rlUserIconNertc = rlUserIconNertc;
    this.rlUserNertc = rlUserNertc;
    this.rlUserNertc1 = rlUserNertc1;
    this.svgPlayer = svgPlayer;
    this.tvNicknameNertc = tvNicknameNertc;
    this.tvNicknameNertc1 = tvNicknameNertc1;
    this.tvPriceNertc = tvPriceNertc;
    this.tvWaitingNertc = tvWaitingNertc;
  }

  @Override
  public View getRoot() {
    // Returns the same rootView on every call.
    return rootView;
  }
}
