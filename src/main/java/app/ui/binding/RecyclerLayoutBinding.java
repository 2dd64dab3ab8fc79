/*
 * Wraps a RelativeLayout root holding an icon, an inner RelativeLayout container, a RecyclerView
 * and a title, each stored as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView icon;

    public final RelativeLayout container;

    public final RecyclerView recyclerView;

    public final TextView title;

    /**
     * The parameter called linearLayout is a RelativeLayout and becomes container, and listTitle
     * becomes title. No argument is null-checked.
     */
    public RecyclerLayoutBinding(RelativeLayout relativeLayout, ImageView iconView, RelativeLayout linearLayout, RecyclerView recyclerView, TextView listTitle) {
        this.rootView = relativeLayout;
        this.icon = iconView;
        this.container = linearLayout;
        this.recyclerView = recyclerView;
        this.title = listTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
