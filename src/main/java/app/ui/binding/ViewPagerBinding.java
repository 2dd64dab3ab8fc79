/*
 * Holds a LinearLayout root, two TextViews and a ViewPager from one layout, and returns the root
 * from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBinding implements ViewBinding {
  public final TextView leftTab;

  public final TextView rightTab;

  public final ViewPager pager;

  public final LinearLayout rootView;

  /**
   * leftTab comes before rightTab; both are TextView, so swapping them compiles without error.
   */
  public ViewPagerBinding(LinearLayout rootView, TextView leftTab, TextView rightTab,
      ViewPager pager) {
    this.rootView = rootView;
    this.leftTab = leftTab;
    this.rightTab = rightTab;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
