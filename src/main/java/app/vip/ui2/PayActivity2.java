/*
 * Payment screen that lists pay methods for one chosen product and starts either a server payment
 * or a Google Play in-app purchase. start packs the product JSON, the product code list, the pay
 * method JSON and a type flag into the Intent. initView builds the adapter and takes the billing
 * session from the GooglePayHelper singleton. initData then reads the extras, sets up the shared
 * static billing client and fills the screen, so it relies on initView having run first. The
 * confirm button routes to createOrder or pay, and onOrderSuccess hands the returned order to the
 * billing client.
 */
package app.vip.ui2;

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

import app.im.bootstrap.ToastUtils;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.ScoreBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model2.Badge;
import app.pay.google.BillingManager;
import app.pay.google.BillingSession;
import app.pay.google.GooglePayHelper;
import app.pay.google.PurchaseTask;
import app.ui.binding.PayActivityBinding2;
import app.callback.ServiceUtils;
import app.vip.adapter4.PayTypeAdapter;
import app.vip.mvp.PaymentPresenter;
import app.vip.mvp.PaymentPresenterImpl;
import app.vip.mvp.PaymentView;
import h.d.a.c.a.d;
import h.d.a.c.a.g.c;
import mvp.base.PresenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PayActivity2 extends PresenterActivity implements PaymentView {

    /**
     * Shared billing session taken from GooglePayHelper in initView; initData and onOrderSuccess
     * use its billingManager, activity and skuDetailsList.
     */
    public BillingSession payUtils;
    public PayTypeAdapter payTypeAdapter;

    public ProfileBean selectedProduct;
    public String vipOrDiamondType;

    public ArrayList<String> productIds;

    public static void start(Activity activity, String selectedProductJson, String productIds, String payTypesJson, String vipOrDiamondType) {
        Intent intent = new Intent(activity, PayActivity2.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", productIds);
        intent.putExtra("payTypeList", payTypesJson);
        intent.putExtra("vipOrDiamondType", vipOrDiamondType);
        activity.startActivity(intent);
        // Both this method and finish pass 0, 0 to overridePendingTransition, so the screen opens
        // and closes without animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public f.c0.a inflateBinding() {
        return PayActivityBinding2.inflate(getLayoutInflater());
    }


    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public void initData() {
        String payTypesJson = getIntent().getStringExtra("payTypeList");
        selectedProduct = new Gson().fromJson
                (getIntent().getStringExtra("selectedProductJson"), ProfileBean.class);

        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {
        }.getType());
        BillingSession session = payUtils;
        // The parsed code list goes onto the session's billing manager; a missing extra leaves it
        // null, and malformed JSON makes Gson throw.
        session.billingManager.productIds = productIds;
        BillingManager manager = BillingManager.instance;
        Activity activity = session.activity;
        // build the billing client once, and only when Google Play services are available
        if (BillingManager.billingClient == null) {
            // The static field is checked again under the lock so only one thread builds the
            // client; 0 from isGooglePlayServicesAvailable is the success result.
            synchronized (BillingManager.instance) {
                if (BillingManager.billingClient == null) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    if (availability != null && availability.isGooglePlayServicesAvailable(activity) == 0) {
                        h.a.a.a.c.a builder = h.a.a.a.c.d(activity);
                        BillingManager.clientBuilder = builder;
                        builder.c = manager.new PurchaseUpdateListener();
                        builder.a = true;
                        BillingManager.billingClient = builder.a();
                    } else if (BillingManager.stateListener != null) {
                        BillingSession.StateListener listener = (BillingSession.StateListener) BillingManager.stateListener;
                    }
                } else {
                    // With a client already built, only a fresh PurchaseUpdateListener goes onto
                    // the stored builder.
                    BillingManager.clientBuilder.c = manager.new PurchaseUpdateListener();
                }
            }
        } else {
            BillingManager.clientBuilder.c = manager.new PurchaseUpdateListener();
        }
        // query the products and pass on the purchases already made
        synchronized (BillingManager.instance) {
            // Nothing is queried when the manager isn't ready. The query uses manager.productIds,
            // read from BillingManager.instance, with the "inapp" type, which in Google Play
            // Billing means one-time products.
            if (manager.isReady()) {
                PurchaseTask task = new PurchaseTask(manager, manager.productIds, "inapp");
                if (manager.isReady()) {
                    task.run();
                }
                List<h.a.a.a.j_2> purchases = manager.queryPurchases();
                // Existing purchases reach the listener only if both the listener and the list are
                // non-null.
                if (BillingManager.purchaseListener != null && purchases != null) {
                    BillingManager.PurchaseListener listener = BillingManager.purchaseListener;
                    GooglePayHelper.PurchaseHandler handler = (GooglePayHelper.PurchaseHandler) listener;
                    handler.onPurchases(purchases);
                }
            }
        }


        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");


        List<ScoreBean> prices = new ArrayList<ScoreBean>();

        // A null or empty pay method JSON leaves the adapter as initView built it.
        if (!TextUtils.isEmpty(payTypesJson)) {
            Gson gson = new Gson();
            prices = gson.fromJson(payTypesJson, new TypeToken<List<ScoreBean>>() {
            }.getType());
            payTypeAdapter.u(prices);
        }


        new PaymentPresenterImpl(this);

        // "1", as sent by DiamondGoodsActivity, picks the diamond icon; any other value, null
        // included, picks the VIP icon.
        if ("1".equals(vipOrDiamondType)) {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((PayActivityBinding2) binding).productIcon.setImageResource(R.mipmap.pay_vip_icon);
        }

        ((PayActivityBinding2) binding).productNameText.setText(selectedProduct.title);

        // A ranking of null or 1 shows the price, and the confirm text gets status followed by
        // link. Any other ranking clears the price text and hides the price row and divider; for
        // example, ranking 2 shows only the plain confirm text.
        if (selectedProduct.ranking != null && selectedProduct.ranking != 1) {
            ((PayActivityBinding2) binding).productPriceText.setText("");
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.GONE);
            ((PayActivityBinding2) binding).dividerLine.setVisibility(View.GONE);
        } else {
            h.a.b.a.a.g0(new StringBuilder().append(selectedProduct.status), selectedProduct.link, ((PayActivityBinding2) binding).productPriceText);
            ((PayActivityBinding2) binding).confirmButton.setText(getString(R.string.confirm_payment_withprice, selectedProduct.status + selectedProduct.link));
            ((PayActivityBinding2) binding).priceLayout.setVisibility(View.VISIBLE);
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

        // Tapping a pay method stores its position and redraws every row, so both the old and the
        // new selection are rebound.
        payTypeAdapter.h_3 = new c() {
            @Override
            public void G0(d<?, ?> adapter, View view, int position) {
                payTypeAdapter.selectedPosition = position;
                payTypeAdapter.notifyDataSetChanged();
            }
        };

        //初始化google支付类
        GooglePayHelper helper = GooglePayHelper.Holder.INSTANCE;
        // A new BillingSession for this activity replaces any session the singleton held before.
        helper.inPayUtils = new BillingSession(this, helper.purchaseHandler);
        GooglePayHelper payHelper = GooglePayHelper.Holder.INSTANCE;
        if (payHelper.inPayUtils == null) {
            ToastUtils.log("PayActivity", "getInPayUtils", 4018, "getInPayUtils is null");
            payHelper.inPayUtils = new BillingSession(this, payHelper.purchaseHandler);
        }
        payUtils = payHelper.inPayUtils;


        ((PayActivityBinding2) binding).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreBean payment;
                // A selected position past the end of the list, for instance 0 on an empty list,
                // yields no payment, so the click does nothing and no loading bar is shown.
                if (payTypeAdapter.selectedPosition < payTypeAdapter.a_4.size()) {
                    payment = payTypeAdapter.getItem(payTypeAdapter.selectedPosition);
                } else {
                    payment = null;
                }
                if (payment == null) return;
                showLoading();
                // Pay methods named googlepay in any letter case go through createOrder and finish
                // in onOrderSuccess. All others call pay with the product code, the method id and
                // the token from ServiceUtils, and finish in onPaySuccess or onPayError.
                if (payment.name.equalsIgnoreCase("googlepay")) {
                    DetailedTextRequest detailedTextRequest = new DetailedTextRequest();
                    detailedTextRequest.name = selectedProduct.code;
                    detailedTextRequest.kind = payment.name;
                    ((PaymentPresenter) presenter).createOrder(detailedTextRequest);
                } else {
                    ((PaymentPresenter) presenter).pay(new OrderRequest(selectedProduct.code, payment.id, ServiceUtils.getToken()));
                }
            }
        });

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
    public void hideLoading() {
        ((PayActivityBinding2) binding).loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onPaySuccess(NamedPairBean body, OrderRequest orderRequests) {
        hideLoading();
        ImagePreloader.preload(this, body.label);

    }

    @Override
    public void onPayError(int code) {
        hideLoading();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void onOrderSuccess(PairBean body, DetailedTextRequest orderRequests) {
        // The loading bar goes away before any checks, so each failure below shows only a toast.
        hideLoading();
        //开始下单支付
        BillingSession session = payUtils;
        // The order reply carries the order id as key and the product id as value.
        String orderId = body.key;
        String productId = body.value;
        // An unavailable billing service or a null skuDetailsList ends in a toast without a
        // purchase.
        if (!BillingManager.isAvailable(session.activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
        } else {
            if (session.skuDetailsList != null) {
                // find the product details for the ordered product
                int index = 0;
                h.a.a.a.l_2 skuDetails;
                // Linear search: the first entry whose a() equals productId wins, and reaching the
                // end sets skuDetails to null, which shows the failed toast.
                while (true) {
                    if (index >= session.skuDetailsList.size()) {
                        skuDetails = null;
                        break;
                    }
                    skuDetails = session.skuDetailsList.get(index);
                    if (productId.equals(skuDetails.a())) {
                        break;
                    }
                    index++;
                }
                if (skuDetails == null) {
                    ToastUtils.showToast(R.string.google_inapp_failed);
                    return;
                }
                BillingManager manager = session.billingManager;
                Activity activity = session.activity;
                // With no billing client, the failed toast is shown only when a purchase listener
                // is registered; either way nothing is bought.
                if (BillingManager.billingClient == null) {
                    BillingManager.PurchaseListener listener = BillingManager.purchaseListener;
                    if (listener != null) {
                        GooglePayHelper.PurchaseHandler handler = (GooglePayHelper.PurchaseHandler) listener;
                        ToastUtils.showToast(R.string.google_inapp_failed);
                    }
                    return;
                }
                // Only a ready manager gets the call: the builder takes the matched details and
                // the order id, which is also logged, and billingClient.c receives this session's
                // activity with the built params.
                if (manager.isReady()) {
                    h.a.a.a.f_2.a paramsBuilder = h.a.a.a.f_2.a();
                    paramsBuilder.b(skuDetails);
                    paramsBuilder.a = orderId;
                    h.a.a.a.f_2 params = paramsBuilder.a();
                    h.a.b.a.a.a0("orderId:", orderId, "GooglePayUtils", "onPurchase", 6002);
                    BillingManager.billingClient.c(activity, params);
                    return;
                }
                // A client that exists but isn't ready follows the same toast rule as a missing
                // one.
                BillingManager.PurchaseListener listener = BillingManager.purchaseListener;
                if (listener != null) {
                    GooglePayHelper.PurchaseHandler handler = (GooglePayHelper.PurchaseHandler) listener;
                    ToastUtils.showToast(R.string.google_inapp_failed);
                }
                return;
            }
            ToastUtils.showToast(R.string.google_inapp_failed);
        }
    }

    @Override
    public void onOrderError(int code) {
        hideLoading();
        ToastUtils.showToast(R.string.create_order_failed);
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

}
