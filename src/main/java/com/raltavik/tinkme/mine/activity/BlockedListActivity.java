/*
 * Lists the users the current user has blocked and lets them unblock each one. The presenter
 * fetches the list at start-up and on refresh, and results arrive in showBlockedList, which
 * switches the page between its empty and content states. Unblock taps on a row go through
 * BlockedItemClickListener, and a successful unblock removes that row. A Ticket event on the
 * EventBus triggers a fresh load, so the activity registers in initViews and unregisters in
 * onDestroy.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import mvp.base.BasePresenter;
import mvp.base.PresenterActivity;
import app.user.manager.MemberManager;
import app.ui.binding.ItemBinding;
import app.model2.Ticket;
import app.ui.adapter2.BlockedUserAdapter;
import app.mine.listener.BlockedItemClickListener;
import app.presenter.BlockedListPresenter;
import app.presenter.BlockedListPresenterImpl;
import app.presenter.BlockedListView;
import app.model.remote.ItemSummary;
import common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockedListActivity extends PresenterActivity implements BlockedListView {

    public BlockedUserAdapter adapter;

    // lets the list's click listener reach the presenter
    public static BlockedListPresenter getPresenter(BlockedListActivity activity) {
        return (BlockedListPresenter) activity.presenter;
    }

    public static void start(Context context) {
        StringUtils.startActivity(context, BlockedListActivity.class);
    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_blocked_list, null, false);
        // Required views are checked in order, and id tracks the current one, so the exception
        // names the first missing view.
        int id = R.id.iv_backUp;
        ImageView ivBackUp = (ImageView) view.findViewById(R.id.iv_backUp);
        if (ivBackUp != null) {
            id = R.id.rlt_title;
            RelativeLayout rltTitle = (RelativeLayout) view.findViewById(R.id.rlt_title);
            if (rltTitle != null) {
                id = R.id.rv_block_list;
                RecyclerView rvBlockList = (RecyclerView) view.findViewById(R.id.rv_block_list);
                if (rvBlockList != null) {
                    id = R.id.tv_contact_us;
                    TextView tvContactUs = (TextView) view.findViewById(R.id.tv_contact_us);
                    if (tvContactUs != null) {
                        return new ItemBinding((RelativeLayout) view, ivBackUp, rltTitle, rvBlockList, tvContactUs);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void initPresenter() {
        // Loading starts as soon as the presenter is created; results come back through
        // showBlockedList or showBlockedListError.
        new BlockedListPresenterImpl(this);
        ((BlockedListPresenter) presenter).getBlockedList();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must be paired with the unregister in onDestroy; getVipEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
        ((ItemBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlockedUserAdapter(this);
        // Only taps on a row's tv_unblock view reach the child click listener.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new BlockedItemClickListener(this));
        ((ItemBinding) binding).recyclerView.setAdapter(adapter);
        // The recycler view is the content that pageStateView swaps with its loading, empty and
        // error states.
        pageStateView.contentViews = new View[]{((ItemBinding) binding).recyclerView};
        pageStateView.showLoading();
        // A refresh tap shows loading again and repeats the same fetch.
        pageStateView.setOnClickRefreshListener(() -> {
            pageStateView.showLoading();
            ((BlockedListPresenter) presenter).getBlockedList();
        });
        ((ItemBinding) binding).ivIcon.setOnClickListener(v -> finish());
    }

    @Override
    public void showBlockedList(List<ItemSummary> summaryList) {
        // A null list and an empty list both show the empty state, and the adapter keeps its old
        // data in that case.
        if (summaryList == null || summaryList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.showContent();
            adapter.setList(summaryList);
        }
    }

    @Override
    public void showBlockedListError() {
        pageStateView.showError();
    }

    @Override
    public void onUnblockSuccess(ItemSummary summary) {
        dismissLoadingDialog();
        // Removes the unblocked entry; when it was the last row, the page switches to the empty
        // state.
        adapter.remove(summary);
        if (adapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onUnblockError() {
        dismissLoadingDialog();
    }

    /**
     * Delivered on the main thread, so the page state can be changed here directly. Any posted
     * Ticket reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket pair) {
        pageStateView.showLoading();
        ((BlockedListPresenter) presenter).getBlockedList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes from MemberManager the key formed by this activity's toString().
        MemberManager.getInstance().remove(this.toString());
        EventBus.getDefault().unregister(this);
    }

}
