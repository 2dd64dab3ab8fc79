/*
 * Runs the diamond store screen: a three-column product grid, the user's diamond balance and a
 * page-state view for loading, empty and error states. initData creates a VipPresenter and asks it
 * for price data and the product list, and the presenter answers through the VipView callbacks,
 * which fill the grid, the balance row and priceJson. The product list is loaded again on resume,
 * on a Ticket event and when the page-state refresh is tapped, and a Badge event closes the
 * screen. Taps on a product go to DiamondItemClickListener, which reads goodsAdapter and priceJson
 * from this activity.
 */
package app.pay.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import f.c0.ViewBinding;
import helper.outline.StringUtils;
import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.TitleBean;
import app.model2.Badge;
import app.model2.Ticket;
import app.ui.binding.DiamondsBinding;
import app.vip.ui.VipActions;
import app.vip.ui.VipPresenter;
import app.vip.ui.VipView;
import h.q.a.r.a.request.ValueRequest;
import mvp.base.PresenterActivity;
import vip.ui.adapter.DiamondAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.EventBus;
import p.a.a.Subscribe;

public class DiamondShopActivity extends PresenterActivity<DiamondsBinding, VipActions, VipView> implements VipView {
	/**
	 * Read by DiamondItemClickListener to find the tapped product and every product code, so it
	 * must be set in initView before any tap.
	 */
	public DiamondAdapter goodsAdapter;
	/**
	 * Gson JSON of the last non-null labels; the click listener forwards it as PayActivity2's
	 * pay-type list and stays null until labels arrive.
	 */
	public String priceJson;

	public static void start(Context context) {
        StringUtils.startActivity(context, DiamondShopActivity.class);
	}

	@Override
	public void initData() {
		new VipPresenter(this);
		ValueRequest valueRequest = StringUtils.createValueRequest(this.pageStateView);
		// The refresh listener in initView builds the same request with value "1", so a retry
		// repeats exactly this first load.
		valueRequest.value = "1";
		((VipActions) this.presenter).loadPriceData(valueRequest);
		((VipActions) this.presenter).loadProductList();
	}

	@Override
	public void initView(Bundle bundle) {
		((DiamondsBinding) this.binding).backButton.setOnClickListener(view -> finish());
		// The grid is the only view handed to the page-state view, so showEmpty, showError and
		// showContent below act on it.
		this.pageStateView.contentViews = new View[]{((DiamondsBinding) this.binding).diamondsList};
		this.pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest valueRequest = StringUtils.createValueRequest(DiamondShopActivity.this.pageStateView);
            valueRequest.value = "1";
            ((VipActions) DiamondShopActivity.this.presenter).loadPriceData(valueRequest);
            ((VipActions) DiamondShopActivity.this.presenter).loadProductList();
        });
		RecyclerView recyclerView = ((DiamondsBinding) this.binding).diamondsList;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		this.goodsAdapter = new DiamondAdapter();
        recyclerView.setAdapter(this.goodsAdapter);
		// DiamondItemClickListener keeps a reference to this activity and reads its fields when a
		// cell is tapped.
		this.goodsAdapter.h_3 = new DiamondItemClickListener(this);
		EventBus.c().j(this);
	}

	@Override
	public ViewBinding createBinding() {
		return DiamondsBinding.inflate(getLayoutInflater());
	}

	/**
	 * Only the arrival of a Ticket matters; its contents are ignored and the product list is
	 * simply reloaded on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void avatarUpdateEvent(Ticket ticket) {
		((VipActions) this.presenter).loadProductList();
	}

	@Override
	public void showDiamonds(CountBean countBean) {
		TextView textView = ((DiamondsBinding) this.binding).diamondsNumText;
        // The balance row and tips text become visible only after a count arrives; onProductFailed
        // sets both back to INVISIBLE, so they keep their space in the layout.
        StringUtils.appendAndSetText(new StringBuilder(), countBean.count, "", textView);
        ((DiamondsBinding) this.binding).numsLayout.setVisibility(View.VISIBLE);
        ((DiamondsBinding) this.binding).tipsText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showPayInfo(CollectionBean collectionBean) {
		ToastUtils.log(DiamondShopActivity.class.getSimpleName(), "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
		// A null or empty product list shows the empty state and returns early, leaving the
		// adapter's items and priceJson as an earlier load left them.
		if (collectionBean.profiles == null || collectionBean.profiles.size() == 0) {
			this.pageStateView.showEmpty();
			return;
		}
		this.goodsAdapter.u(collectionBean.profiles);
		this.pageStateView.showContent();
        // Without labels, priceJson keeps its previous value, or null on the first load, and that
        // is what the next tap forwards.
        if (collectionBean.labels != null) {
            this.priceJson = new Gson().toJson(collectionBean.labels);
        }
	}

	@Override
	public void onPriceFailed() {
		this.pageStateView.showError();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.c().l(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Badge badge) {
		// PayActivity2 also finishes on a Badge, so one event closes both the shop and an open
		// payment screen.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The presenter is only created in initData, so the reload is skipped while it is still
		// null.
		if (this.presenter != null) {
			((VipActions) this.presenter).loadProductList();
		}
	}

	@Override
	public void onProductFailed() {
        ((DiamondsBinding) this.binding).numsLayout.setVisibility(View.INVISIBLE);
        ((DiamondsBinding) this.binding).tipsText.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean isImmersive() {
		return true;
	}

	@Override
	public void onVipImgsFailed() {
	}

	@Override
	public void showVipImgs(List<TitleBean> list) {
	}
}
