/*
 * Checkout screen for one product. startPay packs the chosen product, the product-id list, the
 * pay-type list and a VIP/diamond flag into intent extras, and initData unpacks them, prepares the
 * shared Play billing client and shows the product with its price. The user selects a pay type and
 * taps confirm: a "googlepay" type goes through createOrder, any other through createPayment on
 * the OrderPresenter. startGooglePurchase matches the returned product id against the queried
 * product details. initView must run before initData, because initData reads the adapter and
 * payHelper that initView assigns.
 */
package app.pay.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.im.bootstrap.ToastUtils;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.ScoreBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model2.Badge;
import app.callback.ServiceUtils;
import app.ui.binding.PayActivityBinding2;
import app.util.StringUtils;
import app.vip.adapter.PayTypeAdapter;
import app.vip.billing.BillingManager;
import app.vip.billing.BillingProvider;
import app.vip.billing.BillingQueryTask;
import app.vip.billing.BillingSession;
import app.vip.presenter.OrderPresenter;
import app.vip.presenter.OrderPresenterImpl;
import app.vip.presenter.OrderView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavik.tinkme.R;

import h.a.a.a.l_2;
import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

import java.util.ArrayList;
import java.util.List;

import mvp.base.PresenterActivity;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.EventBus;
import p.a.a.Subscribe;

/**
 * The type Pay activity.
 */
public class PayActivity2 extends PresenterActivity implements OrderView {

    /**
     * Read from the "vipOrDiamondType" extra; "1" selects the diamond icon, any other value the
     * VIP icon.
     */
    public String payType;
    /**
     * Parsed from the "productIds" extra and assigned to payHelper.manager.productIds.
     */
    public ArrayList<String> productIds;

    /**
     * Start pay.
     *
     * @param activity              the activity
     * @param selectedProductIdJson the selected product id json
     * @param productIdsJson        the product ids json
     * @param payTypeListJson       the pay type list json
     * @param payType               the pay type
     */
    public static void startPay(
            Activity activity,
            String selectedProductIdJson,
            String productIdsJson,
            String payTypeListJson,
            String payType) {
        // The extra keys must match those read in initData; when called from
        // DiamondItemClickListener, the pay-type list is that screen's serialized labels and
        // payType is "1".
        Intent intent = new Intent(activity, PayActivity2.class);
        intent.putExtra("selectedProductJson", selectedProductIdJson);
        intent.putExtra("productIds", productIdsJson);
        intent.putExtra("payTypeList", payTypeListJson);
        intent.putExtra("vipOrDiamondType", payType);
        activity.startActivity(intent);
        // Transitions are set to 0 here and in finish, so the screen opens and closes without
        // animation.
        activity.overridePendingTransition(0, 0);
    }
    /**
     * The Product.
     */
    public ProfileBean product;
    /**
     * The Adapter.
     */
    public PayTypeAdapter adapter;
    /**
     * Session taken from BillingProvider in initView; startGooglePurchase reads its activity,
     * manager and productDetailsList.
     */
    public BillingSession payHelper;

    @Override
    public void onCreateOrderSuccess(NamedPairBean orderInfo, OrderRequest request) {
        // Hides the loading bar shown by the confirm button before handing the order's label to
        // ImagePreloader.start.
        hideLoading();
        ImagePreloader.start(this, orderInfo.label);
    }

