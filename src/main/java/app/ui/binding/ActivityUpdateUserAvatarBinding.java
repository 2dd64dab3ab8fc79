/*
 * Holds the nine views of the avatar-setting screen in final fields that are set once by the
 * constructor; getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_update_user_avatar, built by UpdateUserAvatarActivity.inflateBinding.
 */
public final class ActivityUpdateUserAvatarBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btNextStep;
    public final ImageView ivBackUp;
    public final ImageView ivSetAvatar;
    public final TextView tvCongratulations;
    public final TextView tvDes;
    public final TextView tvSetAvatar;
    public final TextView tvSkip;
    public final TextView tvYourId;

    /**
     * Stores the views exactly as given, with no null check. The last five parameters are all
     * TextViews, so argument order alone matches each view to its field.
     */
    public ActivityUpdateUserAvatarBinding(RelativeLayout rootView, Button btNextStep, ImageView ivBackUp, ImageView ivSetAvatar, TextView tvCongratulations, TextView tvDes, TextView tvSetAvatar, TextView tvSkip, TextView tvYourId) {
        this.rootView = rootView;
        this.btNextStep = btNextStep;
        this.ivBackUp = ivBackUp;
        this.ivSetAvatar = ivSetAvatar;
        this.tvCongratulations = tvCongratulations;
        this.tvDes = tvDes;
        this.tvSetAvatar = tvSetAvatar;
        this.tvSkip = tvSkip;
        this.tvYourId = tvYourId;
    }

    @Override
    public View getRoot() {
        // rootView is the outermost view of the layout, the one ViewBinding requires getRoot to
        // return.
        return rootView;
    }
}
