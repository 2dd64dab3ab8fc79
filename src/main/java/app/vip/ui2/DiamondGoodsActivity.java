/*
 * Shows diamond products in a three-column grid and opens the payment screen for a tapped item.
 * initData and the page's refresh action both ask the presenter for VIP info with value "1" and
 * for the product list. showVipInfo fills the grid and keeps the pay types as JSON, while
 * showProductList shows a count. GoodsClickListener reads goodsAdapter and payTypesJson from this
 * activity, so both fields must be set before a tap. A Badge event closes the screen and a Ticket
 * event reloads the product list.
 */
package app.vip.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import app.model2.Ticket;
import app.ui.binding.DiamondsBinding;
import app.vip.adapter4.DiamondAdapter;
import app.vip.mvp.VipPresenter;
import app.vip.mvp.VipPresenterImpl;
import app.vip.mvp.VipView;
import mvp.base.PresenterActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class DiamondGoodsActivity extends PresenterActivity
        implements VipView {

    public DiamondAdapter goodsAdapter;
    /**
     * JSON of the labels from the last showVipInfo call that had labels; it stays null until then
     * and is forwarded unchanged to the payment screen.
     */
    public String payTypesJson;

    public static void start(Context context) {
        h.a.b.a.a.O(context, DiamondGoodsActivity.class);
    }

    @Override
    public void initData() {
        new VipPresenterImpl(this);
        ValueRequest request = h.a.b.a.a.c(pageStateView);
        request.value = "1";
        ((VipPresenter) presenter).loadVipInfo(request);
        ((VipPresenter) presenter).loadProductList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((DiamondsBinding) binding).backButton.setOnClickListener(v -> finish());
        pageStateView.contentViews = new View[]{((DiamondsBinding) binding).diamondsList};
        // Retrying repeats the same two loads as initData.
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest request = h.a.b.a.a.c(pageStateView);
            request.value = "1";
            ((VipPresenter) presenter).loadVipInfo(request);
            ((VipPresenter) presenter).loadProductList();
        });

        RecyclerView diamondsList = ((DiamondsBinding) binding).diamondsList;
        diamondsList.setLayoutManager(new GridLayoutManager(this, 3));
        goodsAdapter = new DiamondAdapter();
        diamondsList.setAdapter(goodsAdapter);
        goodsAdapter.h_3 = new GoodsClickListener(this);
        p.a.a.c.c().j(this);
    }

    @Override
    public f.c0.a inflateBinding() {
        return DiamondsBinding.inflate(getLayoutInflater());
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(Ticket event) {
        ((VipPresenter) presenter).loadProductList();
    }

    @Override
    public void showVipInfo(CollectionBean bean) {
        ToastUtils.log(DiamondGoodsActivity.class.getSimpleName(), "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A null or empty profile list shows the empty state and returns early, leaving the grid
        // and payTypesJson as they were.
        if (bean.profiles == null || bean.profiles.size() == 0) {
            pageStateView.showEmpty();
            return;
        }
        goodsAdapter.u(bean.profiles);
        pageStateView.showContent();
        // Null labels keep the previous payTypesJson rather than clearing it.
        if (bean.labels != null) {
            Gson gson = new Gson();
            payTypesJson = gson.toJson(bean.labels);
        }
    }

    @Override
    public void onVipInfoError() {
        pageStateView.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        p.a.a.c.c().l(this);
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge event) {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the reload if onResume comes before a presenter exists; otherwise
        // the count refreshes each time the screen returns to the front.
        if (presenter != null) {
            ((VipPresenter) presenter).loadProductList();
        }
    }

    @Override
    public void showVipImages(List<TitleBean> titleBeans) {

    }

    /**
     * INVISIBLE hides the count and the tip while keeping their space in the layout;
     * showProductList makes them visible again.
     */
    @Override
    public void onProductError() {
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.INVISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProductList(CountBean countBean) {
        h.a.b.a.a.b0(new StringBuilder(), countBean.count, "", ((DiamondsBinding) binding).diamondsNumText);
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.VISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImagesError() {
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

}
