/*
 * Holds a header built from a RelativeLayout root, an icon, an inner RelativeLayout container and
 * three text views, storing each as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextHeaderBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView iconView;

    public final RelativeLayout container;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView footerView;

    /**
     * The parameter linearLayout is a RelativeLayout stored in container. titleView, subtitleView
     * and footerView are all TextView and are bound by position only.
     */
    public TextHeaderBinding(RelativeLayout relativeLayout, ImageView iconView, RelativeLayout linearLayout, TextView titleView, TextView subtitleView, TextView footerView) {
        this.rootView = relativeLayout;
        this.iconView = iconView;
        this.container = linearLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
