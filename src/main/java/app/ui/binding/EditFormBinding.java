/*
 * Keeps final references to one form layout's views: a RelativeLayout root with a label, two
 * EditTexts, three ImageViews and a LinearLayout. All are set once through the constructor and
 * read directly by callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
  public final EditText editFirst;

  public final EditText editSecond;

  public final ImageView iconStart;

  public final ImageView iconMiddle;

  public final ImageView iconEnd;

  public final LinearLayout buttonBar;

  public final TextView labelText;

  public final RelativeLayout rootView;

  /**
   * The parameter order differs from the field order. The two EditTexts and the three ImageViews
   * share types, so a misordered call still compiles and binds the wrong view.
   */
  public EditFormBinding(RelativeLayout rootView, TextView labelText, EditText editFirst,
      EditText editSecond, ImageView iconStart, ImageView iconMiddle, ImageView iconEnd,
      LinearLayout buttonBar) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.iconStart = iconStart;
    this.iconMiddle = iconMiddle;
    this.iconEnd = iconEnd;
    this.buttonBar = buttonBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