    @Override
    public void startGooglePurchase(PairBean orderInfo, DetailedTextRequest request) {
        hideLoading();
        BillingSession inPayUtils = payHelper;
        // key is the order id and value the product id to match; for example, value "gem_100"
        // against a details list of gem_50 and gem_100 matches index 1.
        String orderId = orderInfo.key;
        String productId = orderInfo.value;
        // Without Play availability the user sees the unavailable toast and nothing else runs.
        if (!BillingManager.isGooglePlayAvailable(inPayUtils.activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
        } else {
            if (inPayUtils.productDetailsList != null) {
                // Look up the product details whose id matches the order's product
                int index = 0;
                l_2 details;
                // Linear search ends with details null when no entry's a() equals productId; an
                // empty list gives null at once.
                while (true) {
                    if (index >= inPayUtils.productDetailsList.size()) {
                        details = null;
                        break;
                    }
                    details = inPayUtils.productDetailsList.get(index);
                    if (productId.equals(details.a())) {
                        break;
                    }
                    index++;
                }
                if (details == null) {
                    ToastUtils.showToast(R.string.google_inapp_failed);
                    return;
                }
                BillingManager manager = inPayUtils.manager;
                Activity activity = inPayUtils.activity;
                // With no built client the flow stops, and the failure toast appears only when a
                // purchases listener is set; the same rule applies below when the manager is not
                // ready.
                if (BillingManager.client == null) {
                    if (BillingManager.purchasesListener != null) {
                        ToastUtils.showToast(R.string.google_inapp_failed);
                    }
                    return;
                }
                if (manager.isReady()) {
                    // The builder receives the matched details and the order id, then is built
                    // into the params passed with the activity to the client's c method.
                    h.a.a.a.f_2.a builder = h.a.a.a.f_2.a();
                    builder.b(details);
                    builder.a = orderId;
                    h.a.a.a.f_2 params = builder.a();
                    StringUtils.logWithPrefix("orderId:", orderId, "GooglePayUtils", "onPurchase", 6002);
                    BillingManager.client.c(activity, params);
                    return;
                }
                if (BillingManager.purchasesListener != null) {
                    ToastUtils.showToast(R.string.google_inapp_failed);
                }
                return;
            }
            // Reached only when productDetailsList is null.
            ToastUtils.showToast(R.string.google_inapp_failed);
        }
    }

    @Override
    public f.c0.a inflateBinding() {
        return PayActivityBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Kept as raw JSON so a missing or empty extra can skip the pay-type list below.
        String paytypeJSON = getIntent().getStringExtra("payTypeList");
        product = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"),ProfileBean.class);
        // A TypeToken lets Gson produce an ArrayList<String> instead of a raw list.
        productIds = new Gson()
                .fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {}.getType());
        payHelper.manager.productIds = productIds;
        BillingManager manager = BillingManager.instance;
        Activity activity = payHelper.activity;
        // Build the billing client once; later calls only replace its purchase listener
        if (BillingManager.client == null) {
            // Double-checked locking on the manager instance, so concurrent callers build at most
            // one client.
            synchronized (BillingManager.instance) {
                if (BillingManager.client == null) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    // 0 is ConnectionResult.SUCCESS; when Play services are missing or unusable no
                    // client is built and BillingManager.client stays null, which makes
                    // startGooglePurchase stop early.
                    if (availability != null && availability.isGooglePlayServicesAvailable(activity) == 0) {
                        h.a.a.a.c.a builder = h.a.a.a.c.d(activity);
                        BillingManager.clientBuilder = builder;
                        builder.c = manager.new PurchaseUpdateListener(null);
                        builder.a = true;
                        BillingManager.client = builder.a();
                    }
                } else {
                    BillingManager.clientBuilder.c = manager.new PurchaseUpdateListener(null);
                }
            }
        } else {
            BillingManager.clientBuilder.c = manager.new PurchaseUpdateListener(null);
        }
        synchronized (BillingManager.instance) {
            // Products and existing purchases are queried only while the manager is ready, under
            // the same lock used for client creation; the "inapp" query for manager.productIds is
            // guarded by a second isReady check.
            if (manager.isReady()) {
                BillingQueryTask queryTask = new BillingQueryTask(manager, manager.productIds, "inapp");
                if (manager.isReady()) {
                    queryTask.run();
                }
                // Existing purchases reach the listener, cast to BillingProvider.PurchasesHandler,
                // only when both the listener and the result are non-null.
                List<h.a.a.a.j_2> purchases = manager.queryPurchases();
                if (BillingManager.purchasesListener != null && purchases != null) {
                    ((BillingProvider.PurchasesHandler) BillingManager.purchasesListener).onPurchases(purchases);
                }
            }
        }
        payType = getIntent().getStringExtra("vipOrDiamondType");
        // Null or empty JSON, as sent when DiamondPayActivity received no labels, leaves the
        // pay-type list unfilled.
        if (!TextUtils.isEmpty(paytypeJSON)) {
            List<ScoreBean> payTypes = new Gson().fromJson(paytypeJSON,new TypeToken<List<ScoreBean>>(){}.getType());
            adapter.u(payTypes);
        }
        new OrderPresenterImpl(this);

