/*
 * Holds the views of the third-party link screen once inflated. The class only stores references
 * and attaches no behaviour, and getRoot returns the top RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_link_third, built by LinkThirdActivity.inflateBinding.
 */
public final class ActivityLinkThirdBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * A TextView whose field name is "and".
     */
    public final TextView and;
    public final ImageView ivBackUp;
    public final ImageView ivFB;
    public final ImageView ivGG;
    public final ImageView ivMilo;
    public final LinearLayout llAgreement;
    /**
     * A RelativeLayout despite its ll prefix, like llGG below; the declared type decides which
     * layout parameters its children take.
     */
    public final RelativeLayout llFB;
    public final RelativeLayout llGG;
    public final LinearLayout llLoginMode;
    public final TextView tvDes;
    public final TextView tvFacebook;
    public final TextView tvGoogle;
    public final TextView tvPrivacyAgreement;
    public final TextView tvPrivacyPolicy;

    /**
     * Stores the 15 views as given, with no null checks. Five are TextViews, four ImageViews, and
     * the RelativeLayouts and LinearLayouts also repeat, so swapped arguments of one type still
     * compile and bind the wrong views. Keep the call sites in this order.
     */
    public ActivityLinkThirdBinding(RelativeLayout rootView, TextView and, ImageView ivBackUp, ImageView ivFB, ImageView ivGG, ImageView ivMilo, LinearLayout llAgreement, RelativeLayout llFB, RelativeLayout llGG, LinearLayout llLoginMode, TextView tvDes, TextView tvFacebook, TextView tvGoogle, TextView tvPrivacyAgreement, TextView tvPrivacyPolicy) {
        this.rootView = rootView;
        this.and = and;
        this.ivBackUp = ivBackUp;
        this.ivFB = ivFB;
        this.ivGG = ivGG;
        this.ivMilo = ivMilo;
        this.llAgreement = llAgreement;
        this.llFB = llFB;
        this.llGG = llGG;
        this.llLoginMode = llLoginMode;
        this.tvDes = tvDes;
        this.tvFacebook = tvFacebook;
        this.tvGoogle = tvGoogle;
        this.tvPrivacyAgreement = tvPrivacyAgreement;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
    }

    @Override
    public View getRoot() {
        // Returns the same rootView on every call.
        return rootView;
    }
}
