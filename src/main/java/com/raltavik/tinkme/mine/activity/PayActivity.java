/*
 * Confirmation page for buying one product, either diamonds or VIP, with a chosen payment type.
 * start passes the product, the product IDs and the payment types as JSON extras. initViews
 * creates the adapter, the purchase flow and the LiveData observers. initData then uses them to
 * parse the extras, load SKU details and fill the page, so it must run after initViews. On
 * confirm, the "googlepay" type goes through presenter.pay and then a Google purchase in
 * onPaySuccess. Every other type goes through createOrder and then opens a payment URL in
 * onOrderSuccess. Purchase results arrive as success or countdown popups, and a Badge event posted
 * on the EventBus closes the page.
 */
package com.raltavik.tinkme.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import mvp.base.PresenterActivity;
import app.callback.ServiceUtils;
import app.ui.binding.PayActivityBinding2;
import app.model2.Badge;
import app.ui.adapter2.PayTypeAdapter;
import app.pay.google2.PurchaseFlow;
import app.pay.google2.PurchaseManager;
import h.q.a.popup.DiamondsCountdownTask;
import h.q.a.popup.FailCountdownTask;
import h.q.a.popup.GooglePayFailPopup;
import h.q.a.popup.GooglePaySuccessDiamondsPopup;
import h.q.a.popup.GooglePaySuccessVipPopup;
import h.q.a.popup.VipCountdownTask;
import app.presenter.OrderPresenter;
import app.presenter.OrderPresenterImpl;
import app.presenter.OrderView;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.QuadIntBean;
import app.model.remote.ScoreBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.im.bootstrap.ToastUtils;
import com.raltavik.tinkme.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 确认支付页
public class PayActivity extends PresenterActivity implements OrderView<OrderPresenter> {
    /**
     * Parsed from the selectedProductJson extra. Its title and price fill the header, and its code
     * and note go into both kinds of payment request.
     */
    public ProfileBean orderInfo;//选中的购买项
    /**
     * selectedPosition on the adapter is the only record of the chosen payment type. Both the
     * confirm click and onOrderSuccess read it.
     */
    public PayTypeAdapter productAdapter;

    /**
     * Every extra is a string, and all but vipOrDiamondType hold JSON. productIds is a JSON array
     * of strings, and payTypes is a JSON list of ScoreBean. The transition is set to none,
     * matching finish.
     */
    public static void start(final Activity activity, final String selectedProduct, final String productIds, final String payTypes, final String vipOrDiamondType) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("selectedProductJson", selectedProduct);
        intent.putExtra("productIds", productIds);
        intent.putExtra("payTypeList", payTypes);
        intent.putExtra("vipOrDiamondType", vipOrDiamondType);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initData() {
        String payTypesJson = getIntent().getStringExtra("payTypeList");

        orderInfo = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"), ProfileBean.class);
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {
        }.getType());
        // Starts loading SKU details for every product ID before any purchase. paymentHelper must
        // already be set by initViews.
        paymentHelper.loadSkuDetails(productIds);
        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");

        // If the pay-type extra is null or empty, payTypes stays null and the adapter keeps its
        // current list. onOrderSuccess then falls back to type 1.
        if (!TextUtils.isEmpty(payTypesJson)) {
            payTypes = new Gson().fromJson(payTypesJson, new TypeToken<List<ScoreBean>>() {
            }.getType());
            productAdapter.setList(payTypes);
        }

        // The instance is not stored here. The confirm click reads the inherited presenter field
        // and casts it to OrderPresenter.
        new OrderPresenterImpl(this);

