/*
 * Bundles a refreshable list screen's views under a RelativeLayout root: a MiloRefreshLayout, a
 * PageStateView, an icon, a LinearLayout toolbar and two RecyclerViews. The constructor only
 * stores references, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.common.view.PageStateView;

public final class RefreshListBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final MiloRefreshLayout refreshLayout;

    public final PageStateView pageStateView;

    public final ImageView iconView;

    public final LinearLayout toolbar;

    public final RecyclerView listView;

    public final RecyclerView secondListView;

    /**
     * listView and secondListView share a type, so they are told apart only by argument order.
     * Nothing is null-checked.
     */
    public RefreshListBinding(RelativeLayout relativeLayout, MiloRefreshLayout refreshLayout, PageStateView pageStateView, ImageView iconView, LinearLayout toolbar, RecyclerView listView, RecyclerView secondListView) {
        this.rootView = relativeLayout;
        this.refreshLayout = refreshLayout;
        this.pageStateView = pageStateView;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.listView = listView;
        this.secondListView = secondListView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
