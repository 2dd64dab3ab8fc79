/*
 * Holds already-found references to every view of the screen in public final fields, so a screen
 * reads them directly instead of looking them up. The constructor only stores what it is given,
 * and getRoot returns the outer layout; nothing here inflates, finds or checks a view.
 */
package h.l.a.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dueeeke.videoplayer.player.VideoView;

/** The views of activity_robot_av, the robot call screen. */
public final class RobotAvBinding implements ViewBinding {
  /**
   * The outermost layout, and the only view getRoot returns.
   */
  public final RelativeLayout root;

  public final ImageView ivAccept;

  public final ImageView ivAudioControl;

  public final ImageView ivAvatar;

  public final ImageView ivCameraSwitch;

  public final ImageView ivCountry;

  public final ImageView ivHangup;

  public final ImageView ivReject;

  public final ImageView ivVip;

  public final LinearLayout llTimer;

  public final LinearLayout llVideoControl;

  public final LinearLayout lltRobotNameFlag;

  public final LinearLayout lltRobotPrice;

  public final LinearLayout llyAcceptReject;

  /**
   * Typed as the player library's VideoView, so callers reach only that API through this field,
   * not that of any subclass the layout may use.
   */
  public final VideoView player;

  public final RelativeLayout rlUserRobotAv;

  public final RelativeLayout rlVideo;

  public final RelativeLayout rlWait;

  public final RelativeLayout rltVip;

  /**
   * A separate view from player; the binding sets up no link between the two.
   */
  public final SurfaceView surfaceView;

  public final TextView tvName;

  public final TextView tvPlayTime;

  public final TextView tvPrice;

  public final TextView tvTimer;

  public final TextView tvVideoTime;

  public final TextView tvWait;

  /**
   * Arguments are stored in the order given. Eight ImageViews, five LinearLayouts and six
   * TextViews sit side by side, so two swapped arguments of one type still compile and bind the
   * wrong views.
   */
  public RobotAvBinding(RelativeLayout root,
      ImageView ivAccept,
      ImageView ivAudioControl,
      ImageView ivAvatar,
      ImageView ivCameraSwitch,
      ImageView ivCountry,
      ImageView ivHangup,
      ImageView ivReject,
      ImageView ivVip,
      LinearLayout llTimer,
      LinearLayout llVideoControl,
      LinearLayout lltRobotNameFlag,
      LinearLayout lltRobotPrice,
      LinearLayout llyAcceptReject,
      VideoView player,
      RelativeLayout rlUserRobotAv,
      RelativeLayout rlVideo,
      RelativeLayout rlWait,
      RelativeLayout rltVip,
      SurfaceView surfaceView,
      TextView tvName,
      TextView tvPlayTime,
      TextView tvPrice,
      TextView tvTimer,
      TextView tvVideoTime,
      TextView tvWait) {
    this.root = root;
    this.ivAccept = ivAccept;
    this.ivAudioControl = ivAudioControl;
    this.ivAvatar = ivAvatar;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivCountry = ivCountry;
    this.ivHangup = ivHangup;
    this.ivReject = ivReject;
    this.ivVip = ivVip;
    this.llTimer = llTimer;
    this.llVideoControl = llVideoControl;
    this.lltRobotNameFlag = lltRobotNameFlag;
    this.lltRobotPrice = lltRobotPrice;
    this.llyAcceptReject = llyAcceptReject;
    this.player = player;
    this.rlUserRobotAv = rlUserRobotAv;
    this.rlVideo = rlVideo;
    this.rlWait = rlWait;
    this.rltVip = rltVip;
    this.surfaceView = surfaceView;
    this.tvName = tvName;
    this.tvPlayTime = tvPlayTime;
    this.tvPrice = tvPrice;
    this.tvTimer = tvTimer;
    this.tvVideoTime = tvVideoTime;
    this.tvWait = tvWait;
  }

  @Override
  public View getRoot() {
    // Returns the same object as the root field, for the host to set as its content.
    return root;
  }
}
