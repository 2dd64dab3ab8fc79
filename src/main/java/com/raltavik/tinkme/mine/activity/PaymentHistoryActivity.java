/*
 * Shows a paged list of payment history entries loaded through the payment presenter, with each
 * request's start set to the current page index and its end fixed at 20. Every fresh load resets
 * pageIndex to 1: the first setup, a retry from the error state, a pull-to-refresh, and a Ticket
 * event from EventBus. Load-more sends pageIndex unchanged. Replies land in showPaymentHistory,
 * which stops both refresh indicators, clears the adapter for a page-1 reply, appends the rows and
 * advances pageIndex. The activity registers on EventBus in initViews and unregisters in
 * onDestroy, so Ticket events reach it only between those two calls.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

import mvp.base.PresenterActivity;
import app.ui.binding.ActivityPaymentHistoryBinding;
import app.model2.Ticket;
import app.model.remote.UserBean;
import h.q.a.r.a.request.RangeRequest;
import app.ui.adapter2.PayHistoryAdapter;
import app.mine.listener.PaymentHistoryItemClickListener;
import app.presenter.PaymentPresenter;
import app.presenter.PaymentPresenterImpl;
import app.presenter.PaymentView;
import app.user.manager.MemberManager;
import common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 支付历史记录
 */
public class PaymentHistoryActivity extends PresenterActivity implements PaymentView {

    public PayHistoryAdapter adapter;
    /**
     * This is the next page number that load-more asks for. It rises by one after each non-empty
     * reply: after replies for pages 1 and 2 it is 3, so the next load-more sends start = 3.
     */
    public int pageIndex = 1;

    public static void start(Context context) {
        StringUtils.startActivity(context, PaymentHistoryActivity.class);
    }

    @Override
    public void initPresenter() {
        // This is built with this activity as its PaymentView, and the load call below goes
        // through the presenter field.
        new PaymentPresenterImpl(this);
        RangeRequest rangeRequest = new RangeRequest();
        // pageIndex is reset before the request so the reply counts as page 1 and replaces
        // whatever rows the adapter holds.
        this.pageIndex = 1;
        rangeRequest.start = 1;
        rangeRequest.end = 20;
        ((PaymentPresenter) presenter).loadPaymentHistory(rangeRequest);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getVipEvent receives Ticket events only while this registration lasts, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        ((ActivityPaymentHistoryBinding) binding).listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayHistoryAdapter(this);
        View emptyView = LinearLayout.inflate(this, R.layout.view_visitor_empty_layout, null);
        ImageView emptyImage = emptyView.findViewById(R.id.empty_img);
        TextView emptyText = emptyView.findViewById(R.id.empty_hint_text);
        Button emptyButton = emptyView.findViewById(R.id.empty_btn);
        // The shared empty layout is reused here with its button hidden and its text and image
        // swapped for payment-specific ones.
        emptyButton.setVisibility(View.GONE);
        emptyText.setText(getString(R.string.empty_payment_list_hint_text));
        emptyImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_empty_payment));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new PaymentHistoryItemClickListener(this));
        ((ActivityPaymentHistoryBinding) binding).listView.setAdapter(adapter);
        pageStateView.contentViews = new View[]{((ActivityPaymentHistoryBinding) binding).listView};
        pageStateView.showLoading();
        // Retry from the error state repeats the initial load: it shows the loading state, sets
        // pageIndex back to 1, and sends start 1 and end 20.
        pageStateView.setOnClickRefreshListener(() -> {
            pageStateView.showLoading();
            RangeRequest rangeRequest = new RangeRequest();
            this.pageIndex = 1;
            rangeRequest.start = 1;
            rangeRequest.end = 20;
            ((PaymentPresenter) presenter).loadPaymentHistory(rangeRequest);
        });
        ((ActivityPaymentHistoryBinding) binding).iconView.setOnClickListener(v -> finish());
        ((ActivityPaymentHistoryBinding) binding).refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.MiloRefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                RangeRequest rangeRequest = new RangeRequest();
                // pageIndex is not advanced here because it moves only when a non-empty reply
                // arrives. An empty or failed load-more therefore asks for the same page again
                // next time.
                rangeRequest.start = pageIndex;
                rangeRequest.end = 20;
                ((PaymentPresenter) presenter).loadPaymentHistory(rangeRequest);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                RangeRequest rangeRequest = new RangeRequest();
                // The reset makes showPaymentHistory clear the old rows when the refreshed first
                // page arrives.
                pageIndex = 1;
                rangeRequest.start = 1;
                rangeRequest.end = 20;
                ((PaymentPresenter) presenter).loadPaymentHistory(rangeRequest);
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }


    @Override
    public void showError() {
        // Both indicators are finished because the failed request may have come from either a
        // pull-to-refresh or a load-more.
        pageStateView.showError();
        ((ActivityPaymentHistoryBinding) binding).refreshLayout.finishRefresh();
        ((ActivityPaymentHistoryBinding) binding).refreshLayout.finishLoadMore();
    }

    @Override
    public ViewBinding inflateBinding() {
        // Required views are checked in turn, and missingId is updated before each lookup so the
        // exception names the first one not found. The root is cast to RelativeLayout.
        View rootView = getLayoutInflater().inflate(R.layout.activity_payment_history, null, false);
        int missingId = R.id.iv_backUp;
        ImageView iconView = rootView.findViewById(R.id.iv_backUp);
        if (iconView != null) {
            missingId = R.id.rlt_title;
            RelativeLayout titleLayout = rootView.findViewById(R.id.rlt_title);
            if (titleLayout != null) {
                missingId = R.id.rv_payment_history;
                RecyclerView listView = rootView.findViewById(R.id.rv_payment_history);
                if (listView != null) {
                    missingId = R.id.swipe_refresh_layout;
                    MiloRefreshLayout refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
                    if (refreshLayout != null) {
                        missingId = R.id.tv_contact_us;
                        TextView contactText = rootView.findViewById(R.id.tv_contact_us);
                        if (contactText != null) {
                            return new ActivityPaymentHistoryBinding((RelativeLayout) rootView, iconView, titleLayout,
                                    listView, refreshLayout, contactText);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delivered on the main thread, so it can touch views. Any posted Ticket reloads from page 1
     * with the loading state shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket ticket) {
        pageStateView.showLoading();
        RangeRequest rangeRequest = new RangeRequest();
        this.pageIndex = 1;
        rangeRequest.start = 1;
        rangeRequest.end = 20;
        ((PaymentPresenter) presenter).loadPaymentHistory(rangeRequest);
    }

    @Override
    public void showPaymentHistory(List<UserBean> paymentHistory) {
        ((ActivityPaymentHistoryBinding) binding).refreshLayout.finishRefresh();
        ((ActivityPaymentHistoryBinding) binding).refreshLayout.finishLoadMore();
        // For page 1, an empty or null reply only switches the page state to content. On later
        // pages nothing changes, and pageIndex stays where it was.
        if (paymentHistory == null || paymentHistory.size() == 0) {
            if (pageIndex == 1) {
                pageStateView.showContent();
            }
        } else {
            // A page-1 reply replaces the list by clearing the old rows before the new ones are
            // added. pageIndex then moves on, for example from 1 to 2.
            if (pageIndex == 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            pageIndex++;
            pageStateView.showContent();
            adapter.addData(paymentHistory);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this activity's entry from MemberManager, keyed by its toString().
        MemberManager.getInstance().remove(this.toString());
        EventBus.getDefault().unregister(this);
    }

}
