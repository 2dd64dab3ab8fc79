package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.BlockedListActivity;

import app.model.remote.ItemSummary;

import h.d.a.c.a.d;
import h.d.a.c.a.g.b;

/**
 * Unblocks the clicked entry of BlockedListActivity.
 */
public class BlockedItemClickListener implements b {
    public final BlockedListActivity activity;

    public BlockedItemClickListener(BlockedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d adapter, View view, int position) {
        // Loading is shown before the unblock request is sent; position must be valid for the
        // adapter's items.
        activity.showLoadingDialog();
        BlockedListActivity.getPresenter(activity).unblock((ItemSummary) activity.adapter.a_4.get(position));
    }
}
