/*
 * Holds references to a tabbed screen's views: a RelativeLayout root and header, a back icon, a
 * RadioGroup, four RadioButtons, a title TextView and a MiLoViewPager. All are set once and
 * exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.view.MiLoViewPager;

public final class RadioTabsBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView backIcon;

  public final RadioGroup tabGroup;

  public final RelativeLayout headerLayout;

  public final MiLoViewPager viewPager;

  public final RadioButton tabOne;

  public final RadioButton tabTwo;

  public final RadioButton tabThree;

  public final RadioButton tabFour;

  public final TextView titleText;

  /**
   * The argument order differs from the field order: the group and header come before backIcon,
   * and viewPager comes last. The four RadioButtons share a type, so swapping them compiles but
   * binds the wrong tabs.
   */
  public RadioTabsBinding(RelativeLayout rootView, RadioGroup tabGroup,
      RelativeLayout headerLayout, ImageView backIcon, RadioButton tabOne, RadioButton tabTwo,
      RadioButton tabThree, RadioButton tabFour, TextView titleText, MiLoViewPager viewPager) {
    this.rootView = rootView;
    this.tabGroup = tabGroup;
    this.headerLayout = headerLayout;
    this.backIcon = backIcon;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
    this.tabFour = tabFour;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
