/*
 * Holds the views of the user information screen as typed final fields: an account row, password
 * rows, two linked-account rows each with an icon, label and state text, and a contact text. The
 * constructor only stores the references, and getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_user_infomation, built by UserInfoActivity.inflateBinding.
 */
public final class ActivityUserInfomationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBackUp;
    public final ImageView ivFb;
    public final ImageView ivGg;
    public final ImageView ivNext;
    public final ImageView ivNextFb;
    public final ImageView ivNextGg;
    public final RelativeLayout rlChangePassword;
    public final RelativeLayout rlFb;
    public final RelativeLayout rlGg;
    /**
     * Unlike the other rl-prefixed fields, this one is declared LinearLayout, so the layout
     * element it is found from must be a LinearLayout or a subclass of it.
     */
    public final LinearLayout rlInfo;
    public final RelativeLayout rlPassword;
    public final RelativeLayout rlUserId;
    public final RelativeLayout rltTitle;
    public final TextView tvAccount;
    public final TextView tvContactUs;
    public final TextView tvFb;
    public final TextView tvGg;
    public final TextView tvLinkStateFb;
    public final TextView tvLinkStateGg;
    public final TextView tvPassword;
    public final TextView tvPasswordState;

    /**
     * The root and twenty-one views arrive in this fixed order with no lookup or null check. Runs
     * of same-typed parameters (six ImageViews, three RelativeLayouts, eight TextViews) mean that
     * a swapped argument compiles but wires the wrong view to a field.
     */
    public ActivityUserInfomationBinding(LinearLayout rootView, ImageView ivBackUp, ImageView ivFb, ImageView ivGg, ImageView ivNext, ImageView ivNextFb, ImageView ivNextGg, RelativeLayout rlChangePassword, RelativeLayout rlFb, RelativeLayout rlGg, LinearLayout rlInfo, RelativeLayout rlPassword, RelativeLayout rlUserId, RelativeLayout rltTitle, TextView tvAccount, TextView tvContactUs, TextView tvFb, TextView tvGg, TextView tvLinkStateFb, TextView tvLinkStateGg, TextView tvPassword, TextView tvPasswordState) {
        this.rootView = rootView;
        this.ivBackUp = ivBackUp;
        this.ivFb = ivFb;
        this.ivGg = ivGg;
        this.ivNext = ivNext;
        this.ivNextFb = ivNextFb;
        this.ivNextGg = ivNextGg;
        this.rlChangePassword = rlChangePassword;
        this.rlFb = rlFb;
        this.rlGg = rlGg;
        this.rlInfo = rlInfo;
        this.rlPassword = rlPassword;
        this.rlUserId = rlUserId;
        this.rltTitle = rltTitle;
        this.tvAccount = tvAccount;
        this.tvContactUs = tvContactUs;
        this.tvFb = tvFb;
        this.tvGg = tvGg;
        this.tvLinkStateFb = tvLinkStateFb;
        this.tvLinkStateGg = tvLinkStateGg;
        this.tvPassword = tvPassword;
        this.tvPasswordState = tvPasswordState;
    }

    @Override
    public View getRoot() {
        // Hands out the outer LinearLayout, which contains every other field's view.
        return rootView;
    }
}
