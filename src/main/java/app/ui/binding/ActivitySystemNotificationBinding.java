/*
 * Holds the five views of the system notification screen as typed final fields, so callers reach
 * them without lookups; all of them are handed in through the constructor, and getRoot exposes the
 * outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_system_notification, built by SystemNotificationActivity.inflateBinding.
 */
public final class ActivitySystemNotificationBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView backIcon;
    public final RelativeLayout titleLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    /**
     * Does no lookup or null check: callers pass views already found, in this order. Two
     * parameters share the RelativeLayout type, so swapping them would still compile but bind the
     * wrong views.
     */
    public ActivitySystemNotificationBinding(RelativeLayout rootView, ImageView backIcon, RelativeLayout titleLayout, RecyclerView recyclerView, TextView titleText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.titleLayout = titleLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
