/*
 * Shows a loading dialog, then passes the tapped row to the presenter's unblock. The row is read
 * from the activity's own adapter at the given position, not from the adapter argument, and is
 * cast to ItemSummary.
 */
package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.BlockedListActivity;

import app.model.remote.ItemSummary;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class BlockedItemClickListener implements OnItemChildClickListener {
    public final BlockedListActivity activity;

    public BlockedItemClickListener(BlockedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        activity.showLoadingDialog();
        BlockedListActivity.getPresenter(activity).unblock((ItemSummary) activity.adapter.getData().get(position));
    }
}
