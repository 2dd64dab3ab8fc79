/*
 * Holds the views of the add-user-info screen (gender choice images with check marks, a birthday
 * text and a year wheel, and a confirm button) as typed final fields; the constructor stores them
 * and getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.raltavik.tinkme.common.view.WheelView;

/**
 * Binding of activity_add_user_info, built by AddUserInfoActivity.inflateBinding.
 */
public final class AddUserInfoBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * Declared as a Button, whereas the similar RegistrationBinding types its matching control as
     * a plain TextView.
     */
    public final Button matchButton;
    public final ImageView backButton;
    public final ImageView femaleChecked;
    public final ImageView femaleHeaderImg;
    public final ImageView maleChecked;
    public final ImageView maleHeaderImg;
    public final ImageView milo;
    public final RelativeLayout headerImg;
    public final RelativeLayout timeSelector;
    public final TextView birthday;
    public final TextView chooseGender;
    /**
     * Typed as the app's own WheelView, so the view passed in must be that class or a subclass of
     * it.
     */
    public final WheelView yearWheel;

    /**
     * Stores the references as given, with no lookup or null check. Six consecutive ImageView
     * parameters mean a swapped argument, for example femaleChecked with maleChecked, would
     * compile and silently wire the wrong image.
     */
    public AddUserInfoBinding(RelativeLayout rootView, Button matchButton, ImageView backButton, ImageView femaleChecked, ImageView femaleHeaderImg, ImageView maleChecked, ImageView maleHeaderImg, ImageView milo, RelativeLayout headerImg, RelativeLayout timeSelector, TextView birthday, TextView chooseGender, WheelView yearWheel) {
        this.rootView = rootView;
        this.matchButton = matchButton;
        this.backButton = backButton;
        this.femaleChecked = femaleChecked;
        this.femaleHeaderImg = femaleHeaderImg;
        this.maleChecked = maleChecked;
        this.maleHeaderImg = maleHeaderImg;
        this.milo = milo;
        this.headerImg = headerImg;
        this.timeSelector = timeSelector;
        this.birthday = birthday;
        this.chooseGender = chooseGender;
        this.yearWheel = yearWheel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
