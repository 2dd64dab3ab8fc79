/*
 * Holds an icon, three TextViews, a RecyclerView and a ViewPager under one LinearLayout root.
 * Every field is final and set only by the constructor, which takes the views as given without
 * null checks.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class PagerListBinding implements ViewBinding {

  
  public final LinearLayout rootView;

  
  public final ImageView iconImage;

  
  public final RecyclerView recyclerList;

  
  public final TextView titleText;

  
  public final TextView subtitleText;

  
  public final TextView actionText;

  
  /**
   * The pager and the list are separate fields, and nothing here ties their positions or contents
   * together.
   */
  public final ViewPager viewPager;

  public PagerListBinding(LinearLayout rootView,
      ImageView iconImage,
      RecyclerView recyclerList,
      TextView titleText,
      TextView subtitleText,
      TextView actionText,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.recyclerList = recyclerList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
