/*
 * Bundles the views of a detail panel under a RelativeLayout root: a title, four images, row and
 * section containers, five labels, a status text and a footer text. It only stores references
 * handed to its constructor and exposes them as public final fields, with getRoot giving back the
 * outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DetailPanelBinding implements ViewBinding {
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

    public final RelativeLayout actionLayout;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    /**
     * Typed as AppCompatTextView rather than plain TextView, so the view passed in must be that
     * class or a subclass of it.
     */
    public final AppCompatTextView statusText;

    public final TextView footerText;

    /**
     * The parameter named rightIcon is stored in the field iconView. Values are taken by position
     * without null checks, so the many same-typed TextView and ImageView arguments must be passed
     * in exactly this order.
     */
    public DetailPanelBinding(RelativeLayout relativeLayout, TextView titleView, ImageView avatarView, ImageView badgeView, ImageView coverView, ImageView rightIcon, LinearLayout topRow, RelativeLayout headerLayout, RelativeLayout bodyLayout, LinearLayout footerRow, RelativeLayout actionLayout, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, AppCompatTextView statusText, TextView footerText) {
        this.rootView = relativeLayout;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.coverView = coverView;
        this.iconView = rightIcon;
        this.topRow = topRow;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerRow = footerRow;
        this.actionLayout = actionLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
