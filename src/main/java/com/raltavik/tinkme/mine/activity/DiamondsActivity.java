/*
 * Shows the user's diamond balance and a list of diamond products, and starts a store purchase for
 * a chosen product. initData creates a VipPresenter for this view and makes the first requests;
 * results come back through the MainView callbacks. showBanner fills in the balance. showDetail
 * fills the list and asks the PurchaseFlow for store details of each product code. onPaySuccess
 * hands the returned pair to that flow to buy. EventBus events either refresh the balance or close
 * the screen. The back key can show an intercept popup once, before the screen is left.
 */
package com.raltavik.tinkme.mine.activity;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raltavik.tinkme.R;

import mvp.base.PresenterActivity;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.KeyBean;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.ValueRequest;
import app.ui.binding.DiamondsBinding;
import app.model2.Badge;
import app.model2.Ticket;
import app.ui.adapter2.DiamondAdapter;
import app.pay.google2.PurchaseFlow;
import app.pay.google2.PurchaseManager;
import app.presenter.MainPresenter;
import app.presenter.MainView;
import app.presenter.VipPresenter;
import app.mine.listener.DiamondInterceptPopup;
import app.mine.listener.DiamondItemClickListener;
import app.im.bootstrap.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import common.util.StringUtils;

public class DiamondsActivity extends PresenterActivity implements MainView {
    public DiamondAdapter goodsAdapter;
    public List<ScoreBean> goodsList;
    public String goodsJson;
    /**
     * Set once the intercept popup has been shown, so later back presses go through the normal
     * path.
     */
    public boolean ruleShown = false;
    public KeyBean agreement;
    public DiamondInterceptPopup ruleDialog;
    /**
     * Stays -1 until set from outside; the back-key intercept only runs when it is exactly 0.
     */
    public int selectedPosition = -1;
    /**
     * Flow used both to query product details from the store and to launch a purchase.
     */
    public PurchaseFlow imageLoader;

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public ViewBinding inflateBinding() {
        return DiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((DiamondsBinding) binding).backButton.setOnClickListener(view -> finish());

        this.pageStateView.contentViews = new View[]{((DiamondsBinding) binding).diamondsList};
        // Retry repeats the value-"1" form request and the logout call made by initData, but not
        // selectTab.
        pageStateView.setOnClickRefreshListener(() -> {
            ValueRequest valueRequest = StringUtils.createRequest(pageStateView);
            valueRequest.value = "1";
            ((MainPresenter) presenter).submitForm(valueRequest);
            ((MainPresenter) presenter).logout();
        });

        RecyclerView listView = ((DiamondsBinding) binding).diamondsList;
        listView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new DiamondAdapter();
        listView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new DiamondItemClickListener(this));

        this.ruleDialog = new DiamondInterceptPopup(this);
        // Pairs with the unregister in onDestroy; both subscribers run on the main thread.
        EventBus.getDefault().register(this);
        PurchaseManager manager = PurchaseManager.Holder.INSTANCE;
        // The singleton's flow is replaced with one bound to this activity before it is fetched
        // into imageLoader.
        manager.purchaseFlow = new PurchaseFlow(this, manager.purchaseCallback);
        this.imageLoader = PurchaseManager.Holder.INSTANCE.getPurchaseFlow(this);
    }

    public static void start(Context context) {
        StringUtils.startActivity(context, DiamondsActivity.class);
    }

    @Override
    public void initData() {
        new VipPresenter(this);
        // A request with value "1" is built from the page state view and submitted before the
        // other two presenter calls.
        ValueRequest valueRequest = StringUtils.createRequest(pageStateView);
        valueRequest.value = "1";
        ((MainPresenter) presenter).submitForm(valueRequest);
        ((MainPresenter) presenter).logout();
        ((MainPresenter) presenter).selectTab(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(Ticket manager_needTipsStatus) {
        ((MainPresenter) presenter).logout();
    }

    @Override
    public void showBanner(CountBean economics) {
        // The balance count is written into its text view, and the balance row and tips are shown.
        // showEmpty hides them with INVISIBLE, so their space in the layout is kept.
        StringUtils.appendAndShow(new StringBuilder(), economics.count, "", ((DiamondsBinding) binding).diamondsNumText);
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.VISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        ((DiamondsBinding) binding).numsLayout.setVisibility(View.INVISIBLE);
        ((DiamondsBinding) binding).tipsText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showList(List<TitleBean> logins) {
    }

    @Override
    public void showNotice(KeyBean rootBean) {
        // Stored even when null, and onKeyUp treats a null notice as no intercept. The HTML
        // description is set only when both the popup and its title view exist.
        agreement = rootBean;
        if ((agreement != null) && (ruleDialog != null)) {
            TextView descriptionText = ruleDialog.titleView;
            if (descriptionText != null) {
                descriptionText.setText(Html.fromHtml(agreement.description));
            }
        }
    }

    @Override
    public void showDetail(CollectionBean balances) {
        ToastUtils.logError(DiamondsActivity.class.getSimpleName(), "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A null or empty product list shows the empty page. Otherwise the products fill the
        // adapter, and labels, when present, are kept both as a list and as Gson JSON.
        if (balances.profiles == null || balances.profiles.size() == 0) {
            pageStateView.showEmpty();
        } else {
            goodsAdapter.setList(balances.profiles);
            pageStateView.showContent();
            if (balances.labels != null) {
                goodsJson = new Gson().toJson(balances.labels);
                goodsList = balances.labels;
                if (balances.profiles != null) {
                    // Query the store prices for every product code of the list
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < balances.profiles.size(); i++) {
                        arrayList.add(balances.profiles.get(i).code);
                    }
                    imageLoader.loadSkuDetails(arrayList);
                }
            }
        }
    }

    @Override
    public void showPayError(int errorCode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge clearUnreadCount) {
        finish();
    }

    @Override
    public void onPaySuccess(PairBean fruits, DetailedTextRequest pay) {
        dismissLoadingDialog();
        // The key and value from the order result are passed to the purchase flow, which starts
        // the store purchase.
        imageLoader.purchaseSku(fruits.key, fruits.value);
    }

    @Override
    public void onOrderSuccess(NamedPairBean realOrder, OrderRequest orderRequest) {

    }

    @Override
    public void hideLoading() {
        // Switches the page to its error state, whose refresh click repeats the initial requests.
        pageStateView.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On the first back press the intercept popup is shown instead of leaving
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (!ruleShown) && (agreement != null) && (selectedPosition != -1) && (selectedPosition <= 0)) {
            if ((ruleShown) || (agreement == null) || (selectedPosition != 0)) {
                finish();
            } else {
                ruleShown = true;
                DiamondInterceptPopup popup = this.ruleDialog;
                PopupWindow popupWindow = popup.popup;
                if (popupWindow != null && !popupWindow.isShowing() && !popup.activity.isDestroyed()) {
                    popup.popup.update();
                    popup.popup.showAtLocation(popup.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
            return true;
        }
        // All other keys, and later back presses, follow the default handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen calls logout on the presenter again, but only if a presenter
        // exists.
        if (presenter != null) {
            ((MainPresenter) presenter).logout();
        }
    }

    @Override
    public void showErrorMessage(int code, String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(int code) {
    }
}
