/*
 * Holds ready-found references to the views of one form screen: four check boxes, a text input, an
 * icon, a progress bar, five row containers and two labels, all under a RelativeLayout root. The
 * class does no lookup of its own, so whoever builds it must find every view first and pass it in.
 * After that, code reaches the views through the public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxFormBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final CheckBox checkBoxOne;

    public final CheckBox checkBoxTwo;

    public final CheckBox checkBoxThree;

    public final CheckBox checkBoxFour;

    public final EditText inputField;

    public final ImageView iconView;

    public final ProgressBar progressBar;

    public final RelativeLayout rowOne;

    public final RelativeLayout rowTwo;

    public final RelativeLayout rowThree;

    public final RelativeLayout rowFour;

    public final RelativeLayout rowFive;

    public final TextView labelPrimary;

    public final TextView labelSecondary;

    /**
     * Arguments are stored by position with no null check. Several share a type, so swapping two
     * check boxes or two rows still compiles and silently binds the wrong view.
     */
    public CheckBoxFormBinding(RelativeLayout relativeLayout, CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree, CheckBox checkBoxFour, EditText editText, ImageView iconView, ProgressBar progressBar, RelativeLayout rowOne, RelativeLayout rowTwo, RelativeLayout rowThree, RelativeLayout rowFour, RelativeLayout rowFive, TextView labelPrimary, TextView labelSecondary) {
        this.rootView = relativeLayout;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.checkBoxFour = checkBoxFour;
        this.inputField = editText;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
    }

    /**
     * Satisfies ViewBinding by returning the root layout passed first to the constructor.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
