/*
 * Binds the views of one chat message row from a root that is already inflated. bind looks up each
 * required id in turn and builds the nested SendStatusBinding from the included status layout. It
 * either returns a complete binding or throws NullPointerException naming the first id it could
 * not find.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.audio.R;

public final class ChatItemBinding implements ViewBinding {

  
  public final LinearLayout rootView;

  
  public final ImageView avatarImage;

  
  public final ImageView vipImage;

  
  public final SendStatusBinding statusBinding;

  
  public final View line;

  
  public final LinearLayout contentLayout;

  
  public final TextView contentText;

  
  public final TextView translateText;

  
  public final TextView timeText;

  public ChatItemBinding(LinearLayout rootView,
      ImageView avatarImage,
      ImageView vipImage,
      SendStatusBinding statusBinding,
      View line,
      LinearLayout contentLayout,
      TextView contentText,
      TextView translateText,
      TextView timeText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.vipImage = vipImage;
    this.statusBinding = statusBinding;
    this.line = line;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.translateText = translateText;
    this.timeText = timeText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout; the cast happens only after every lookup has succeeded.
   */
  public static ChatItemBinding bind(View rootView) {
    // A missing view breaks out to the error below with the id that was not found.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of the labelled block
    // leaves id naming the view that failed. For example, a missing tv_time reports tv_time even
    // though all the earlier views were found.
    missingId: {
      id = R.id.iv_head_right;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      // Views of the included status layout are looked up inside it.
      int statusId = R.id.iv_alert;
      // The search runs inside layoutStatus, not the row root, so a matching id elsewhere in the
      // row cannot be picked up.
      ImageView alertImage = layoutStatus.findViewById(statusId);
      ProgressBar sendingBar = null;
      if (alertImage != null) {
        statusId = R.id.pb_sending;
        sendingBar = layoutStatus.findViewById(statusId);
      }
      // Covers both status cases. If iv_alert is missing, statusId still names iv_alert and
      // pb_sending is never searched. If iv_alert exists but pb_sending does not, statusId names
      // pb_sending.
      if (sendingBar == null) {
        String missingStatusId = layoutStatus.getResources().getResourceName(statusId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingStatusId));
      }
      // layoutStatus is cast to LinearLayout, so a different view type there throws
      // ClassCastException instead of the named error.
      SendStatusBinding sendStatusBinding = new SendStatusBinding((LinearLayout) layoutStatus,
          alertImage, sendingBar);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_content_translate;
      TextView translateText = rootView.findViewById(id);
      if (translateText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new ChatItemBinding((LinearLayout) rootView, avatarImage, vipImage, sendStatusBinding,
          line, contentLayout, contentText, translateText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  
}
