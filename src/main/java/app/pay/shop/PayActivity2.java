/*
 * Confirms a purchase of one shop product and starts its payment, either through Google Play
 * Billing or through a server order. launch passes the product, the list of product codes, the
 * pay-type list and a type flag as string extras. initView builds the pay-type list and puts a new
 * BillingSession for this activity into the shared holder; initData then reads the extras,
 * prepares the billing client, queries the products and fills the header. On confirm, a
 * "googlepay" choice sends a report request whose success launches the billing flow for the
 * returned SKU and order id; any other choice sends an order request whose success opens
 * PayResultActivity.
 */
package app.pay.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavik.tinkme.R;

import f.c0.ViewBinding;
import h.a.a.a.BillingClient;
import h.a.a.a.BillingFlowParams;
import h.a.a.a.SkuDetails;
import h.a.a.a.j_2;
import helper.outline.StringUtils;
import h.d.a.c.a.BaseQuickAdapter;
import h.d.a.c.a.g.OnItemClickListener;
import app.callback.ServiceUtils;
import app.im.bootstrap.ToastUtils;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.ScoreBean;
import app.model2.Badge;
import app.ui.binding.PayActivityBinding2;
import app.vip.ui.ReportCallback;
import app.vip.ui.ReportPresenter;
import app.vip.ui.ReportView;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.PresenterActivity;
import pay.google.billing.BillingManager;
import pay.google.billing.BillingSession;
import pay.google.billing.BillingSessionHolder;
import pay.google.billing.InventoryQueryTask;
import vip.ui.adapter.PayTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.EventBus;
import p.a.a.Subscribe;

public class PayActivity2 extends PresenterActivity<PayActivityBinding2, ReportCallback, ReportView> implements ReportView {
    /**
     * Holds the pay types parsed from the payTypeList extra; its selectedIndex decides which pay
     * type confirm uses.
     */
    public PayTypeAdapter payTypeAdapter;
    public ProfileBean selectedProduct;
    /**
     * Product codes from the intent; initData hands them to the billing manager as the SKUs to
     * query.
     */
    public ArrayList<String> productIds;
    /**
     * "1" shows the diamond icon, and any other value, including null, shows the VIP icon.
     */
    public String vipOrDiamondType;
    /**
     * Session taken from BillingSessionHolder in initView; initData and onReportSuccess use its
     * manager, activity and purchases.
     */
    public BillingSession googlePayHelper;

