/*
 * Diamond purchase screen: initData, the error-page refresh and onResume ask VipListPresenter for
 * the product and pay-type list and for the product list, and the VipListView callbacks fill a
 * three-column grid, the diamond count and the page state. showProductsAndPayTypes keeps the pay
 * types as JSON in payTypeJson, which DiamondItemClickListener forwards with the tapped product to
 * PayActivity2. A Badge handler closes the screen and a Ticket handler reloads the count.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import app.model2.Ticket;
import app.ui.binding.DiamondsBinding;
import app.util.StringUtils;
import app.vip.adapter2.DiamondAdapter;
import app.vip.presenter3.VipListPresenter;
import app.vip.presenter3.VipListPresenterImpl;
import app.vip.presenter3.VipListView;

import java.util.List;

import mvp.base.PresenterActivity;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.c;

public class DiamondPayActivity extends PresenterActivity implements VipListView {
    public DiamondAdapter adapter;
    /**
     * Gson JSON of the last non-null labels list; it stays null until one arrives, and
     * PayActivity2 then shows no pay types.
     */
    public String payTypeJson;

    public static void start(Context context) {
        StringUtils.startActivity(context,DiamondPayActivity.class);
    }

    @Override
    public void initData() {
        // the new presenter binds itself to this view
        new VipListPresenterImpl(this);
        // The refresh listener in initView builds the same request with value "1", so both places
        // must change together.
        ValueRequest request = StringUtils.createRequest(pageStateView);
        request.value = "1";
        ((VipListPresenter) presenter).loadProductsAndPayTypes(request);
        ((VipListPresenter) presenter).loadProductList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((DiamondsBinding) binding).backButton.setOnClickListener(v -> finish());

        pageStateView.contentViews = new View[]{((DiamondsBinding) binding).diamondsList};
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest request = StringUtils.createRequest(pageStateView);
            request.value = "1";
            ((VipListPresenter) presenter).loadProductsAndPayTypes(request);
            ((VipListPresenter) presenter).loadProductList();
        });

        RecyclerView list = ((DiamondsBinding) binding).diamondsList;
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        list.setAdapter(adapter);
        // The listener reads adapter and payTypeJson from this activity at tap time, so a later
        // pay-type reload is picked up without replacing it.
        adapter.h_3 = new DiamondItemClickListener(this);
        // Paired with c.c().l(this) in onDestroy.
        c.c().j(this);
    }

    @Override
    public f.c0.a createViewBinding() {
        return DiamondsBinding.inflate(getLayoutInflater());
    }

    /**
     * PayWebActivity hands a Ticket to c.c().f in its onDestroy, so leaving the web payment
     * reloads the count here.
     */
    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(Ticket imProfileUpdatedEvent) {
        ((VipListPresenter) presenter).loadProductList();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }


    @Override
    public void showVipImgUrls(List<TitleBean> headerBean) {

    }

    @Override
    public void onVipImgUrlsFailed() {

    }

    @Override
    public void showProductList(CountBean amountBean) {
        // The count row and tips only become visible once a count has arrived, and
        // onProductListFailed hides them again.
        StringUtils.appendAndSetText(new StringBuilder(), amountBean.count, "", ((DiamondsBinding) binding).diamondsNumText);

        ((DiamondsBinding) binding).numsLayout.setVisibility(View.VISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProductsAndPayTypes(CollectionBean collectionBean) {
        ToastUtils.log(DiamondPayActivity.class.getSimpleName(), "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");

        List<ProfileBean> profileBeans = collectionBean.profiles;
        // A null or empty profile list shows the empty page, and the old adapter data and
        // payTypeJson are left as they were.
        if (profileBeans != null&&profileBeans.size()!=0) {
            adapter.u(collectionBean.profiles);
            pageStateView.showContent();
            if (collectionBean.labels != null) {
                payTypeJson = new Gson().toJson(collectionBean.labels);
            }
        }else {
            pageStateView.showEmpty();
        }

    }

    @Override
    public void onProductsAndPayFailed() {
        pageStateView.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c.c().l(this);
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips the reload while no presenter has been bound yet; initData already loads
        // the list the first time.
        if (presenter != null) {
            ((VipListPresenter) presenter).loadProductList();
        }
    }

    @Override
    public void onProductListFailed() {
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.INVISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.INVISIBLE);
    }
}
