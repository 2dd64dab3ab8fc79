/*
 * Holds the views of a VIP dialog layout, a confirm Button, two images and five text views, under
 * a RelativeLayout root. The constructor takes btnConfirm right after root, then ivFirst, ivSecond
 * and the texts from tvTitle to tvFooter, and only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class VipDialogBinding implements ViewBinding {

  public final Button btnConfirm;

  public final ImageView ivFirst;

  public final ImageView ivSecond;

  public final RelativeLayout root;

  public final TextView tvDesc;

  public final TextView tvFooter;

  public final TextView tvPrice;

  public final TextView tvTag;

  public final TextView tvTitle;

  public VipDialogBinding(RelativeLayout root, Button btnConfirm, ImageView ivFirst,
      ImageView ivSecond, TextView tvTitle, TextView tvPrice, TextView tvDesc, TextView tvTag,
      TextView tvFooter) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvDesc = tvDesc;
    this.tvTag = tvTag;
    this.tvFooter = tvFooter;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
