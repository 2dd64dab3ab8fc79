/*
 * Holds the views of a refreshable list screen under a RelativeLayout root: a back button, header
 * and content layouts, a RecyclerView, a MiloRefreshLayout and a text view. The constructor only
 * stores the references passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public final class ListRefreshBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView backButton;

    public final RelativeLayout headerLayout;

    public final RelativeLayout contentLayout;

    public final RecyclerView listView;

    public final MiloRefreshLayout refreshLayout;

    public final TextView emptyText;

    /**
     * headerLayout and contentLayout are both RelativeLayout and are bound only by position, with
     * no null checks.
     */
    public ListRefreshBinding(RelativeLayout relativeLayout, ImageView backButton, RelativeLayout headerLayout, RelativeLayout contentLayout, RecyclerView listView, MiloRefreshLayout refreshLayout, TextView emptyText) {
        this.rootView = relativeLayout;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