        if ("1".equals(payType)) {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        ((PayActivityBinding2) binding).productNameText.setText(product.title);
        // A ranking other than null or 1, such as 2, blanks the price text, uses the plain confirm
        // label and hides the price row and divider. Null or 1 shows status followed by link,
        // concatenated, both as the price text and inside the confirm label.
        if(product.ranking != null && product.ranking != 1){
            ((PayActivityBinding2) binding).productPriceText.setText("");
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.GONE);
            ((PayActivityBinding2) binding).dividerLine.setVisibility(View.GONE);
        }else{
            ((PayActivityBinding2) binding).productPriceText.setText(product.status + product.link);
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment_withprice,product.status + product.link));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ((PayActivityBinding2) binding).backButton.setOnClickListener(view -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((PayActivityBinding2) binding).paytypeList.setLayoutManager(layoutManager);
        adapter = new PayTypeAdapter(this);
        ((PayActivityBinding2) binding).paytypeList.setAdapter(adapter);
        // A tap only records the position; notifyDataSetChanged redraws every row so the adapter
        // can reflect the new selection.
        adapter.h_3 = new c() {
            @Override
            public void G0(d<?, ?> adapter, View view, int position) {
                PayActivity2.this.adapter.selectedIndex = position;
                PayActivity2.this.adapter.notifyDataSetChanged();
            }
        };

        BillingProvider instance = BillingProvider.Holder.instance;
        // A new session bound to this activity replaces any earlier one each time the screen is
        // built, so payHelper refers to this activity's session.
        instance.session = new BillingSession(this, instance.manager);
        BillingProvider instance1 = BillingProvider.Holder.instance;
        if (instance1.session == null) {
            ToastUtils.log(
                    "PayActivity", "getInPayUtils", 4018, "getInPayUtils is null");
            instance1.session = new BillingSession(this, instance1.manager);
        }
        payHelper = instance1.session;
        ((PayActivityBinding2) binding).confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An index at or past the a_4 size, as with no pay types, yields no
                        // selection, and the click is ignored before any loading is shown.
                        ScoreBean scoreBean = adapter.selectedIndex < adapter.a_4.size() ? (ScoreBean) adapter.getItem(adapter.selectedIndex):null;
                        if (scoreBean == null) {
                            return;
                        }
                        showLoading();
                        // The match ignores case, so "GooglePay" also takes the order path; every
                        // other type requests a payment with the product code, the type's id and
                        // the token from ServiceUtils.getToken.
                        if (scoreBean
                                .name
                                .equalsIgnoreCase("googlepay")) {
                            DetailedTextRequest request = new DetailedTextRequest();
                            request.name = product.code;
                            request.kind = scoreBean.name;
                            ((OrderPresenter) presenter).createOrder(request);
                        } else {
                            ((OrderPresenter) presenter).createPayment(
                                    new OrderRequest( product.code, scoreBean.id, ServiceUtils.getToken()));
                        }
                    }
                });

    }

    @Override
    public void onPaymentError(int kind) {
        // Each error callback hides the loading bar before its toast, so the confirm button can be
        // used again.
        hideLoading();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public boolean isPageStateEnabled() {
        return true;
    }

    @Override
    public void onOrderError(int kind) {
        hideLoading();
        ToastUtils.showToast(R.string.create_order_failed);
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
        // Pairs with the registration at the start of initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the screen on a Badge event, which also closes DiamondPayActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        finish();
    }

    @Override
    public void hideLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.GONE);
    }
}
