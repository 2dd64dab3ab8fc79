/*
 * Checkout screen for one VIP or diamond product: it reads the product, the list of product codes
 * and the pay types from the intent, sets up the shared Google Play billing client, and lists the
 * pay types for the user to pick. On confirm, a "googlepay" pay type creates an order whose
 * success callback starts the Play purchase flow for the matching product, while any other type
 * queries a payment URL and opens it in PayWebActivity. initView must run before initData, because
 * initData uses the billing session and the pay-type adapter that initView creates.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavik.tinkme.R;

import app.callback.ServiceUtils;
import app.im.bootstrap.ToastUtils;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.ScoreBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model2.Badge;
import app.pay.billing.BillingHelper;
import app.pay.billing.BillingSession;
import app.pay.billing.PayUtils;
import app.pay.billing.QueryPurchasesTask;
import app.ui.binding.PayActivityBinding2;
import app.util.StringUtils;
import app.vip.adapter2.PayTypeAdapter;
import app.vip.presenter3.VipOrderPresenter;
import app.vip.presenter3.VipOrderPresenterImpl;
import app.vip.presenter3.VipOrderView;
import h.a.a.a.j_2;
import h.a.a.a.l_2;
import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mvp.base.PresenterActivity;

import org.greenrobot.eventbus.ThreadMode;

public class PayActivity2 extends PresenterActivity implements VipOrderView {
    public PayTypeAdapter payTypeAdapter;

    public BillingSession inAppUtils;
    public String payType;//0为充vip，1充钻石

    public ProfileBean product;
    /**
     * Codes of every product on the calling screen, parsed from the "productIds" extra and also
     * set as the billing helper's skuList.
     */
    public ArrayList<String> productIds;

    /**
     * codes and payTypeJson must be JSON arrays of strings and of ScoreBean, and
     * selectedProductJson a serialized ProfileBean. The zero transition here and in finish makes
     * the screen appear and leave without animation.
     */
    public static void start(Activity context, String selectedProductJson,
                             String codes, String payTypeJson, String type){//0为充vip，1充钻石
        Intent intent = new Intent(context, PayActivity2.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", codes);
        intent.putExtra("payTypeList", payTypeJson);
        intent.putExtra("vipOrDiamondType", type);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    public void initData() {
        String jsonTyps = getIntent().getStringExtra("payTypeList");
        product = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"), ProfileBean.class);
        ArrayList<String> productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {
        }.getType());
        this.productIds = productIds;

        BillingSession billingSession = inAppUtils;
        // The session's helper gets this screen's codes as its skuList before any billing query
        // below runs.
        billingSession.manager.skuList = productIds;
        BillingHelper helper = BillingHelper.INSTANCE;
        Activity activity = billingSession.activity;
        // create the billing client once, otherwise only renew its purchases listener
        if (BillingHelper.billingClient == null) {
            // Double-checked: the outer test avoids locking once a client exists, and the inner
            // one stops two callers from both building it.
            synchronized (BillingHelper.INSTANCE) {
                if (BillingHelper.billingClient == null) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    // Zero is the success result of the Play services check; without Play services
                    // no client is built, billingClient stays null and onOrderSuccess later stops
                    // early.
                    if (availability != null && availability.isGooglePlayServicesAvailable(activity) == 0) {
                        h.a.a.a.c.a builder = h.a.a.a.c.d(activity);
                        BillingHelper.clientBuilder = builder;
                        // Each screen installs a fresh UpdateListener on the shared builder, here
                        // and in both branches below.
                        builder.c = helper.new UpdateListener();
                        builder.a = true;
                        BillingHelper.billingClient = builder.a();
                    }
                } else {
                    BillingHelper.clientBuilder.c = helper.new UpdateListener();
                }
            }
        } else {
            BillingHelper.clientBuilder.c = helper.new UpdateListener();
        }
        // Only when the helper reports ready, it runs the purchase query task and passes the
        // result of queryPurchases to purchaseListener, which must be a PayUtils.PurchaseCallback;
        // a null list or listener skips the callback.
        synchronized (BillingHelper.INSTANCE) {
            if (helper.isReady()) {
                QueryPurchasesTask task = new QueryPurchasesTask(helper, helper.skuList, "inapp");
                if (helper.isReady()) {
                    task.run();
                }
                List<j_2> purchases = helper.queryPurchases();
                if (BillingHelper.purchaseListener != null && purchases != null) {
                    ((PayUtils.PurchaseCallback) BillingHelper.purchaseListener).onPurchasesQueried(purchases);
                }
            }
        }


        payType = getIntent().getStringExtra("vipOrDiamondType");
        // A missing or empty pay-type extra leaves the list empty, and confirm then returns
        // without action because no item exists at the selected position.
        if (!TextUtils.isEmpty(jsonTyps)) {
            Type productsListType = new TypeToken<List<ScoreBean>>() {}.getType();
            List<ScoreBean> listsdf = new Gson().fromJson(jsonTyps, productsListType);
            payTypeAdapter.u(listsdf);
        }

        // the new presenter binds itself to this view
        new VipOrderPresenterImpl(this);
        if ("1".equals(payType)) {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        ((PayActivityBinding2) binding).productNameText.setText(product.title);
        // A null or 1 ranking shows the price, built as product.status followed by product.link,
        // in the price row and the confirm text; any other ranking hides the price row and the
        // divider.
        if (product.ranking == null || product.ranking == 1) {
            StringUtils.appendStringAndSetText(new StringBuilder().append(product.status), product.link, ((PayActivityBinding2) binding).productPriceText);
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment_withprice, product.status + product.link));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.VISIBLE);

        } else {
            ((PayActivityBinding2) binding).productPriceText.setText("");
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.GONE);
            ((PayActivityBinding2) binding).dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        p.a.a.c.c().j(this);
        ((PayActivityBinding2) binding).backButton.setOnClickListener(v -> finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((PayActivityBinding2) binding).paytypeList.setLayoutManager(layoutManager);
        payTypeAdapter = new PayTypeAdapter(this);
        ((PayActivityBinding2) binding).paytypeList.setAdapter(payTypeAdapter);
        payTypeAdapter.h_3 = new c(){
            @Override
            public void G0(d<?, ?> d, View view, int i) {
                // Selection is only the stored position; notifyDataSetChanged makes every row
                // rebind against the new one.
                payTypeAdapter.selectedPosition = i;
                payTypeAdapter.notifyDataSetChanged();
            }
        };

        PayUtils payUtils = PayUtils.Holder.INSTANCE;
        // A new BillingSession for this activity replaces the shared one each time the screen
        // opens, so inAppUtils always belongs to this screen.
        payUtils.session = new BillingSession(this, payUtils.billingHelper);
        PayUtils currentPayUtils = PayUtils.Holder.INSTANCE;
        if (currentPayUtils.session == null) {
            ToastUtils.log("PayActivity", "getInPayUtils", 4018, "getInPayUtils is null");
            currentPayUtils.session = new BillingSession(this, currentPayUtils.billingHelper);
        }
        inAppUtils = currentPayUtils.session;
        ((PayActivityBinding2) binding).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTypeAdapter adapter = payTypeAdapter;
                ScoreBean payTypeBean;
                // An index at or past the end of the pay-type list, for example 0 on an empty
                // list, leaves no pay type and the tap is ignored.
                if (adapter.selectedPosition < adapter.a_4.size()) {
                    payTypeBean = (ScoreBean) adapter.getItem(adapter.selectedPosition);
                } else {
                    payTypeBean = null;
                }
                if (payTypeBean==null)return;
                showLoading();
                // The case-insensitive match sends "GooglePay" down the in-app route too:
                // createOrder carries the product code and pay type name, while every other type
                // sends code, pay type id and token to queryOrder. onOrderSuccess and
                // onQuerySuccess below handle the two outcomes.
                if (payTypeBean.name.equalsIgnoreCase("googlepay")){
                    DetailedTextRequest detailedTextRequest = new DetailedTextRequest();
                    detailedTextRequest.name = product.code;
                    detailedTextRequest.kind = payTypeBean.name;
                    ((VipOrderPresenter) presenter).createOrder(detailedTextRequest);
                }else {
                    ((VipOrderPresenter) presenter).queryOrder(new OrderRequest(product.code, payTypeBean.id, ServiceUtils.getToken()));

                }
            }
        });
    }

    @Override
    public f.c0.a createViewBinding() {
        return PayActivityBinding2.inflate(getLayoutInflater());
    }

    /**
     * Failure of the payment-URL query: the loading bar shown by confirm is hidden again.
     */
    @Override
    public void onQueryError(int statusCode) {
        hideLoading();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void showLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.VISIBLE);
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
    public void hideLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onOrderSuccess(PairBean orderBean,DetailedTextRequest request) {
        hideLoading();
        // key is sent with the purchase as the flow's order id, and value must equal the a() of
        // one entry in the session's purchases list to pick what is bought.
        String orderId = orderBean.key;
        String orderCode = orderBean.value;

        BillingSession billingSession = inAppUtils;
        // Each check below ends the flow with a toast, except a missing client with no
        // purchaseListener, which returns silently.
        if (!BillingHelper.isPlayServicesAvailable(billingSession.activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
            return;
        }
        if (billingSession.purchases == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }
        l_2 skuDetails = null;
        // Linear search: the first entry whose a() equals the order code wins, so later duplicates
        // are never used.
        for (int i = 0; i < billingSession.purchases.size(); i++) {
            l_2 temp = billingSession.purchases.get(i);
            if (orderCode.equals(temp.a())) {
                skuDetails = temp;
                break;
            }
        }
        if (skuDetails == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }
        BillingHelper helper = billingSession.manager;
        Activity activity = billingSession.activity;
        if (BillingHelper.billingClient == null) {
            if (BillingHelper.purchaseListener != null) {
                ToastUtils.showToast(R.string.google_inapp_failed);
            }
            return;
        }
        // When the helper is not ready nothing is launched, and only a non-null purchaseListener
        // leads to a failure toast.
        if (helper.isReady()) {
            h.a.a.a.f_2.a paramsBuilder = h.a.a.a.f_2.a();
            paramsBuilder.b(skuDetails);
            paramsBuilder.a = orderId;
            h.a.a.a.f_2 flowParams = paramsBuilder.a();
            StringUtils.logConcat("orderId:", orderId, "GooglePayUtils", "onPurchase", 6002);
            // The flow starts on the session's activity, which is this screen because initView
            // replaced the session.
            BillingHelper.billingClient.c(activity, flowParams);
            return;
        }
        if (BillingHelper.purchaseListener != null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
        }
    }

    @Override
    public void onOrderError(int statusCode) {
        hideLoading();
        ToastUtils.showToast(R.string.create_order_failed);
    }



    @Override
    public void onQuerySuccess(NamedPairBean payUrl, OrderRequest request) {
        hideLoading();
        // The payment page opens in PayWebActivity; its back handling and the Badge it may post
        // decide whether this screen also closes.
        PayWebActivity.start(this, payUrl.label);
    }
}
