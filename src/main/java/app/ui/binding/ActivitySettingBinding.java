/*
 * Holds the views of the settings screen once inflated: a title bar, a content list of clickable
 * rows, and a button. The class only keeps references and sets no listeners. getRoot returns the
 * top RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_setting, built by SettingActivity.inflateBinding.
 */
public final class ActivitySettingBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * The screen's only Button.
     */
    public final Button switchUserButton;
    public final ImageView backIcon;
    public final RelativeLayout aboutUsLayout;
    public final RelativeLayout blockListLayout;
    /**
     * The one LinearLayout, which holds the setting rows.
     */
    public final LinearLayout contentLayout;
    public final RelativeLayout feedbackLayout;
    public final RelativeLayout privacyPolicyLayout;
    public final RelativeLayout userInfoLayout;
    public final RelativeLayout titleLayout;
    public final TextView settingsText;

    /**
     * Stores the 11 views as given, with no null checks. Seven parameters are RelativeLayouts, the
     * root and the six rows and title, so two swapped rows would still compile and bind each
     * other's views. Keep this order at call sites.
     */
    public ActivitySettingBinding(RelativeLayout rootView, Button switchUserButton, ImageView backIcon, RelativeLayout aboutUsLayout, RelativeLayout blockListLayout, LinearLayout contentLayout, RelativeLayout feedbackLayout, RelativeLayout privacyPolicyLayout, RelativeLayout userInfoLayout, RelativeLayout titleLayout, TextView settingsText) {
        this.rootView = rootView;
        this.switchUserButton = switchUserButton;
        this.backIcon = backIcon;
        this.aboutUsLayout = aboutUsLayout;
        this.blockListLayout = blockListLayout;
        this.contentLayout = contentLayout;
        this.feedbackLayout = feedbackLayout;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.userInfoLayout = userInfoLayout;
        this.titleLayout = titleLayout;
        this.settingsText = settingsText;
    }

    @Override
    public View getRoot() {
        // Returns the same rootView on every call.
        return rootView;
    }
}
