/*
 * Confirms one product, lets the user choose a pay type and starts payment. The caller sends the
 * product, every product id, the pay-type list and a type flag as JSON extras. initView sets up
 * the list and takes the shared BillingController from PurchaseQueryListener.Holder. requestData
 * then reads the extras, makes sure the static GoogleBilling client exists and, when it is
 * connected, queries past purchases. Confirm either asks the presenter to create a Google order,
 * which leads to showOrderCreated and the billing flow, or asks for pay-type info, which opens
 * PayWebActivity.
 */
package pay.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.ServiceUtils;
import app.im.bootstrap.ToastUtils;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.ScoreBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model2.Badge;
import app.ui.binding.PayActivityBinding2;
import vip.adapter2.PayTypeAdapter;
import vip.billing2.BillingController;
import vip.billing2.GoogleBilling;
import vip.billing2.PurchaseQueryListener;
import vip.billing2.PurchaseRunnable;
import app.vip.contract.PayContract;
import app.vip.contract.PayPresenter;
import app.vip.contract.PayView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavik.tinkme.R;
import common.util.StringUtils;
import f.c0.ViewBinding;
import h.a.a.a.BillingClient;
import h.a.a.a.BillingFlowParams;
import h.a.a.a.Purchase;
import h.a.a.a.SkuDetails;
import h.d.a.c.a.BaseQuickAdapter;
import h.d.a.c.a.g.OnItemClickListener;
import mvp.base.PresenterActivity;
import org.greenrobot.eventbus.ThreadMode;
import p.a.a.EventBus;
import p.a.a.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PayActivity2 extends PresenterActivity implements PayContract {

    public PayTypeAdapter payTypeAdapter;

    public String vipOrDiamondType;

    /**
     * Set in initView from the shared holder. requestData and showOrderCreated both read it, so
     * initView must run before them.
     */
    public BillingController payUtils;

    /**
     * Parsed from the selectedProductJson extra and used for the title, the price and the product
     * code sent when an order is placed.
     */
    public ProfileBean selectedProduct;

    public ArrayList<String> productIds;

    /**
     * All arguments are JSON strings except vipOrDiamondType. Only "1" is treated as diamonds, and
     * DiamondPayFragment's tap handler always passes "1".
     */
    public static void startPayActivity(Activity owner, String selectProductJson, String productIdJson, String payTypeListJson, String vipOrDiamondType) {
        Intent i = new Intent(owner, PayActivity2.class);
        i.putExtra("selectedProductJson", selectProductJson);
        i.putExtra("productIds", productIdJson);
        i.putExtra("payTypeList", payTypeListJson);
        i.putExtra("vipOrDiamondType", vipOrDiamondType);
        owner.startActivity(i);
        // Turns off the enter animation, matching finish, which turns off the exit animation.
        owner.overridePendingTransition(0, 0);
    }

    @Override
    public void requestData() {
        String payTypeList = getIntent().getStringExtra("payTypeList");
        // Gson returns null for a missing extra, and selectedProduct.title is read further down,
        // so selectedProductJson must always be supplied.
        selectedProduct = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"), ProfileBean.class);
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {}.getType());
        BillingController controller = payUtils;
        // Stores every product id of the calling screen on the controller's billing object before
        // the client and purchase query are set up below.
        controller.billing.purchasedSkus = productIds;
        GoogleBilling googleBilling = GoogleBilling.instance;
        Activity activity = controller.activity;
        if (googleBilling == null) {
            throw null;
        }
        // Checks without the lock first, then checks again inside the lock, so only one thread
        // builds the client. When a client already exists, only a fresh query listener is put on
        // the builder.
        if (GoogleBilling.billingClient != null) {
            GoogleBilling.clientBuilder.c = googleBilling.new QueryPurchasesListener(null);
        } else {
            synchronized (GoogleBilling.instance) {
                if (GoogleBilling.billingClient != null) {
                    BillingClient.Builder b = GoogleBilling.clientBuilder;
                    b.c = googleBilling.new QueryPurchasesListener(null);
                } else {
                    boolean available;
                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                    if (googleApiAvailability != null) {
                        // The client is built only when Play services reports SUCCESS. Any other
                        // result leaves billingClient null, and showOrderCreated then shows the
                        // failure toast.
                        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
                        available = resultCode == ConnectionResult.SUCCESS;
                    } else {
                        available = false;
                    }
                    if (available) {
                        GoogleBilling.clientBuilder = BillingClient.newBuilder(activity);
                        BillingClient.Builder b = GoogleBilling.clientBuilder;
                        b.c = googleBilling.new QueryPurchasesListener(null);
                        b.a = true;
                        GoogleBilling.billingClient = GoogleBilling.clientBuilder.a();
                    } else {
                        if (GoogleBilling.stateListener != null) {
                            BillingController.StateListenerImpl impl = (BillingController.StateListenerImpl) GoogleBilling.stateListener;
                            if (impl == null) {
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Held under the GoogleBilling.instance lock so the purchase query does not run at the
        // same time as the client setup above.
        synchronized (GoogleBilling.instance) {
            if (googleBilling.ensureConnected()) {
                ArrayList<String> arraylist = googleBilling.purchasedSkus;
                PurchaseRunnable purchaseRunnable = new PurchaseRunnable(googleBilling, arraylist, "inapp");
                if (googleBilling.ensureConnected()) {
                    // run() is called on this thread, not started on a new one, so its work ends
                    // before queryPurchases is called.
                    purchaseRunnable.run();
                }
                List<Purchase> purchasesList = googleBilling.queryPurchases();
                // Results go to the query listener only when both it and the list are non-null.
                // Otherwise the query result is dropped.
                if (GoogleBilling.queryListener != null && purchasesList != null) {
                    GoogleBilling.QueryListener queryListener = GoogleBilling.queryListener;
                    PurchaseQueryListener.PurchaseQueryListenerImpl impl;
                    try {
                        impl = (PurchaseQueryListener.PurchaseQueryListenerImpl) queryListener;
                    } catch (Throwable throwable) {
                        throw new IllegalMonitorStateException();
                    }
                    impl.onPurchasesQueried(purchasesList);
                }
            }
        }
        GoogleBilling instance = GoogleBilling.instance;
        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // A null or empty list leaves the adapter unchanged. That happens when DiamondPayFragment
        // never received labels.
        if (!TextUtils.isEmpty(payTypeList)) {
            List<ScoreBean> typeBeanList = new Gson().fromJson(payTypeList, new TypeToken<List<ScoreBean>>() {}.getType());
            payTypeAdapter.u(typeBeanList);
        }
        new PayPresenter(this);
        // "1" selects the diamond icon. Any other value, including a missing extra, selects the
        // VIP icon.
        if ("1".equals(vipOrDiamondType)) {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        ((PayActivityBinding2) binding).productNameText.setText(selectedProduct.title);
        Integer integer = selectedProduct.ranking;
        // The price is hidden only when ranking is set and is not 1. With ranking null or 1,
        // status followed by link is shown as the price and in the button label, for example
        // ranking 2 hides it and ranking null shows it.
        if (integer != null && integer != 1) {
            ((PayActivityBinding2) binding).productPriceText.setText("");
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.GONE);
            ((PayActivityBinding2) binding).dividerLine.setVisibility(View.GONE);
        } else {
            StringUtils.appendAndSetText(new StringBuilder().append(selectedProduct.status), selectedProduct.link, ((PayActivityBinding2) binding).productPriceText);
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment_withprice, new StringBuilder().append(selectedProduct.status).append(selectedProduct.link).toString()));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is undone in onDestroy, so Badge events reach this screen only while it
        // exists.
        EventBus.c().j(this);
        ((PayActivityBinding2) binding).backButton.setOnClickListener(view -> finish());
        ((PayActivityBinding2) binding).paytypeList.setLayoutManager(new LinearLayoutManager(this));
        payTypeAdapter = new PayTypeAdapter(this);
        ((PayActivityBinding2) binding).paytypeList.setAdapter(payTypeAdapter);
        payTypeAdapter.h_3 = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Only the chosen index is stored. The adapter reads it on redraw, and the confirm
                // button reads it when tapped.
                payTypeAdapter.selectedIndex = i;
                payTypeAdapter.notifyDataSetChanged();
            }
        };
        PurchaseQueryListener instance = PurchaseQueryListener.Holder.instance;
        // A new controller bound to this activity replaces the holder's one each time, so billing
        // flows start from the current screen.
        instance.payUtils = new BillingController(PayActivity2.this, instance.billing);
        PurchaseQueryListener instance3 = PurchaseQueryListener.Holder.instance;

        if (instance3.payUtils == null) {
            ToastUtils.reportLog("PayActivity", "getInPayUtils", 4018, "getInPayUtils is null");
            instance3.payUtils = new BillingController(PayActivity2.this, instance3.billing);
        }
        // The same controller object stays in the holder, shared with PurchaseQueryListener.
        payUtils = instance3.payUtils;
        ((PayActivityBinding2) binding).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoreBean payTypeItemBean = null;
                // An index past the end of the list leaves payTypeItemBean null, so the tap does
                // nothing and no loading bar is shown.
                if (payTypeAdapter.selectedIndex < payTypeAdapter.a_4.size()) {
                    payTypeItemBean = (ScoreBean) payTypeAdapter.getItem(payTypeAdapter.selectedIndex);
                }
                if (payTypeItemBean == null) {
                    return;
                }
                showLoading();
                String kind = payTypeItemBean.name;
                // The pay type name is matched ignoring case, so "GooglePay" also goes the Google
                // order route. Every other name asks for pay-type info, which ends in
                // showPayTypeInfo.
                if (kind.equalsIgnoreCase("googlepay")) {
                    String code = selectedProduct.code;
                    DetailedTextRequest orderRequest = new DetailedTextRequest();
                    orderRequest.name = code;
                    orderRequest.kind = kind;
                    ((PayView) presenter).createOrder(orderRequest);
                } else {
                    ((PayView) presenter).getPayTypeInfo(new OrderRequest(selectedProduct.code, payTypeItemBean.id, ServiceUtils.getToken()));
                }
            }
        });
    }

    @Override
    public ViewBinding inflateBinding() {
        return PayActivityBinding2.inflate(getLayoutInflater());
    }

    /**
     * Both failure callbacks hide the loading bar before the toast so the spinner from the confirm
     * tap does not stay on screen.
     */
    @Override
    public void showPayTypeError(int failId) {
        hideLoading();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the no-animation exit also applies when a Badge event closes
        // the screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.c().l(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge event) {
        finish();
    }

    @Override
    public void hideLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.GONE);
    }

    /**
     * Order reply from the createOrder call in the confirm handler. pair.key is the order id and
     * pair.value is the product sku.
     */
    @Override
    public void showOrderCreated(PairBean pair, DetailedTextRequest createOrderRequest) {
        hideLoading();
        BillingController controller = this.payUtils;
        String orderId = pair.key;
        String sku = pair.value;
        // Every failure path ends in a toast and never launches the billing flow. The causes are
        // no billing support, no sku details, no matching sku, no client or no connection.
        if (!GoogleBilling.isAvailable(controller.activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
        } else {
            if (controller.skuDetailsList != null) {
                // Look up the sku details matching the ordered product
                int index = 0;
                SkuDetails skuDetails;
                while (true) {
                    // Linear search that stops at the first entry whose a() equals the ordered
                    // sku. If none matches, skuDetails ends null and the search fails.
                    if (index >= controller.skuDetailsList.size()) {
                        skuDetails = null;
                        break;
                    }
                    skuDetails = controller.skuDetailsList.get(index);
                    if (sku.equals(skuDetails.a())) {
                        break;
                    }
                    index++;
                }
                if (skuDetails == null) {
                    ToastUtils.showToast(R.string.google_inapp_failed);
                    return;
                }
                GoogleBilling billing = controller.billing;
                Activity activity = controller.activity;
                if (billing == null) {
                    throw null;
                }
                // The client is null when Play services was unavailable during requestData, so
                // payment cannot start.
                if (GoogleBilling.billingClient == null) {
                    GoogleBilling.QueryListener listener = GoogleBilling.queryListener;
                    if (listener != null) {
                        PurchaseQueryListener.PurchaseQueryListenerImpl impl = (PurchaseQueryListener.PurchaseQueryListenerImpl) listener;
                        ToastUtils.showToast(R.string.google_inapp_failed);
                    }
                    return;
                }
                if (billing.ensureConnected()) {
                    BillingFlowParams.Builder builder = BillingFlowParams.a();
                    builder.setSkuDetails(skuDetails);
                    // The order id is set on the flow parameters and also logged, tying the
                    // billing flow to the server order made just before.
                    builder.a = orderId;
                    BillingFlowParams flowParams = builder.a();
                    StringUtils.logWithPrefix("orderId:", orderId, "GooglePayUtils", "onPurchase", 6002);
                    GoogleBilling.billingClient.launchBillingFlow(activity, flowParams);
                    return;
                }
                // Reached when the client exists but is not connected. A failure toast is shown
                // only if a query listener is registered.
                GoogleBilling.QueryListener listener = GoogleBilling.queryListener;
                if (listener != null) {
                    PurchaseQueryListener.PurchaseQueryListenerImpl impl = (PurchaseQueryListener.PurchaseQueryListenerImpl) listener;
                    ToastUtils.showToast(R.string.google_inapp_failed);
                }
                return;
            }
            // Reached when the controller has no sku details list at all.
            ToastUtils.showToast(R.string.google_inapp_failed);
        }
    }

    @Override
    public void showOrderError(int errorId) {
        hideLoading();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Override
    public void showPayTypeInfo(NamedPairBean namedPairBean, OrderRequest orderRequest) {
        hideLoading();
        // Non-Google pay types go on in a web page opened from the label of the reply.
        PayWebActivity.start(this, namedPairBean.label);
    }
}
