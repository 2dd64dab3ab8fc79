/*
 * Pairs a ViewPager and a RecyclerView under a LinearLayout root, stored exactly as the
 * constructor receives them.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class PagerRecyclerBinding implements ViewBinding {

  
  public final LinearLayout rootView;

  
  public final ViewPager viewPager;

  
  /**
   * Same pairing as PagerListBinding, without its icon and text views.
   */
  public final RecyclerView recyclerList;

  public PagerRecyclerBinding(LinearLayout rootView,
      ViewPager viewPager,
      RecyclerView recyclerList) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.recyclerList = recyclerList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
