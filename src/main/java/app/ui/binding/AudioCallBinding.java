/*
 * Holds the views of the voice call screen as typed final fields: background and avatar images,
 * name and duration texts, a waiting text with a Chronometer and ProgressBar, and three
 * LinearLayout button groups (cancel, accept/reject, mute/hangup). The constructor only stores
 * them, and getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of activity_agora_audio, the voice call screen. */
public final class AudioCallBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView backgroundView;

  public final ImageView avatarView;

  public final TextView nameText;

  public final ImageView hobbyView;

  public final TextView durationText;

  public final ImageView smallButton;

  public final TextView waitingText;

  /**
   * The platform Chronometer widget counts up from a base time once it is started; this binding
   * only exposes it and never starts it.
   */
  public final Chronometer chronometer;

  /**
   * A ProgressBar, exposed as-is; this class never changes its visibility.
   */
  public final ProgressBar loading;

  public final LinearLayout cancelLayout;

  public final LinearLayout acceptRejectLayout;

  public final ImageView rejectButton;

  public final ImageView acceptButton;

  public final LinearLayout hangupLayout;

  public final ImageView muteButton;

  public final ImageView hangupButton;

  /**
   * Takes the root and sixteen views in this exact order, with no lookup or null check. Several
   * same-typed neighbours, such as rejectButton and acceptButton, would compile if swapped but
   * would bind the wrong view.
   */
  public AudioCallBinding(RelativeLayout rootView,
      ImageView backgroundView,
      ImageView avatarView,
      TextView nameText,
      ImageView hobbyView,
      TextView durationText,
      ImageView smallButton,
      TextView waitingText,
      Chronometer chronometer,
      ProgressBar loading,
      LinearLayout cancelLayout,
      LinearLayout acceptRejectLayout,
      ImageView rejectButton,
      ImageView acceptButton,
      LinearLayout hangupLayout,
      ImageView muteButton,
      ImageView hangupButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.hobbyView = hobbyView;
    this.durationText = durationText;
    this.smallButton = smallButton;
    this.waitingText = waitingText;
    this.chronometer = chronometer;
    this.loading = loading;
    this.cancelLayout = cancelLayout;
    this.acceptRejectLayout = acceptRejectLayout;
    this.rejectButton = rejectButton;
    this.acceptButton = acceptButton;
    this.hangupLayout = hangupLayout;
    this.muteButton = muteButton;
    this.hangupButton = hangupButton;
  }

  @Override
  public View getRoot() {
    // Returns the outer RelativeLayout that contains all the other fields' views.
    return rootView;
  }
}
