/*
 * Holds the views of the set-password screen (two EditTexts, a save text, an icon, a title layout,
 * two divider lines and rule texts) as typed final fields; the constructor stores them and getRoot
 * returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_set_account_pwb, built by SetAccountPWBActivity.inflateBinding.
 */
public final class SetAccountPasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as TextView even though it acts as the save control, so only TextView methods are
     * available here without a cast.
     */
    public final TextView saveButton;
    public final EditText confirmEdit;
    public final EditText newPasswordEdit;
    public final ImageView iconView;
    public final RelativeLayout titleLayout;
    public final TextView changePasswordText;
    /**
     * Held as plain View, so only View methods such as visibility and background can be used
     * without a cast.
     */
    public final View lineThird;
    public final View lineTwo;
    public final TextView pwbRuleText;

    /**
     * No lookup or null check; the two EditTexts are adjacent, so passing them swapped would
     * compile and mix up the confirmation field and the new-password field.
     */
    public SetAccountPasswordBinding(LinearLayout rootView, TextView saveButton, EditText confirmEdit, EditText newPasswordEdit, ImageView iconView, RelativeLayout titleLayout, TextView changePasswordText, View lineThird, View lineTwo, TextView pwbRuleText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.confirmEdit = confirmEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.iconView = iconView;
        this.titleLayout = titleLayout;
        this.changePasswordText = changePasswordText;
        this.lineThird = lineThird;
        this.lineTwo = lineTwo;
        this.pwbRuleText = pwbRuleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
