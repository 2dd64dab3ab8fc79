/*
 * Keeps the views of an edit form layout in one holder: a title, three EditText inputs, an icon,
 * the form RelativeLayout, a label, three plain Views and three more text views. The root is a
 * LinearLayout, and the constructor only stores what it receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class EditPageBinding implements ViewBinding {

  public final EditText etFirst;

  public final EditText etSecond;

  public final EditText etThird;

  public final ImageView ivIcon;

  public final View lineOne;

  public final View lineThree;

  public final View lineTwo;

  public final RelativeLayout layoutForm;

  public final LinearLayout root;

  public final TextView tvLabel;

  public final TextView tvOne;

  public final TextView tvThree;

  public final TextView tvTitle;

  public final TextView tvTwo;

  /**
   * Parameter order is not field order: tvTitle comes right after root, and the three line views
   * sit between tvLabel and tvOne, so callers must follow this signature.
   */
  public EditPageBinding(LinearLayout root, TextView tvTitle, EditText etFirst, EditText etSecond,
      EditText etThird, ImageView ivIcon, RelativeLayout layoutForm, TextView tvLabel, View lineOne,
      View lineTwo, View lineThree, TextView tvOne, TextView tvTwo, TextView tvThree) {
    this.root = root;
    this.tvTitle = tvTitle;
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.etThird = etThird;
    this.ivIcon = ivIcon;
    this.layoutForm = layoutForm;
    this.tvLabel = tvLabel;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.lineThree = lineThree;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
  }

  @Override
  public  View getRoot() {
    return root;
  }
}
