/*
 * Holds references to a profile detail layout whose root is a ScrollView rather than a
 * RelativeLayout or LinearLayout. The layout has a divider View plus numbered groups of
 * ImageViews, LinearLayouts, FrameLayouts, RelativeLayouts and TextViews. The constructor only
 * stores its thirty-nine arguments, and getRoot returns the scroll view, so callers place the
 * whole layout through that one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ProfileDetailBinding implements ViewBinding {
  /**
   * A plain View field, so the divider's concrete type is not fixed here.
   */
  public final View divider;

  public final FrameLayout frameOne;

  public final FrameLayout frameThree;

  public final FrameLayout frameTwo;

  public final ImageView imageEight;

  public final ImageView imageFive;

  public final ImageView imageFour;

  public final ImageView imageOne;

  public final ImageView imageSeven;

  public final ImageView imageSix;

  public final ImageView imageThree;

  public final ImageView imageTwo;

  public final LinearLayout layoutFive;

  public final LinearLayout layoutFour;

  public final LinearLayout layoutOne;

  public final LinearLayout layoutSeven;

  public final LinearLayout layoutSix;

  public final LinearLayout layoutThree;

  public final LinearLayout layoutTwo;

  public final RelativeLayout relativeFive;

  public final RelativeLayout relativeFour;

  public final RelativeLayout relativeOne;

  public final RelativeLayout relativeSeven;

  public final RelativeLayout relativeSix;

  public final RelativeLayout relativeThree;

  public final RelativeLayout relativeTwo;

  /**
   * The layout root, held here in place of a rootView field; getRoot returns it.
   */
  public final ScrollView scrollView;

  public final TextView textEight;

  public final TextView textEleven;

  /**
   * textFour, textSeven and textTen are AppCompatTextView, while the other nine text fields are
   * plain TextView, so code that needs AppCompat features can rely on only these three.
   */
  public final AppCompatTextView textFour;

  public final TextView textFive;

  public final TextView textNine;

  public final TextView textOne;

  public final AppCompatTextView textSeven;

  public final TextView textSix;

  public final AppCompatTextView textTen;

  public final TextView textThree;

  public final TextView textTwelve;

  public final TextView textTwo;

  /**
   * The parameters interleave types in a fixed order that differs from the field declarations. For
   * example, divider sits between imageSix and imageSeven, and frameOne sits between layoutThree
   * and layoutFour. With twelve TextViews and seven RelativeLayouts in runs, a swapped argument
   * compiles silently and binds the wrong view.
   */
  public ProfileDetailBinding(ScrollView scrollView, ImageView imageOne, ImageView imageTwo,
      ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix,
      View divider, ImageView imageSeven, ImageView imageEight, LinearLayout layoutOne,
      LinearLayout layoutTwo, LinearLayout layoutThree, FrameLayout frameOne,
      LinearLayout layoutFour, LinearLayout layoutFive, FrameLayout frameTwo,
      FrameLayout frameThree, LinearLayout layoutSix, LinearLayout layoutSeven,
      RelativeLayout relativeOne, RelativeLayout relativeTwo, RelativeLayout relativeThree,
      RelativeLayout relativeFour, RelativeLayout relativeFive, RelativeLayout relativeSix,
      RelativeLayout relativeSeven, TextView textOne, TextView textTwo, TextView textThree,
      AppCompatTextView textFour, TextView textFive, TextView textSix, AppCompatTextView textSeven,
      TextView textEight, TextView textNine, AppCompatTextView textTen, TextView textEleven,
      TextView textTwelve) {
    // Only assignments happen here; nothing checks for null, so a null argument surfaces later,
    // when a caller uses that field.
    this.scrollView = scrollView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.divider = divider;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.frameOne = frameOne;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.relativeThree = relativeThree;
    this.relativeFour = relativeFour;
    this.relativeFive = relativeFive;
    this.relativeSix = relativeSix;
    this.relativeSeven = relativeSeven;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
  }

  /**
   * Returns scrollView, since this class has no separate rootView.
   */
  @Override
  public View getRoot() {
    return scrollView;
  }
}
