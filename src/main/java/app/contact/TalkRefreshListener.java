/*
 * Passes a pull-to-refresh on the chat list to the talk screen's loader for older history.
 */
package app.contact;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milero.michat.ui.TalkActivity;

/**
 * 下拉刷新监听
 */

public class TalkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TalkActivity activity;

    public TalkRefreshListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TalkActivity.loadMoreHistory(activity);
    }

}
