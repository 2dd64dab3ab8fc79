/*
 * Shows a one-shot list of system notifications fetched through the notify presenter with a
 * CountPairRequest whose counts are 1 and 50. initPresenter sends the first request with the
 * loading state shown, and the error-state retry sends the same request. showVisitRecords receives
 * the rows. A non-empty list gets a fresh layout manager, a fresh adapter and the content state,
 * and anything else gets the empty state. There is no paging or pull-to-refresh, and the back icon
 * is the only clickable view.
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

import mvp.base.PresenterActivity;
import app.ui.binding.ActivitySystemNotificationBinding;
import app.model.remote.WrapperBean;
import h.q.a.r.a.request.CountPairRequest;
import app.ui.adapter2.SystemNotifyAdapter;
import app.presenter.NotifyPresenter;
import app.presenter.NotifyView;
import app.presenter.SystemNotificationPresenterImpl;
import common.util.StringUtils;

import java.util.List;

/**
 * @description 系统通知
 */
public class SystemNotificationActivity extends PresenterActivity implements NotifyView, View.OnClickListener {

    public static void start(Context context) {
        StringUtils.startActivity(context, SystemNotificationActivity.class);
    }

    @Override
    public void initPresenter() {
        // This is built with this activity as its NotifyView, and the request below goes through
        // the presenter field.
        new SystemNotificationPresenterImpl(this);
        pageStateView.showLoading();
        CountPairRequest countPairRequest = new CountPairRequest();
        countPairRequest.firstCount = 1;
        // The retry listener in initViews uses the same counts, so change both together.
        countPairRequest.secondCount = 50;
        ((NotifyPresenter) presenter).sendNotify(countPairRequest);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((ActivitySystemNotificationBinding) binding).backIcon.setOnClickListener(this);
        // The recycler view is registered as the content that pageStateView's states apply to.
        pageStateView.contentViews = new View[]{((ActivitySystemNotificationBinding) binding).recyclerView};
        pageStateView.setOnClickRefreshListener(() -> {
            pageStateView.showLoading();
            CountPairRequest countPairRequest = new CountPairRequest();
            countPairRequest.firstCount = 1;
            countPairRequest.secondCount = 50;
            ((NotifyPresenter) presenter).sendNotify(countPairRequest);
        });
    }

    @Override
    public ViewBinding inflateBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_system_notification, null, false);
        int missingId = R.id.iv_back;
        ImageView backIcon = rootView.findViewById(R.id.iv_back);
        if (backIcon != null) {
            missingId = R.id.rlt_title;
            RelativeLayout titleLayout = rootView.findViewById(R.id.rlt_title);
            if (titleLayout != null) {
                missingId = R.id.rv_system_notification;
                RecyclerView recyclerView = rootView.findViewById(R.id.rv_system_notification);
                if (recyclerView != null) {
                    missingId = R.id.tv_title;
                    TextView titleText = rootView.findViewById(R.id.tv_title);
                    if (titleText != null) {
                        return new ActivitySystemNotificationBinding((RelativeLayout) rootView, backIcon, titleLayout,
                                recyclerView, titleText);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void showError(int code, String msg) {
        // code and msg are ignored, so every failure shows the same error state, whose retry
        // repeats the first request.
        pageStateView.showError();
    }

    @Override
    public void showVisitRecords(List<WrapperBean.TimedEntry> list) {
        // Null and empty both lead to the empty state. Each non-empty reply replaces the adapter,
        // so after a retry only the latest rows are shown.
        if (list != null && list.size() > 0) {
            ((ActivitySystemNotificationBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
            SystemNotifyAdapter systemNotifyAdapter = new SystemNotifyAdapter(list);
            ((ActivitySystemNotificationBinding) binding).recyclerView.setAdapter(systemNotifyAdapter);
            pageStateView.showContent();
        } else {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, and any other id falls through to no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }
}
