/*
 * Shows a grid of diamond products and hands the tapped one to the payment screen. requestData and
 * the refresh listener both build the same request, then load privileges and products through the
 * presenter. The presenter answers through the VipContract callbacks: showProducts fills the
 * diamond count, and showPayTypes fills the grid and keeps the labels as JSON in goodsJson. A tap
 * on a grid item goes to PayItemClickListener, which reads adapter and goodsJson back from this
 * activity. Products are reloaded on every resume and on each Ticket event, and a Badge event
 * closes the screen.
 */
package pay.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.model2.Badge;
import app.model2.Ticket;
import app.ui.binding.DiamondsBinding;
import vip.adapter2.DiamondAdapter;
import app.vip.contract.VipContract;
import app.vip.contract.VipPresenter;
import app.vip.contract.VipView;
import com.google.gson.Gson;
import common.util.StringUtils;
import f.c0.ViewBinding;
import mvp.base.PresenterActivity;
import org.greenrobot.eventbus.ThreadMode;
import p.a.a.EventBus;
import p.a.a.Subscribe;

import java.util.List;

public class DiamondPayFragment extends PresenterActivity implements VipContract {

    /**
     * Public because PayItemClickListener reads the items from it to build the product list it
     * sends to the payment screen.
     */
    public DiamondAdapter adapter;

    /**
     * Pay-type JSON built from the last non-null labels. It stays null until such a response
     * arrives, and PayActivity2 then shows no pay types.
     */
    public String goodsJson;

    public static void start(Context context) {
        StringUtils.startActivity(context, DiamondPayFragment.class);
    }

    @Override
    public void requestData() {
        // The presenter field is read right after this call, and onResume checks it for null
        // because a resume can come before it is set.
        new VipPresenter(this);
        ValueRequest request = StringUtils.createRequest(pageStateView);
        request.value = "1";
        ((VipView) presenter).loadPrivileges(request);
        ((VipView) presenter).loadProducts();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((DiamondsBinding) binding).backButton.setOnClickListener(v -> finish());

        // Ties the list to the page-state view so that showContent, showEmpty and showError switch
        // this list in or out.
        pageStateView.contentViews = new View[]{((DiamondsBinding) binding).diamondsList};
        // Retry builds the same request as requestData, so an error or empty page reloads exactly
        // what the first load fetched.
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest request = StringUtils.createRequest(pageStateView);
            request.value = "1";
            ((VipView) presenter).loadPrivileges(request);
            ((VipView) presenter).loadProducts();
        });

        RecyclerView rv = ((DiamondsBinding) binding).diamondsList;
        // Three columns, so six products fill two rows.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        rv.setAdapter(adapter);

        // The listener keeps this activity so it can later read adapter and goodsJson when it
        // starts the payment screen.
        adapter.h_3 = new PayItemClickListener(DiamondPayFragment.this);
        EventBus.c().j(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        return DiamondsBinding.inflate(getLayoutInflater());
    }

    /**
     * Runs on the main thread and only reloads products, which ends in showProducts updating the
     * count text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(Ticket event) {
        ((VipView) presenter).loadProducts();
    }

    @Override
    public void showProducts(CountBean bean) {
        // Shows bean.count with an empty suffix in the count text, then reveals the count row and
        // tips, which hideLoading hides again.
        StringUtils.appendTwiceAndSetText(new StringBuilder(), bean.count, "", ((DiamondsBinding) binding).diamondsNumText);
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.VISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayTypes(CollectionBean bean) {
        ToastUtils.reportLog(DiamondPayFragment.class.getSimpleName(), "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A null profiles list and an empty one both take the empty-state branch, and goodsJson
        // keeps its earlier value there.
        if (bean.profiles != null && bean.profiles.size() != 0) {
            adapter.u(bean.profiles);
            pageStateView.showContent();

            // With null labels the old goodsJson is kept, so a later tap may pass pay types from
            // an earlier response.
            if (bean.labels != null) {
                goodsJson = new Gson().toJson(bean.labels);
            }
        } else {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void showVipImages(List<TitleBean> list) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showLoading() {
    }

    /**
     * Only the error page changes here; the grid and goodsJson keep what they held before.
     */
    @Override
    public void showError() {
        pageStateView.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the event registration made in initView, so this destroyed activity stops
        // receiving Ticket and Badge events.
        EventBus.c().l(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge event) {
        // Any Badge event closes this screen, just as it closes PayActivity2.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until requestData has set the presenter, so no reload is tried before then.
        if (presenter != null) {
            ((VipView) presenter).loadProducts();
        }
    }

    /**
     * Hides both views with INVISIBLE, not GONE, so they keep their layout space and the grid does
     * not jump.
     */
    @Override
    public void hideLoading() {
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.INVISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.INVISIBLE);
    }
}
