/*
 * Holds the views of the user level screen as typed final fields: level icon and text, a progress
 * bar, two LinearLayout groups, a level table list and descriptive texts. The constructor only
 * stores them, and getRoot returns the outer FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.raltavik.tinkme.common.view.GradientTextView;

/**
 * Binding of activity_user_level, built by UserLevelActivity.inflateBinding.
 */
public final class ActivityUserLevelBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivBackUp;
    public final ImageView ivLevel;
    public final ProgressBar levelProgressbar;
    public final LinearLayout llVideoAndGift;
    public final LinearLayout llVoiceAndPhoto;
    public final RecyclerView rvLevelTable;
    public final TextView tvDes;
    public final TextView tvHowUpgrade;
    /**
     * Typed as the app's own GradientTextView rather than TextView, so whatever is passed here
     * must be that class or a subclass of it.
     */
    public final GradientTextView tvLevel;
    public final TextView tvUserLevel;

    /**
     * No lookup or null check happens here. Callers pass views already found, in this order; the
     * adjacent LinearLayout pair and the TextView parameters can be swapped without a compile
     * error.
     */
    public ActivityUserLevelBinding(FrameLayout rootView, ImageView ivBackUp, ImageView ivLevel, ProgressBar levelProgressbar, LinearLayout llVideoAndGift, LinearLayout llVoiceAndPhoto, RecyclerView rvLevelTable, TextView tvDes, TextView tvHowUpgrade, GradientTextView tvLevel, TextView tvUserLevel) {
        this.rootView = rootView;
        this.ivBackUp = ivBackUp;
        this.ivLevel = ivLevel;
        this.levelProgressbar = levelProgressbar;
        this.llVideoAndGift = llVideoAndGift;
        this.llVoiceAndPhoto = llVoiceAndPhoto;
        this.rvLevelTable = rvLevelTable;
        this.tvDes = tvDes;
        this.tvHowUpgrade = tvHowUpgrade;
        this.tvLevel = tvLevel;
        this.tvUserLevel = tvUserLevel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