    /**
     * Every argument travels as a string extra, the product and lists already as JSON, and the
     * transition is cleared so the screen opens without animation; finish clears the exit
     * animation the same way.
     */
    public static void launch(Activity activity, String selectedProductJson, String productIdsJson, String payTypeListJson, String type) {
        Intent intent = new Intent(activity, PayActivity2.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", productIdsJson);
        intent.putExtra("payTypeList", payTypeListJson);
        intent.putExtra("vipOrDiamondType", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initData() {
        String payTypeListJson = getIntent().getStringExtra("payTypeList");
        // Supplies the code sent in both payment requests and the title, ranking, status and link
        // shown in the header.
        this.selectedProduct = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"), ProfileBean.class);
        Gson gson = new Gson();
        this.productIds = (ArrayList<String>) gson.fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {
        }.getType());

        // googlePayHelper and payTypeAdapter are only set in initView, so initView has to run
        // before this method.
        BillingSession billingSession = this.googlePayHelper;
        ArrayList<String> productIds = this.productIds;
        // These codes become the SKUs used in the product query below.
        billingSession.manager.pendingSkus = productIds;
        BillingManager billingManager = BillingManager.instance;
        Activity activity = billingSession.activity;
        if (billingManager == null) {
            throw null;
        }
        // Build the billing client once; otherwise only re-attach the purchases listener
        if (BillingManager.billingClient == null) {
            // Double-checked under the manager's lock, so only one thread builds the client; the
            // inner check repeats because another thread may have built it while this one waited.
            synchronized (BillingManager.instance) {
                if (BillingManager.billingClient == null) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    // A client is built only when GoogleApiAvailability reports 0 (success);
                    // otherwise billingClient stays null and the purchase path in onReportSuccess
                    // returns early.
                    if (availability != null && availability.isGooglePlayServicesAvailable(activity) == 0) {
                        BillingClient.Builder builder = BillingClient.newBuilder(activity);
                        BillingManager.clientBuilder = builder;
                        builder.c = billingManager.new PurchasesListener();
                        builder.a = true;
                        BillingManager.billingClient = builder.a();
                    } else if (BillingManager.availabilityListener != null && (BillingSession.AvailabilityListener) BillingManager.availabilityListener == null) {
                        throw null;
                    }
                } else {
                    BillingManager.clientBuilder.c = billingManager.new PurchasesListener();
                }
            }
        } else {
            BillingManager.clientBuilder.c = billingManager.new PurchasesListener();
        }
        // Query the in-app products and hand the existing purchases to the listener
        synchronized (BillingManager.instance) {
            // When the connection check fails, neither the SKU query nor the hand-off of existing
            // purchases runs.
            if (billingManager.ensureConnected()) {
                ArrayList<String> pendingSkus = billingManager.pendingSkus;
                InventoryQueryTask queryTask = new InventoryQueryTask(billingManager, pendingSkus, "inapp");
                if (billingManager.ensureConnected()) {
                    queryTask.run();
                }
                List<j_2> purchases = billingManager.queryPurchases();
                // Existing purchases reach the listener only when a callback is registered and the
                // query returned a list.
                if (BillingManager.productsCallback != null && purchases != null) {
                    BillingManager.ProductsCallback productsCallback = BillingManager.productsCallback;
                    ((BillingSessionHolder.ProductsListener) productsCallback).onPurchasesQueried(purchases);
                }
            }
        }
        this.vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // TextUtils.isEmpty also covers a null extra, so a missing pay-type list leaves the
        // adapter without items.
        if (!TextUtils.isEmpty(payTypeListJson)) {
            Gson gson2 = new Gson();
            List<ScoreBean> list = (List<ScoreBean>) gson2.fromJson(payTypeListJson, new TypeToken<List<ScoreBean>>() {
            }.getType());
            this.payTypeAdapter.u(list);
        }
        new ReportPresenter(this);
        // String comparison on the constant side keeps a null type from throwing and sends it to
        // the VIP icon.
        if ("1".equals(this.vipOrDiamondType)) {
            ((PayActivityBinding2) this.binding).productIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            ((PayActivityBinding2) this.binding).productIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        ((PayActivityBinding2) this.binding).productNameText.setText(this.selectedProduct.title);
        // A null ranking or a ranking of 1 shows the price as status followed by link, so status
        // "a" and link "b" give "ab" in the button label; any other ranking clears the price and
        // hides the price row and divider.
        Integer num = this.selectedProduct.ranking;
        if (num == null || num.intValue() == 1) {
            TextView textView = ((PayActivityBinding2) this.binding).productPriceText;
            StringUtils.setText(new StringBuilder().append(this.selectedProduct.status), this.selectedProduct.link, textView);
            ((PayActivityBinding2) this.binding).confirmButton.setText(getString(R.string.confirm_payment_withprice, this.selectedProduct.status + this.selectedProduct.link));
            ((PayActivityBinding2) this.binding).priceLayout.setVisibility(View.VISIBLE);
            // Returning here keeps the divider visible; only the branch below hides it.
            return;
        }
        ((PayActivityBinding2) this.binding).productPriceText.setText("");
        ((PayActivityBinding2) this.binding).confirmButton.setText(getString(R.string.confirm_payment));
        ((PayActivityBinding2) this.binding).priceLayout.setVisibility(View.GONE);
        ((PayActivityBinding2) this.binding).dividerLine.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle bundle) {
        EventBus.c().j(this);
        ((PayActivityBinding2) this.binding).backButton.setOnClickListener(view -> finish());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ((PayActivityBinding2) this.binding).paytypeList.setLayoutManager(linearLayoutManager);
        this.payTypeAdapter = new PayTypeAdapter(this);
        ((PayActivityBinding2) this.binding).paytypeList.setAdapter(this.payTypeAdapter);
        this.payTypeAdapter.h_3 = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PayTypeAdapter payTypeAdapter = PayActivity2.this.payTypeAdapter;
                // Tapping a row only moves the selection, and the whole list is redrawn so both
                // the old and the new row rebind.
                payTypeAdapter.selectedIndex = position;
                payTypeAdapter.notifyDataSetChanged();
            }
        };
        // Each time this screen is built, the shared holder gets a fresh session tied to this
        // activity, so later billing calls use this activity and not an earlier one.
        BillingSessionHolder holder = BillingSessionHolder.Holder.instance;
        holder.session = new BillingSession(this, holder.manager);

        BillingSessionHolder sessionHolder = BillingSessionHolder.Holder.instance;
        if (sessionHolder.session == null) {
            ToastUtils.log("PayActivity", "getInPayUtils", 4018, "getInPayUtils is null");
            sessionHolder.session = new BillingSession(this, sessionHolder.manager);
        }

        this.googlePayHelper = sessionHolder.session;
        ((PayActivityBinding2) this.binding).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayTypeAdapter payTypeAdapter = PayActivity2.this.payTypeAdapter;
                ScoreBean selectedItem;
                // An index at or past the item count checked here, for example 2 with two items,
                // gives no selection, and the tap then does nothing.
                if (payTypeAdapter.selectedIndex < payTypeAdapter.a_4.size()) {
                    selectedItem = (ScoreBean) payTypeAdapter.getItem(payTypeAdapter.selectedIndex);
                } else {
                    selectedItem = null;
                }
                if (selectedItem != null) {
                    // Every success and error callback of both requests calls hideLoading, so the
                    // bar clears whichever way the request ends.
                    PayActivity2.this.showLoading();
                    // Names are compared ignoring case, so "GooglePay" also takes this path, which
                    // sends the product code and pay-type name and continues in onReportSuccess or
                    // onReportError.
                    if (selectedItem.name.equalsIgnoreCase("googlepay")) {
                        DetailedTextRequest request = new DetailedTextRequest();
                        request.name = PayActivity2.this.selectedProduct.code;
                        request.kind = selectedItem.name;
                        ((ReportCallback) PayActivity2.this.presenter).submitReport(request);
                        return;
                    }
                    ((ReportCallback) PayActivity2.this.presenter).submitAppeal(new OrderRequest(PayActivity2.this.selectedProduct.code, selectedItem.id, ServiceUtils.getToken()));
                }
            }
        });
    }

    @Override
    public ViewBinding createBinding() {
        return PayActivityBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void onAppealError(int errorCode) {
        hideLoading();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void showLoading() {
        ((PayActivityBinding2) this.binding).loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.c().l(this);
    }

    /**
     * Closes this screen on the same Badge event that closes DiamondShopActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Badge badge) {
        finish();
    }

    @Override
    public void hideLoading() {
        ((PayActivityBinding2) this.binding).loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onReportSuccess(PairBean pairBean, DetailedTextRequest request) {
        hideLoading();
        BillingSession billingSession = this.googlePayHelper;
        // The reply pairs the order id (key) with the SKU to buy (value); both feed the billing
        // flow below.
        String orderId = pairBean.key;
        String sku = pairBean.value;
        // Play services are checked again at purchase time, since they could become unavailable
        // after initData ran.
        if (!BillingManager.isPlayServicesAvailable(billingSession.activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
            return;
        }
        // The SKU from the reply is looked up in the session's purchases list; a null list or no
        // match ends with the failure toast and no billing flow.
        List<SkuDetails> list = billingSession.purchases;
        if (list != null) {
            SkuDetails skuDetails = null;
            for (int index = 0; index < list.size(); index++) {
                SkuDetails candidate = list.get(index);
                if (sku.equals(candidate.a())) {
                    skuDetails = candidate;
                    break;
                }
            }
            if (skuDetails == null) {
                ToastUtils.showToast(R.string.google_inapp_failed);
                return;
            }
            BillingManager billingManager = billingSession.manager;
            Activity activity = billingSession.activity;
            if (billingManager == null) {
                throw null;
            }
            // Without a built client, for example when setup found Play services unavailable, the
            // flow cannot start, and the failure toast appears only if a products callback is
            // registered.
            if (BillingManager.billingClient == null) {
                BillingManager.ProductsCallback productsCallback = BillingManager.productsCallback;
                if (productsCallback != null) {
                    BillingSessionHolder.ProductsListener listener = (BillingSessionHolder.ProductsListener) productsCallback;
                    ToastUtils.showToast(R.string.google_inapp_failed);
                }
                return;
            }
            // The billing flow starts only after the connection check passes; otherwise the same
            // conditional failure toast is shown as for a missing client.
            if (billingManager.ensureConnected()) {
                BillingFlowParams.Builder builder = BillingFlowParams.a();
                builder.setSkuDetails(skuDetails);
                builder.a = orderId;
                BillingFlowParams params = builder.a();
                StringUtils.log("orderId:", orderId, "GooglePayUtils", "onPurchase", 6002);
                BillingManager.billingClient.launchBillingFlow(activity, params);
                return;
            }
            BillingManager.ProductsCallback productsCallback = BillingManager.productsCallback;
            if (productsCallback != null) {
                BillingSessionHolder.ProductsListener listener = (BillingSessionHolder.ProductsListener) productsCallback;
                ToastUtils.showToast(R.string.google_inapp_failed);
            }
            return;
        }
        ToastUtils.showToast(R.string.google_inapp_failed);
    }

    @Override
    public void onReportError(int errorCode) {
        hideLoading();
        // The same toast shows for any errorCode; the code itself is not used.
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Override
    public void onAppealSuccess(NamedPairBean namedPairBean, OrderRequest orderRequest) {
        hideLoading();
        // The server-order path ends here, with the result screen opened using the label from the
        // response.
        PayResultActivity.launch(this, namedPairBean.label);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
}
