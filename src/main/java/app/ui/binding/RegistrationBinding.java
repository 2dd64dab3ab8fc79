/*
 * Holds the views of the registration screen (gender images with check marks, a top image, a
 * birthday text, a year wheel and a matching control) as typed final fields; the constructor
 * stores them and getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.raltavik.tinkme.common.view.WheelView;

/**
 * Binding of activity_registration, built by RegistrationActivity.inflateBinding.
 */
public final class RegistrationBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * Typed as TextView, not Button; because Button extends TextView, a Button in the layout would
     * also fit this field.
     */
    public final TextView btMatching;
    public final ImageView ivBackUp;
    public final ImageView ivFemaleChecked;
    public final ImageView ivFemaleHeaderImg;
    public final ImageView ivMaleChecked;
    public final ImageView ivMaleHeaderImg;
    public final ImageView ivTopBg;
    public final RelativeLayout rlHeaderImg;
    public final RelativeLayout rlTimeSelector;
    public final TextView tvBirthday;
    public final TextView tvChooseGender;
    /**
     * The app's own WheelView type, so the view passed in must be that class or one derived from
     * it.
     */
    public final WheelView wheelViewYear;

    /**
     * Stores the references with no lookup or null check. Six ImageViews and two RelativeLayouts
     * sit next to each other, so a swapped argument compiles and misroutes views.
     */
    public RegistrationBinding(RelativeLayout rootView, TextView btMatching, ImageView ivBackUp, ImageView ivFemaleChecked, ImageView ivFemaleHeaderImg, ImageView ivMaleChecked, ImageView ivMaleHeaderImg, ImageView ivTopBg, RelativeLayout rlHeaderImg, RelativeLayout rlTimeSelector, TextView tvBirthday, TextView tvChooseGender, WheelView wheelViewYear) {
        this.rootView = rootView;
        this.btMatching = btMatching;
        this.ivBackUp = ivBackUp;
        this.ivFemaleChecked = ivFemaleChecked;
        this.ivFemaleHeaderImg = ivFemaleHeaderImg;
        this.ivMaleChecked = ivMaleChecked;
        this.ivMaleHeaderImg = ivMaleHeaderImg;
        this.ivTopBg = ivTopBg;
        this.rlHeaderImg = rlHeaderImg;
        this.rlTimeSelector = rlTimeSelector;
        this.tvBirthday = tvBirthday;
        this.tvChooseGender = tvChooseGender;
        this.wheelViewYear = wheelViewYear;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
