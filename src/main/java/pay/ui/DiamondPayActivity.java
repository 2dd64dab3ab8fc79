/*
 * Shows the purchasable diamond products in a three-column grid together with the user's current
 * count, and hands a tapped product on to PayActivity2. initData constructs a DiamondPresenter and
 * requests the type "1" goods list and the count. The answers come back through the IDiamondView
 * callbacks, which fill the adapter, switch the state view and keep the pay-type JSON that
 * DiamondItemClickListener reads. The count is refreshed again on resume and on avatar updates. A
 * PayFinishEvent from EventBus closes the screen; registration in initView is paired with
 * unregistration in onDestroy.
 */
package pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.remote.CountBean;
import com.app.client.data.model.bean.GoodListBean;
import com.app.client.data.model.bean.VipPrivilege;
import com.app.client.data.model.request.GoodListRequest;
import com.app.client.databinding.ActivityDiamondPayBinding;
import com.app.client.event.AvatarUpdateEvent;
import com.app.client.event.PayFinishEvent;
import com.app.client.ui.base.BaseActivity;
import vip.adapter.DiamondAdapter;
import com.app.client.ui.module.pay.presenter.DiamondPresenter;
import com.app.client.ui.module.pay.presenter.IDiamondPresenter;
import com.app.client.ui.module.pay.presenter.IDiamondView;
import com.app.client.util.AppUtils;
import com.google.gson.Gson;

import h.a.b.a.a;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class DiamondPayActivity extends BaseActivity implements IDiamondView {

    /**
     * Gson JSON of the last non-null payTypes. It stays null until a goods list arrives with
     * payTypes, and in that case PayActivity2 leaves its pay-type list unfilled.
     */
    public String payTypeList;

    public static void start(Context activity) {
        a.O(activity, DiamondPayActivity.class);
    }

    @Override
    public f.c0.a createBinding() {
        return ActivityDiamondPayBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isTranslucent() {
        return true;
    }


    @Override
    public void onVipPrivilegesFailed() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(AvatarUpdateEvent event) {
        ((IDiamondPresenter) presenter).getCount();
    }

    /**
     * Shows the count and makes its icon and label visible again, undoing the INVISIBLE state set
     * by onCountFailed.
     */
    @Override
    public void onCountSuccess(CountBean countBean) {
        ((ActivityDiamondPayBinding) binding).tvCount
                .setText(countBean.count + "");

        ((ActivityDiamondPayBinding) binding).ivCount.setVisibility(View.VISIBLE);
        ((ActivityDiamondPayBinding) binding).tvCountLabel.setVisibility(View.VISIBLE);

    }

    @Override
    public void onVipPrivilegesSuccess(List<VipPrivilege> vipPrivileges) {

    }

    public DiamondAdapter adapter;

    @Override
    public void initData() {
        new DiamondPresenter(this);
        GoodListRequest request = a.c(stateView);
        // Type "1" is the same value later passed to PayActivity2 as vipOrDiamondType, where it
        // selects the diamond icon.
        request.type = "1";
        ((IDiamondPresenter) presenter).getGoodList(request);
        ((IDiamondPresenter) presenter).getCount();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ((ActivityDiamondPayBinding) binding).ivBack
                .setOnClickListener(v -> finish());
        stateView.contentViews = new View[]{((ActivityDiamondPayBinding) binding).recyclerView};
        stateView.setOnClickRefreshListener(() -> {
            GoodListRequest request = a.c(stateView);
            request.type = "1";
            ((IDiamondPresenter) presenter).getGoodList(request);
            ((IDiamondPresenter) presenter).getCount();
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerView = ((ActivityDiamondPayBinding) binding).recyclerView;
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter = new DiamondAdapter());
        // The listener keeps this activity and reads adapter and payTypeList at tap time, so each
        // click sees the latest goods list.
        adapter.h_3 = new DiamondItemClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onGoodListSuccess(GoodListBean goodListBean) {
        AppUtils.logEvent(DiamondPayActivity.class.getSimpleName(), "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A null or empty product list shows the empty state. payTypeList is only replaced when
        // payTypes is present, so a refresh without it keeps the earlier value.
        if (goodListBean.products != null && goodListBean.products.size() != 0) {
            adapter.u(goodListBean.products);
            stateView.showContent();

            if (goodListBean.payTypes != null) {
                payTypeList = new Gson().toJson(goodListBean.payTypes);
            }

        } else {
            stateView.showEmpty();
        }

    }

    @Override
    public void onGoodListFailed() {
        stateView.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayFinishEvent event) {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the count refresh while presenter is still null.
        if (presenter != null) {
            ((IDiamondPresenter) presenter).getCount();
        }
    }

    /**
     * INVISIBLE keeps the space of the icon and label in the layout, and the old count text is
     * left in place.
     */
    @Override
    public void onCountFailed() {
        ((ActivityDiamondPayBinding) binding).ivCount.setVisibility(View.INVISIBLE);
        ((ActivityDiamondPayBinding) binding).tvCountLabel.setVisibility(View.INVISIBLE);
    }
}
