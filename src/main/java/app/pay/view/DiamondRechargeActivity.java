/*
 * Lists purchasable diamond packs in a three-column grid and shows a count panel filled by the
 * presenter. initData creates a VipPresenter, requests the product list with value "1" and then
 * issues the count call. The refresh handler repeats that same pair of calls. The count call alone
 * runs again on resume and on each Ticket event. Product results fill the adapter and keep the
 * pay-type labels as JSON for PayItemClickListener, which opens the payment screen; a Badge event
 * closes this screen.
 */
package app.pay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import app.model2.Ticket;
import app.ui.binding.DiamondsBinding;
import app.util.StringUtils;
import app.vip.adapter3.DiamondAdapter;
import mvp.base.PresenterActivity;
import presenter.VipListView;
import presenter.VipPresenter;
import presenter.VipView;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* 钻石列表 */
public class DiamondRechargeActivity extends PresenterActivity implements VipListView {
    public DiamondAdapter goodsAdapter;
    public String payTypeJson;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DiamondRechargeActivity.class));
    }

    @Override
    public ViewBinding getViewBinding() {
        return DiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initData() {
        // No reference is kept here; the casts to VipView below go through the inherited presenter
        // field.
        new VipPresenter(this);
        ValueRequest request = StringUtils.buildValueRequest(pageStateView);
        // The value "1" is sent on every product request from this screen, both here and in the
        // refresh handler.
        request.value = "1";
        ((VipView)presenter).loadVipProducts(request);
        ((VipView)presenter).onVipLoadError();//本地额度
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((DiamondsBinding)binding).backButton.setOnClickListener(v -> finish());
        // Registering the list as the watched view lets pageStateView switch it between its
        // content, empty and error states.
        pageStateView.watchViews = new View[]{((DiamondsBinding)binding).diamondsList};
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest request = StringUtils.buildValueRequest(pageStateView);
            request.value = "1";
            ((VipView)presenter).loadVipProducts(request);
            ((VipView)presenter).onVipLoadError();
        });
        ((DiamondsBinding)binding).diamondsList.setLayoutManager(new GridLayoutManager(this,3));//列
        goodsAdapter = new DiamondAdapter();
        ((DiamondsBinding)binding).diamondsList.setAdapter(goodsAdapter);
        // Item taps go to PayItemClickListener, which reads goodsAdapter and payTypeJson back from
        // this activity.
        goodsAdapter.h_3 = new PayItemClickListener(this);
        // This registration is paired with the unregister in onDestroy; without it, the Badge and
        // Ticket handlers below never run.
        EventBus.getDefault().register(this);
    }

    /**商品列表*/
    @Override
    public void showVipInfo(CollectionBean vipProductVo) {
        ToastUtils.log(DiamondRechargeActivity.class.getSimpleName(), "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A null or empty profiles list shows the empty state and leaves both the adapter and
        // payTypeJson unchanged.
        if (vipProductVo.profiles == null || vipProductVo.profiles.size() == 0) {
            pageStateView.showEmpty();

        } else {
            goodsAdapter.u(vipProductVo.profiles);
            pageStateView.showContent();
            if (vipProductVo.labels != null) {
                // When labels is null, payTypeJson keeps its earlier value, which is null on the
                // first load, and that value is what the payment screen receives.
                payTypeJson = new Gson().toJson(vipProductVo.labels);
            }
        }
    }

    @Override
    public void showLoading() {
    }

    /**本地额度**/
    @Override
    public void showProductList(CountBean countBeans) {
        TextView numText = ((DiamondsBinding)binding).diamondsNumText;
        // The count is appended to a fresh builder with an empty suffix. The panel and tip become
        // visible only once a count arrives, and showPayTypeError hides them again.
        StringUtils.appendAndSetText(new StringBuilder(), countBeans.count, "", numText);
        ((DiamondsBinding)binding).numsLayout.setVisibility(View.VISIBLE);
        ((DiamondsBinding)binding).tipsText.setVisibility(View.VISIBLE);
    }

    /**关闭页面**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        finish();
    }

    @Override
    public void hideLoading() {
        // On this screen, hideLoading is what switches the page to its error state, and
        // showLoading does nothing.
        pageStateView.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the count refresh while no presenter has been attached.
        if(presenter!=null){
            ((VipView)presenter).onVipLoadError();
        }
    }

    @Override
    public void showImageUrls(List<TitleBean> ads) {

    }

    /**报错**/
    @Override
    public void showPayTypeError() {
        ((DiamondsBinding)binding).numsLayout.setVisibility(View.INVISIBLE);
        ((DiamondsBinding)binding).tipsText.setVisibility(View.INVISIBLE);
    }

    /**
     * Each Ticket event re-requests the count, so the displayed number can update while the screen
     * stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(Ticket ticket) {
        ((VipView)presenter).onVipLoadError();
    }
}
