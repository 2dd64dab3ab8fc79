/*
 * Holds references to a banner layout's views: a LinearLayout root, two Banner views and a
 * FrameLayout. The root is exposed through getRoot for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;

public final class BannerLayoutBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final FrameLayout bannerContainer;

  public final Banner bottomBanner;

  public final Banner topBanner;

  /**
   * Takes the top banner before the bottom one; both have the type Banner, so swapping them
   * compiles without error.
   */
  public BannerLayoutBinding(LinearLayout rootView, Banner topBanner, Banner bottomBanner,
      FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.topBanner = topBanner;
    this.bottomBanner = bottomBanner;
    this.bannerContainer = bannerContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
