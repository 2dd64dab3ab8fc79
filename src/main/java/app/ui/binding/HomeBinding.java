/*
 * Keeps the views of a home layout together: a banner image, four text views and a ViewPager under
 * a LinearLayout root. Views are passed in finished, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class HomeBinding implements ViewBinding {

  public final ImageView ivBanner;

  public final LinearLayout root;

  public final TextView tvCount;

  public final TextView tvDate;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final ViewPager viewPager;

  /**
   * Order matters: tvTitle, tvSubtitle, tvDate and tvCount follow ivBanner, and viewPager comes
   * last.
   */
  public HomeBinding(LinearLayout root, ImageView ivBanner, TextView tvTitle, TextView tvSubtitle,
      TextView tvDate, TextView tvCount, ViewPager viewPager) {
    this.root = root;
    this.ivBanner = ivBanner;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDate = tvDate;
    this.tvCount = tvCount;
    this.viewPager = viewPager;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
