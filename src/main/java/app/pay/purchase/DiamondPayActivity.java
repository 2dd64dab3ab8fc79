/*
 * Shows the diamond store: a three-column grid of purchasable products and the user's current
 * diamond count, both fetched through VipPresenter. A product response fills the adapter and keeps
 * its serialized labels in productIdsJson, which DiamondItemClickListener forwards to PayActivity2
 * as the pay-type list. The count is reloaded on create, on each resume and on each Ticket event,
 * and a Badge event closes the screen. EventBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package app.pay.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import app.model2.Ticket;
import app.ui.binding.DiamondsBinding;
import app.util.StringUtils;
import app.vip.adapter.DiamondAdapter;
import app.vip.presenter.VipPresenter;
import app.vip.presenter.VipPresenterImpl;
import app.vip.presenter.VipView;

import com.google.gson.Gson;

import java.util.List;

import mvp.base.PresenterActivity;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.EventBus;
import p.a.a.Subscribe;

public class DiamondPayActivity extends PresenterActivity implements VipView {
    /**
     * Stays null until a product response carries non-null labels; a null value reaches
     * PayActivity2 as the pay-type extra, which TextUtils.isEmpty there skips.
     */
    public String productIdsJson;
    /**
     * The Adapter.
     */
    public DiamondAdapter adapter;

    /**
     * Start.
     *
     * @param context the context
     */
    public static void start(Context context) {
        StringUtils.startActivity(context, DiamondPayActivity.class);
    }

    @Override
    public void initData() {
        // The new presenter object is not kept here; the later calls go through the inherited
        // presenter field.
        new VipPresenterImpl(this);
        ValueRequest request = StringUtils.createRequest(pageStateView);
        request.value = "1";
        ((VipPresenter) presenter).loadVipProducts(request);
        ((VipPresenter) presenter).loadDiamondProducts();
    }

    @Override
    public f.c0.a inflateBinding() {
        return DiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((DiamondsBinding) binding).backButton.setOnClickListener(view -> finish());
        pageStateView.contentViews = new View[]{((DiamondsBinding) binding).diamondsList};
        // Retry repeats both loads from initData with a fresh request, so a failed screen reloads
        // the products and the count together.
        pageStateView.setOnClickRefreshListener(
                () -> {
                    ValueRequest request = StringUtils.createRequest(pageStateView);
                    request.value = "1";
                    ((VipPresenter) presenter).loadVipProducts(request);
                    ((VipPresenter) presenter).loadDiamondProducts();
                });
        ((DiamondsBinding) binding).diamondsList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        ((DiamondsBinding) binding).diamondsList.setAdapter(adapter);
        adapter.h_3 = new DiamondItemClickListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * A Ticket event reloads only the diamond count, not the product grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(Ticket badge) {
        ((VipPresenter) presenter).loadDiamondProducts();
    }

    /**
     * The count row and tip appear only after a successful count load; onDiamondProductsError
     * hides them as INVISIBLE, which keeps their space in the layout.
     */
    @Override
    public void showDiamondProducts(CountBean bean) {
            ((DiamondsBinding) binding).diamondsNumText.setText(bean.count + "");
            ((DiamondsBinding) binding).numsLayout.setVisibility(View.VISIBLE);
            ((DiamondsBinding) binding).tipsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVipProducts(CollectionBean bean) {
        ToastUtils.log(
                DiamondPayActivity.class.getSimpleName(),
                "getGoodListSuccess",
                4020,
                "pay onGetGoodListSuccess");
        // A null or empty profile list shows the empty state and leaves the adapter and
        // productIdsJson unchanged.
        if (bean.profiles == null || bean.profiles.size() == 0) {
            pageStateView.showEmpty();
        } else {
            adapter.u(bean.profiles);
            pageStateView.showContent();
            if(bean.labels!=null) {
                productIdsJson = new Gson().toJson(bean.labels);
            }
        }
    }

    @Override
    public void showVipImages(List<TitleBean> bean) {
    }

    @Override
    public void onVipProductsError() {
        pageStateView.showError();
    }

    @Override
    public void onVipImagesError() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isPageStateEnabled() {
        return true;
    }

    /**
     * Closes this screen; PayActivity2 finishes on the same event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the reload while no presenter is set yet; otherwise the count is
        // re-fetched on every return to this screen, such as coming back from PayActivity2.
        if(presenter!=null) {
            ((VipPresenter) presenter).loadDiamondProducts();
        }
    }

    @Override
    public void onDiamondProductsError() {
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.INVISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.INVISIBLE);
    }
}
