/*
 * Shows a list of visitor profiles with loading, error, empty and content states. initViews sets
 * up the page-state view, the RecyclerView and a VisitorAdapter with its empty view and click
 * listeners. loadVisitors asks MemberManager for member data under this activity's toString() key,
 * then passes its visible flag to the presenter. showVisitors takes the resulting list and uses
 * the adapter created in initViews. A Ticket event on EventBus reruns the load, and onDestroy
 * releases both the MemberManager key and the bus registration.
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

import common.util.StringUtils;
import mvp.base.PresenterActivity;
import app.im.bootstrap.ToastUtils;
import app.user.manager.MemberManager;
import app.user.callback.ResultCallback;
import app.ui.binding.RecyclerLayoutBinding;
import app.model2.Ticket;
import app.mine.listener.VisitorItemClickListener;
import app.mine.listener.VisitorCardClickListener;
import app.mine.listener.VisitorClickListener;
import app.ui.adapter2.VisitorAdapter;
import app.presenter.VisitorPresenter;
import app.presenter.VisitorPresenterImpl;
import app.presenter.VisitorView;
import app.model.remote.TimeBean;
import app.model.remote.ProfileBean2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客列表界面
 */
public class VisitorActivity extends PresenterActivity implements VisitorView {

    public VisitorAdapter adapter;
    public List<ProfileBean2> visitorList;

    public static void start(Context context) {
        StringUtils.startActivity(context, VisitorActivity.class);
    }

    @Override
    public void initData() {
        new VisitorPresenterImpl(this);
        new ArrayList<>();

        // 获取数据
        loadVisitors();
    }

    @Override
    public void showError() {
        pageStateView.showError();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        //注册eventbus
        EventBus.getDefault().register(this);

        // Only the RecyclerView is treated as content, so the loading, error and empty states hide
        // or show it as a unit.
        pageStateView.contentViews = new View[]{((RecyclerLayoutBinding) binding).recyclerView};
        pageStateView.showLoading();
        // Retry first switches back to the loading state, then repeats the full
        // member-then-visitors fetch.
        pageStateView.setOnClickRefreshListener(() -> {
            pageStateView.showLoading();
            loadVisitors();
        });

        // 设置返回
        ((RecyclerLayoutBinding) binding).icon.setOnClickListener(v -> {
            finish();
        });

        //设置布局管理器
        ((RecyclerLayoutBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 设置适配器
        adapter = new VisitorAdapter();

        //绑定空数据视图
        View emptyView = LinearLayout.inflate(this, R.layout.view_visitor_empty_layout, null);
        ImageView empty_img = emptyView.findViewById(R.id.empty_img);
        TextView tvTips = emptyView.findViewById(R.id.empty_hint_text);
        Button emptyBtn = emptyView.findViewById(R.id.empty_btn);
        emptyBtn.setText(getString(R.string.empty_visitor_list_btn_text));
        tvTips.setText(getString(R.string.empty_visitor_list_hint_text));
        empty_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_empty_visitor));
        // VisitorClickListener receives this activity so it can act on it, for example through the
        // public jumpToVip.
        emptyBtn.setOnClickListener(new VisitorClickListener(this));
        adapter.setEmptyView(emptyView);

        //设置需要加入点击事件的子视图
        adapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new VisitorItemClickListener(this));
        adapter.setOnItemClickListener(new VisitorCardClickListener(this));

        //为布局设置适配器
        ((RecyclerLayoutBinding) binding).recyclerView.setAdapter(adapter);
    }

    @Override
    public void showVisitors(List<ProfileBean2> visitors, boolean isVip) {
        visitorList = visitors;
        // A null list and an empty list both lead to the empty state, and the adapter keeps
        // whatever rows it had before.
        if (visitors == null || visitors.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.showContent();
            // roundCorners is set before setList so rows bound from the new list already see the
            // VIP flag.
            adapter.roundCorners = isVip;
            adapter.setList(visitorList);
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_visitor, null, false);
        // 逐个查找必需的子视图，缺失时报告对应的资源名
        int missingId = R.id.iv_backUp;
        ImageView ivBackUp = root.findViewById(R.id.iv_backUp);
        if (ivBackUp != null) {
            missingId = R.id.rlt_title;
            RelativeLayout rltTitle = root.findViewById(R.id.rlt_title);
            if (rltTitle != null) {
                missingId = R.id.rv_visitor;
                RecyclerView rvVisitor = root.findViewById(R.id.rv_visitor);
                if (rvVisitor != null) {
                    missingId = R.id.tv_settings;
                    TextView tvSettings = root.findViewById(R.id.tv_settings);
                    if (tvSettings != null) {
                        // Casting root to RelativeLayout requires activity_visitor's root element
                        // to be a RelativeLayout; otherwise this throws ClassCastException.
                        return new RecyclerLayoutBinding((RelativeLayout) root, ivBackUp, rltTitle, rvVisitor, tvSettings);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delivered on the main thread, so the page-state calls below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket event) {
        // 跟新获取访客数据
        pageStateView.showLoading();
        loadVisitors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same toString() key as fetchMember in loadVisitors, so the entry stored for
        // this instance is removed.
        MemberManager.getInstance().remove(this.toString());
        // Matches the register call in initViews, so the bus stops delivering Ticket events to
        // this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取VIP信息
     */
    private void loadVisitors() {
        MemberManager.getInstance().fetchMember(this.toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes MemberManager returns a TimeBean; any other type throws
                // ClassCastException inside the callback.
                TimeBean time = (TimeBean) data;
                ((VisitorPresenter) presenter).loadVisitors(time.visible);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed member fetch never reaches the presenter, so the visitor list is not
                // requested, and the failure is logged with its code and message.
                pageStateView.showError();
                ToastUtils.logError("VisitorActivity", "getUserVipInfo", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * 点击空数据按钮的点击事件
     */
    public void jumpToVip() {
        VipActivity.start(this, "4");
    }

    // 是否开启侧滑返回
    @Override
    public boolean isSwipeEnabled() {
        // Returning true enables swipe-to-go-back for this screen.
        return true;
    }
}
