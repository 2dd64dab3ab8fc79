/*
 * Collects the views of a profile summary under a RelativeLayout root: a title, four images, two
 * linear rows, two relative sections and five labels. It has no lookup logic; the constructor
 * stores each reference and the public final fields hand them out.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileSummaryBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView titleView;

    public final ImageView avatarView;

    public final ImageView badgeView;

    public final ImageView coverView;

    public final ImageView iconView;

    public final LinearLayout topRow;

    public final RelativeLayout headerLayout;

    public final RelativeLayout bodyLayout;

    public final LinearLayout footerRow;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    /**
     * All fifteen arguments are stored as given without null checks. The four ImageViews and five
     * TextViews are told apart only by position, so a reordered call still compiles.
     */
    public ProfileSummaryBinding(RelativeLayout relativeLayout, TextView titleView, ImageView avatarView, ImageView badgeView, ImageView coverView, ImageView iconView, LinearLayout topRow, RelativeLayout headerLayout, RelativeLayout bodyLayout, LinearLayout footerRow, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
        this.rootView = relativeLayout;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.coverView = coverView;
        this.iconView = iconView;
        this.topRow = topRow;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerRow = footerRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Returns the RelativeLayout passed first to the constructor, the outermost view of this
     * group.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
