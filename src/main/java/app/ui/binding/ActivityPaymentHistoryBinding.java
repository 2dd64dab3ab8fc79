/*
 * Holds the views of the payment history screen: a title bar, a list inside a MiloRefreshLayout,
 * an icon and a contact text. getRoot returns the top RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

/**
 * Binding of view_visitor_empty_layout, built by PaymentHistoryActivity.inflateBinding.
 */
public final class ActivityPaymentHistoryBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView iconView;
    public final RelativeLayout titleLayout;
    public final RecyclerView listView;
    /**
     * The project's own refresh layout, which holds the list.
     */
    public final MiloRefreshLayout refreshLayout;
    public final TextView contactText;

    /**
     * Stores each view as given, with no null check. rootView and titleLayout are both
     * RelativeLayouts, so swapping them still compiles.
     */
    public ActivityPaymentHistoryBinding(RelativeLayout rootView, ImageView iconView, RelativeLayout titleLayout, RecyclerView listView, MiloRefreshLayout refreshLayout, TextView contactText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleLayout = titleLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.contactText = contactText;
    }

    @Override
    public View getRoot() {
        // Always the same rootView.
        return rootView;
    }
}