        //判断钻石和Vip显示
        if ("1".equals(vipOrDiamondType)) {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_vip_icon);
        }

        ((PayActivityBinding2) binding).productNameText.setText(orderInfo.title);
        //Integer 需要判空
        if (orderInfo.ranking == null || orderInfo.ranking == 1) {
            ((PayActivityBinding2) binding).productPriceText.setText(new StringBuilder().append(orderInfo.status).append(orderInfo.link).toString());
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment_withprice, orderInfo.status + orderInfo.link));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.VISIBLE);
        } else {
            ((PayActivityBinding2) binding).productPriceText.setText("");
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.GONE);
            ((PayActivityBinding2) binding).diamondsText.setVisibility(View.GONE);
        }
    }

    public PurchaseFlow paymentHelper;
    public List<ScoreBean> payTypes;
    public ArrayList<String> productIds;
    //1:钻石 其他:Vip
    public String vipOrDiamondType;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered so that onMessageEvent receives Badge events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        ((PayActivityBinding2) binding).backButton.setOnClickListener(view -> finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((PayActivityBinding2) binding).paytypeList.setLayoutManager(layoutManager);

        productAdapter = new PayTypeAdapter(this);
        ((PayActivityBinding2) binding).paytypeList.setAdapter(productAdapter);

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Records the tapped row and redraws all rows so that the highlight moves.
                productAdapter.selectedPosition = position;
                productAdapter.notifyDataSetChanged();
            }
        });
        PurchaseManager purchaseManager = PurchaseManager.Holder.INSTANCE;
        // Replaces the singleton's purchase flow with one bound to this activity. The flow is then
        // read back into paymentHelper.
        purchaseManager.purchaseFlow = new PurchaseFlow(this, purchaseManager.purchaseCallback);
        paymentHelper = PurchaseManager.Holder.INSTANCE.getPurchaseFlow(this);
        // Fresh LiveData instances hold no value, so a result posted for an earlier page is not
        // delivered to this one's observers. The observers stop with this activity's lifecycle.
        PurchaseManager.Holder.INSTANCE.successEvents = new MutableLiveData<>();
        PurchaseManager.Holder.INSTANCE.countdownEvents = new MutableLiveData<>();

        PurchaseManager.Holder.INSTANCE.successEvents.observe(this, this::showPaySuccess);
        PurchaseManager.Holder.INSTANCE.countdownEvents.observe(this, this::showCountdownDialog);
        ((PayActivityBinding2) binding).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoreBean selectType;
                // A selection at or past the end of the list, such as position 0 on an empty list,
                // yields null and the tap does nothing.
                if (productAdapter.selectedPosition < productAdapter.getData().size()) {
                    selectType = (ScoreBean) productAdapter.getItem(productAdapter.selectedPosition);
                } else {
                    selectType = null;
                }
                if (selectType == null) return;

                // Each presenter callback below hides the loading bar again.
                showLoading();
                // Compared case-insensitively, so "GooglePay" also takes the Google purchase path.
                if (selectType.name.equalsIgnoreCase("googlepay")) {
                    DetailedTextRequest detailedTextRequest = new DetailedTextRequest();
                    detailedTextRequest.name = orderInfo.code;
                    detailedTextRequest.kind = selectType.name;
                    detailedTextRequest.label = ServiceUtils.getToken();
                    ((OrderPresenter) presenter).pay(detailedTextRequest, orderInfo.note);
                } else {
                    // The selected type's id goes in as a string, together with the product code
                    // and the current token.
                    OrderRequest createOrderRequest = new OrderRequest(orderInfo.code, String.valueOf(selectType.id), ServiceUtils.getToken());
                    ((OrderPresenter) presenter).createOrder(createOrderRequest, orderInfo.note);
                }
            }
        });

    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    public void showLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.GONE);
    }

    @Override
    public ViewBinding inflateBinding() {
        return PayActivityBinding2.inflate(getLayoutInflater());
    }


    @Override
    public void onOrderSuccess(NamedPairBean order, final OrderRequest request) {
        hideLoading();

        if (null != payTypes) {
            //取出选中支付类型
            ScoreBean selectedType = payTypes.get(productAdapter.selectedPosition);
            //1跳内部webView ,2谷歌浏览器跳
            PayH5Activity.openPayUrl(this, order.label, selectedType.points);
        } else {
            // Without a pay-type list, the URL opens as type 1, which is the in-app web view.
            PayH5Activity.openPayUrl(this, order.label, 1);
        }
    }


    @Override
    public void onPaySuccess(PairBean pair, final DetailedTextRequest request) {
        hideLoading();
        // Hands the returned key and value to the purchase flow. The outcome comes back through
        // the successEvents or countdownEvents LiveData.
        paymentHelper.purchaseSku(pair.key, pair.value);
    }


    @Override
    public void showPayError(int code) {
        hideLoading();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Override
    public void showError(int code) {
        hideLoading();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the closing animation, matching the zero transition used in start.
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        finish();
    }

    public void showPaySuccess(QuadIntBean t) {
        // A second value of 1 shows the VIP popup with third formatted in. Any other value shows
        // the diamonds popup with third and fourth. For example, (second=1, third=30) fills the
        // VIP text with "30".
        if (t.second == 1) {//vip
            GooglePaySuccessVipPopup popup = new GooglePaySuccessVipPopup(this);
            String info = String.format(popup.context.getResources().getString(R.string.google_pay_suc_vip_info2),
                    String.valueOf(t.third));
            // fromHtml renders the markup held in the string resource.
            popup.binding.tvOne.setText(Html.fromHtml(info));
            VipCountdownTask task = new VipCountdownTask(popup);
            (popup.countdownTimer = new Timer()).schedule(task, 0L, 1000L);
            popup.showAtLocation(((PayActivityBinding2) binding).rootView, Gravity.CENTER, 0, 0);
        } else {
            GooglePaySuccessDiamondsPopup popup = new GooglePaySuccessDiamondsPopup(this);
            String diamondsInfo = String.format(popup.context.getResources().getString(R.string.google_pay_suc_diamonds_info1),
                    String.valueOf(t.third));
            popup.binding.tvOne.setText(Html.fromHtml(diamondsInfo));
            String bonusInfo = String.format(popup.context.getResources().getString(R.string.google_pay_suc_diamonds_info2),
                    String.valueOf(t.fourth));
            popup.binding.tvFour.setText(Html.fromHtml(bonusInfo));
            DiamondsCountdownTask task = new DiamondsCountdownTask(popup);
            (popup.countdownTimer = new Timer()).schedule(task, 0L, 1000L);
            popup.showAtLocation(((PayActivityBinding2) binding).rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The countdown value itself is not used; the popup's own task drives the countdown shown.
     */
    public void showCountdownDialog(Integer countdown) {
        GooglePayFailPopup failPopup = new GooglePayFailPopup(this);
        FailCountdownTask task = new FailCountdownTask(failPopup);
        (failPopup.countdownTimer = new Timer()).schedule(task, 0L, 1000L);
        failPopup.showAtLocation(((PayActivityBinding2) binding).rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initViews.
        EventBus.getDefault().unregister(this);
    }
}
